/*
 * Tracks one recording session; stopRecording works out the elapsed time from startTime and then
 * frees the recorder.
 */
package app.media;

import android.media.MediaRecorder;
import android.util.Log;

public class AudioRecorder {
    public boolean recording;
    public MediaRecorder recorder;
    public long startTime;
    public long duration;
    public String outputPath;

    public void stopRecording() {
        // Without an output path nothing is torn down and duration keeps its old value.
        if (outputPath == null) {
            return;
        }

        duration = System.currentTimeMillis() - startTime;
        try {
            // Recordings of one second or less skip stop(). For example, startTime 1000 and a
            // current time of 1800 give 800. release() still runs.
            if (duration > 1000) {
                recorder.stop();
            }
            recorder.release();
            recorder = null;
            recording = false;
        } catch (Exception e) {
            Log.e("RecorderUtil", "release() failed");
        }
    }


    public AudioRecorder() {
        this.outputPath = null;
        recorder = null;
    }
}
