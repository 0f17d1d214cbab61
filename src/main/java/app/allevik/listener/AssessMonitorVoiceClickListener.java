package app.allevik.listener;

import android.view.View;

import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.monitor.allevik.activity.AssessMonitorActivity;

/**
 * Updates the nav icon to match the current voice state; it does not toggle the voice itself.
 */
public class AssessMonitorVoiceClickListener implements View.OnClickListener {
	public final AssessMonitorActivity activity;

	public AssessMonitorVoiceClickListener(AssessMonitorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		activity.showRightIcon(activity.voiceHelper.isVoiceOn() ? R.mipmap.nav_ic_voice_on : R.mipmap.nav_ic_voice_off);
	}

}
