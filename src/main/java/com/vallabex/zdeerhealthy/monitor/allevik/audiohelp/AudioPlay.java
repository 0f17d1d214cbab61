/*
 * Plays sound clips bundled in the app's assets through a single MediaPlayer made in the
 * constructor, and reads or flips the mute state of the music stream through the system
 * AudioManager. playAsset reuses that one player for each clip by resetting it first, so a new
 * clip cuts off any clip still playing. release stops and frees the player and clears the field,
 * after which playAsset must not be called again because the field is then null.
 */
package com.vallabex.zdeerhealthy.monitor.allevik.audiohelp;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.MediaPlayer;

import app.common.lang.LocaleUtil;

import java.io.IOException;

/**
 *  audioplayer
 *
 */


public class AudioPlay {

    public AssetManager assetManager;
    public Context context;
    public MediaPlayer mediaPlayer = null;

    public AudioPlay(Context context) {
        if(mediaPlayer==null){
            mediaPlayer = new MediaPlayer();
        }
        this.context = context;
        this.assetManager = context.getResources().getAssets();
    }

    /**
     * play file from assets (skipped for French locales)
     */
    public synchronized void playAsset(String assetFilename) {
        try {
            // The check uses contains on the language code, so any language code holding "fr"
            // returns without playing and without any error.
            if (!LocaleUtil.getLocale().getLanguage().contains("fr")) {
                // Reset puts the player back in its idle state, which setDataSource needs once a
                // previous clip has been loaded.
                mediaPlayer.reset();
                AssetFileDescriptor afd = assetManager.openFd(assetFilename);
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                // The offset and length pick out just this asset's bytes inside the packed file
                // that the descriptor points into.
                mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                mediaPlayer.prepare();
                mediaPlayer.start();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * release
     */
    public void release() {
        if (null == mediaPlayer) {
            return;
        }
        mediaPlayer.stop();
        mediaPlayer.release();
        mediaPlayer = null;
        return;
    }


    public boolean isMuted() {
        AudioManager mAudioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
        return mAudioManager.isStreamMute(AudioManager.STREAM_MUSIC);
    }

    public boolean toggleMute() {
        AudioManager mAudioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
        boolean	isMuted = mAudioManager.isStreamMute(AudioManager.STREAM_MUSIC);
        // Flags 0 changes the mute state without showing the volume panel or playing a sound.
        mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, isMuted ? AudioManager.ADJUST_UNMUTE : AudioManager.ADJUST_MUTE, 0);
        // Returns the state before the toggle: true means the stream was muted and is now being
        // unmuted.
        return isMuted;
    }
}
