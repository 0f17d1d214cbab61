/*
 * On every tick, feeds the waveform, and on every 50th tick either moves the display on or stops
 * playback. For example, with 3 readings the limit is 150. Ticks 50, 100 and 150 update the
 * display because 149 < 150, and tick 200 stops playback.
 */
package rallafen;

import com.vallabex.zdeerhealthy.monitor.highoxygen.activity.HighOxygenPlaybackActivity;

import app.util.TickListener;

public class PlaybackTickTask implements TickListener{

    public final HighOxygenPlaybackActivity activity;

    public PlaybackTickTask(HighOxygenPlaybackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // every 50 ticks, either advance the display or stop at the end of the data
        if (activity.playbackController.tickCount % 50 == 0) {
            if ((activity.playbackController.tickCount - 1) < (activity.oxygenValues.size() * 50)) {
                activity.updateDisplay();
            } else {
                activity.stopPlayback();
            }
        }
        activity.feedWaveform();
    }
}
