/*
 * Voice button handler that toggles the audio player's mute state. It sets the toolbar icon from
 * the value toggleMute returns: true gives the voice-on icon, false the voice-off icon.
 */
package welrolix;

import android.view.View;

import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.monitor.highoxygen.fragment.HighOxygenMonitorFragment;

public class MonitorVoiceClickListener implements View.OnClickListener {
    public final HighOxygenMonitorFragment fragment;

    public MonitorVoiceClickListener(HighOxygenMonitorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        HighOxygenMonitorFragment highOxygenMonitorFragment = this.fragment;
        highOxygenMonitorFragment.setRightIconRes(highOxygenMonitorFragment.audioPlay.toggleMute() ? R.mipmap.nav_ic_voice_on : R.mipmap.nav_ic_voice_off);
    }
}
