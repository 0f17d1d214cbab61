/*
 * Stops playback and closes the screen: the timer is halted and the playing flag cleared only when
 * a controller exists, while finish runs either way.
 */
package app.oxygen;

import android.view.View;

import com.vallabex.zdeerhealthy.oxygen.OxygenPlaybackActivity;

public class OxygenPlaybackStopListener implements View.OnClickListener {
    public final OxygenPlaybackActivity activity;

    public OxygenPlaybackStopListener(OxygenPlaybackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.playbackController != null) {
            activity.playbackController.stopTimer();
            activity.playing = false;
        }
        activity.finish();
    }
}
