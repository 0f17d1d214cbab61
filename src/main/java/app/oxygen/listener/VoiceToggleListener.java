/*
 * On click, switches the mute state of the fragment's audio player and shows the matching toolbar
 * icon.
 */
package app.oxygen.listener;

import android.view.View;

import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.oxygen.fragment.OxygenMonitorFragment;

import lombok.AllArgsConstructor;

@AllArgsConstructor
public class VoiceToggleListener implements View.OnClickListener {
    public final OxygenMonitorFragment fragment;

    @Override
    public void onClick(View v) {
        // A true result from toggleMute selects the voice-on icon, and false selects the voice-off
        // icon.
        int iconRes = fragment.audioPlayer.toggleMute() ?
                R.mipmap.nav_ic_voice_on :
                R.mipmap.nav_ic_voice_off;
        fragment.setRightIconRes(iconRes);
    }
}
