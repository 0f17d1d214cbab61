/*
 * Turns chart drag events into playback changes. A drag fraction f is multiplied by the number of
 * heart-rate values to get a one-per-second index. While dragging, the timer stops and only the
 * displayed value follows. When the drag ends, the index becomes a millisecond offset and the
 * progress bar moves. Then playback either ends, starts a player if none exists, or seeks the
 * player if it is playing. Both handlers do nothing while fhrValues is null.
 */
package app.ui.fetal;

import android.util.Log;

import app.chart.listener.ChartEventSink;
import app.player.PlayerController;

import com.vallabex.zdeerhealthy.cyvitix.FhrRecordPlayActivity;

public class FhrPlaybackSeekListener implements ChartEventSink {

    public final FhrRecordPlayActivity activity;

    public void onDragging(float f) {

        FhrRecordPlayActivity activity = this.activity;

        if (activity.fhrValues == null) {
            return;
        }

        // Within this class the timer restarts only in the seek branch of onDragEnd, so a drag
        // ending in another branch leaves it stopped here.
        activity.timer.stopTimer();
        // The product is truncated: 1200 values with f = 0.5 gives index 600, and f = 1.0 gives
        // 1200, one past the last index.
        activity.position = (int) (activity.fhrValues.size() * f);
        activity.updateFhrValueText(activity.position);

    }

    public void onDragEnd(float f) {

        FhrRecordPlayActivity activity = this.activity;
        if (activity.fhrValues == null) {
            return;
        }

        FhrRecordPlayActivity activity2 = this.activity;
        activity.position = (int) (activity2.fhrValues.size() * f);
        activity.updateFhrValueText(activity.position);

        // one value per second, the player works in milliseconds
        FhrRecordPlayActivity activity3 = this.activity;
        // Index 600 becomes 600000 ms, and the progress bar is set in the same units.
        activity3.startPosition = activity3.position * 1000;
        activity.tvProgress.setProgress(activity.startPosition);
        int i = activity.position;
        // Counts as the end when the index has run past the data, or when f falls inside the last
        // slot. With 1200 values the cutoff is 1199/1200, about 0.99917, so f = 0.9995 ends
        // playback even though its index is 1199. An empty list always takes this branch, because
        // index 0 >= size 0.
        if (i >= activity.fhrValues.size() || f > ((float) (activity.fhrValues.size() - 1)) / ((float) activity.fhrValues.size())) {

            // dragged to the end of the record
            FhrRecordPlayActivity activity4 = this.activity;
            // Sets position to the size, one past the last index, which marks the record as
            // finished.
            activity4.position = activity4.fhrValues.size();
            activity.releasePlayer();
            activity.updatePlayButton(false);

        } else {

            if (activity.fhrValues.size() == 0) {
                return;
            }

            FhrRecordPlayActivity activity5 = this.activity;

            // With no player yet, the button is switched to its playing state and a player is
            // started.
            if (activity5.mediaPlayer == null) {

                activity5.updatePlayButton(true);
                activity.startPlayer();

            } else {
                // A player that exists but is paused is not seeked; only the text and progress bar
                // reflect the drag.
                if (i >= activity5.fhrValues.size() || !activity.mediaPlayer.player.isPlaying()) {
                    return;
                }

                FhrRecordPlayActivity activity6 = this.activity;
                activity6.timer.startTimer();
                FhrRecordPlayActivity activity7 = this.activity;
                PlayerController playerController = activity7.mediaPlayer;
                int playerSeek = activity7.startPosition;
                Log.e("@@@@@@@@", "设置当前播放进度:" + playerSeek);
                // Seeks to the millisecond offset from above, after the timer has been restarted.
                playerController.player.seekTo(playerSeek);
            }
        }
    }

    public FhrPlaybackSeekListener(FhrRecordPlayActivity activity) {
        this.activity = activity;
    }
}
