package app.allevik.listener;

import android.view.View;

import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.monitor.allevik.activity.AllevikMonitorActivity;

/**
 * Sets the nav icon from the current voice state.
 */
public class AllevikMonitorVoiceClickListener implements View.OnClickListener {
	public final AllevikMonitorActivity activity;

	public AllevikMonitorVoiceClickListener(AllevikMonitorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		activity.showRightIcon(activity.voiceHelper.isVoiceOn() ? R.mipmap.nav_ic_voice_on : R.mipmap.nav_ic_voice_off);
	}

}
