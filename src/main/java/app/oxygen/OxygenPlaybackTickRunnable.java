/*
 * Each tick adds a pulse sample; on every fiftieth tick it shows the next oxygen value or, once
 * the values run out, stops playback.
 */
package app.oxygen;

import com.vallabex.zdeerhealthy.oxygen.OxygenPlaybackActivity;

import app.util.TickListener;

public class OxygenPlaybackTickRunnable implements TickListener {
    public final OxygenPlaybackActivity activity;

    public OxygenPlaybackTickRunnable(OxygenPlaybackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Example with three values: ticks 50, 100 and 150 refresh because 149 < 150, and tick 200
        // stops because 199 >= 150.
        int count = activity.playbackController.tickCount;
        // 每 50 次计数处理一个数据点
        if (count % 50 == 0 && count - 1 < activity.oxygenValues.size() * 50) {
            activity.refreshValues();
        } else if (count % 50 == 0 && count - 1 >= activity.oxygenValues.size() * 50) {
            // 如果数据播放完成，停止播放
            activity.stopPlayback();
        }
        activity.addPulseSample();
    }
}
