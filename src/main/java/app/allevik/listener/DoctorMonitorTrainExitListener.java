/*
 * Exit handler for the doctor monitor training screen, in the same order as the monitor exit. It
 * cancels UI tasks tagged "DoctorMoniterTrainActivity", plays the audio asset, sends control byte
 * 4, then finishes.
 */
package app.allevik.listener;

import android.view.View;

import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.monitor.allevik.activity.DoctorMoniterTrainActivity;
import org.androidannotations.api.UiThreadExecutor;

/**
 * 医生监视器训练退出监听器
 */
public class DoctorMonitorTrainExitListener implements View.OnClickListener {

    private final DoctorMoniterTrainActivity doctorMonitorTrainActivity;

    public DoctorMonitorTrainExitListener(DoctorMoniterTrainActivity activity) {
        this.doctorMonitorTrainActivity = activity;
    }

    @Override
    public void onClick(View v) {
        // Cancelling first keeps queued UI tasks with this tag from running once the screen is
        // closing.
        UiThreadExecutor.cancelAll("DoctorMoniterTrainActivity");
        doctorMonitorTrainActivity.audioPlayer.playAsset(doctorMonitorTrainActivity.getString(R.string.pelvic_floor_audio_13));
        doctorMonitorTrainActivity.sendControlCommand((byte) 4);
        doctorMonitorTrainActivity.finish();
    }
}
