package app.allevik.listener;

import android.view.View;

import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.monitor.allevik.activity.TrainMonitorActivity;

/**
 * The icon follows audioPlayer.isVoiceOn(); this handler does not change the voice state itself.
 */
public class VoiceToggleClick implements View.OnClickListener {

    public final TrainMonitorActivity activity;

    public VoiceToggleClick(TrainMonitorActivity activity_) {
        activity = activity_;
    }

    @Override
    public void onClick(View v) {
        // The on icon is shown when voice is on, and the off icon otherwise.
        activity.setVoiceIcon(activity.audioPlayer.isVoiceOn() ?
                R.mipmap.nav_ic_voice_on : R.mipmap.nav_ic_voice_off);
    }
}
