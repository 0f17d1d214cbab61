package app.allevik.listener;

import android.view.View;

import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.monitor.allevik.activity.TrainMonitorActivity;

/**
 * Toggles the music stream mute and sets the nav icon to the new voice state.
 */
public class VoiceToggleClick implements View.OnClickListener {

    public final TrainMonitorActivity activity;

    public VoiceToggleClick(TrainMonitorActivity activity_) {
        activity = activity_;
    }

    @Override
    public void onClick(View v) {
        // toggleMute returns true when the stream has just been unmuted, so the on icon is shown.
        activity.rightImage.setImageResource(activity.audioPlayer.toggleMute() ?
                R.mipmap.nav_ic_voice_on : R.mipmap.nav_ic_voice_off);
    }
}
