package app.allevik.listener;

import android.view.View;

import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.monitor.allevik.activity.AllevikMonitorActivity;

/**
 * Toggles the music stream mute and sets the nav icon to the new voice state.
 */
public class AllevikMonitorVoiceClickListener implements View.OnClickListener {
	public final AllevikMonitorActivity activity;

	public AllevikMonitorVoiceClickListener(AllevikMonitorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		activity.rightImage.setImageResource(activity.audioPlayer.toggleMute() ? R.mipmap.nav_ic_voice_on : R.mipmap.nav_ic_voice_off);
	}

}
