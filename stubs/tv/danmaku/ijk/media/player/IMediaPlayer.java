// Stand-in for ijkplayer (tv.danmaku.ijk.media.player, not served by any registry): the player
// interface and its listeners.
package tv.danmaku.ijk.media.player;

/**
 * Declares only three listener types and no player methods, unlike ijkplayer's IMediaPlayer, which
 * also declares the player's own methods.
 */
public interface IMediaPlayer {
    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer mp);
    }

    interface OnErrorListener {
        boolean onError(IMediaPlayer mp, int what, int extra);
    }
}
