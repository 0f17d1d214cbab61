/*
 * When playback finishes, goes through stopPlayback so the player's stop listener is notified.
 */
package app.media;

import android.media.MediaPlayer;

import lombok.AllArgsConstructor;

@AllArgsConstructor
public class MediaCompletionListener implements MediaPlayer.OnCompletionListener {
    public final AudioPlayer player;

    @Override
    public void onCompletion(MediaPlayer mp) {
        player.stopPlayback();
    }
}
