/*
 * Holds one shared MediaPlayer and a stop listener that fires once; stopPlayback halts any current
 * playback, then notifies and clears the listener.
 */
package app.media;

import android.media.MediaPlayer;

public class AudioPlayer {

    public MediaPlayer mediaPlayer = new MediaPlayer();
    public OnStopListener stopListener;
    public static AudioPlayer INSTANCE = new AudioPlayer();

    public interface OnStopListener {
        void onStop();
    }

    public void stopPlayback() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        if (stopListener != null) {
            stopListener.onStop();
            // Cleared after firing, so each registered listener runs at most once even if
            // stopPlayback is called again.
            stopListener = null;
        }
    }

}
