/*
 * Wraps an ijkplayer IjkMediaPlayer for one file. The constructor prepares it asynchronously and
 * seeks to the start position once it is prepared. Completion stops the player and then notifies
 * the caller's listener, and a main-thread Handler carries a tick once per second. The state field
 * gates both: values of 2 or more stop the tick, and stopPlayer does nothing while state is 0 or
 * below.
 */
package app.player;

import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.io.IOException;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class PlayerController implements Handler.Callback {
    public Handler handler = new Handler(Looper.getMainLooper(), this);
    /**
     * Completion sets 2 and stopPlayer sets 3.
     */
    public int state;
    public IjkMediaPlayer player;

    // Re-posts the tick so that it lands on the next whole second of playback.
    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 1) {
            if (state >= 2) {
                return false;
            }
            int delay;
            int currentPosition = (int) player.getCurrentPosition();
            if (currentPosition <= 0) {
                delay = 500;
            } else {
                // At 2350 ms the next tick is 650 ms away, and at exactly 3000 ms a full 1000 ms;
                // before playback has a position it waits 500 ms.
                delay = 1000 - currentPosition % 1000;
            }
            if (player.isPlaying()) {
                Message next = handler.obtainMessage(1);
                // Clearing queued ticks first keeps at most one tick pending.
                handler.removeMessages(1);
                this.handler.sendMessageDelayed(next, delay);
                return false;
            }
        }
        return false;
    }

    public PlayerController(int position, int surfaceProvider, String fileName, IMediaPlayer.OnCompletionListener completionListener) throws IOException {
        IjkMediaPlayer mediaPlayer = new IjkMediaPlayer();
        this.player = mediaPlayer;
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setDataSource(fileName);
        mediaPlayer.prepareAsync();
        mediaPlayer.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {
                // Setting state to 2 first lets stopPlayer pass its guard and makes any late tick
                // return early.
                state = 2;
                stopPlayer();
                completionListener.onCompletion(mp);
            }
        });
        mediaPlayer.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                Log.e("Terry", "::FHRMediaPlayer::onPrepared");
                // position is the start offset passed to the constructor.
                player.seekTo(position);
            }
        });
        mediaPlayer.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                Log.e("Terry", "::FHRMediaPlayer::OnErrorListener");
                return false;
            }
        });
    }

    public void stopPlayer() {
        if (this.state <= 0) {
            return;
        }
        this.handler.removeMessages(1);
        this.state = 3;
        IjkMediaPlayer mediaPlayer = this.player;
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
    }
}
