/*
 * Only a holder: its users create, assign and play the track.
 */
package app.audio;

import android.media.AudioTrack;

// 解码后的胎心音频输出
public class AudioOutput {
    public AudioTrack track;
}
