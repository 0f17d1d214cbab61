package sleep.listeners;

import android.view.View;

import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.monitor.sleep.activity.DailyMonitorActiviy;

/**
 * 语音控制
 */
public class DailyMonitorVoiceListener implements View.OnClickListener {
    private final DailyMonitorActiviy activity;

    public DailyMonitorVoiceListener(DailyMonitorActiviy activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The icon follows the state returned by toggleMute(), where true shows the voice-on image.
        activity.rightImage.setImageResource(activity.audioPlay.toggleMute() ? R.mipmap.nav_ic_voice_on : R.mipmap.nav_ic_voice_off);
    }
}
