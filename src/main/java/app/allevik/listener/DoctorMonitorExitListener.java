/*
 * Exit button handler for the doctor monitor screen. It cancels pending UI tasks tagged with the
 * activity's name, closes any open confirm dialog, plays an audio asset, sends command byte 4 to
 * the device and finishes the activity.
 */
package app.allevik.listener;

import android.view.View;

import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.monitor.allevik.activity.DoctorMoniterActivity;
import org.androidannotations.api.UiThreadExecutor;

/**
 * 医生监视器退出监听器
 */
public class DoctorMonitorExitListener implements View.OnClickListener {

    private final DoctorMoniterActivity doctorMonitorActivity;

    public DoctorMonitorExitListener(DoctorMoniterActivity activity) {
        this.doctorMonitorActivity = activity;
    }

    @Override
    public void onClick(View v) {
        UiThreadExecutor.cancelAll("DoctorMoniterActivity");
        // confirmDialog may not have been created yet, hence the null check before dismissing.
        if (doctorMonitorActivity.confirmDialog != null) {
            doctorMonitorActivity.confirmDialog.dismiss();
        }
        doctorMonitorActivity.audioPlayer.playAsset(doctorMonitorActivity.getString(R.string.pelvic_floor_audio_13));
        doctorMonitorActivity.sendCommand((byte) 4);
        doctorMonitorActivity.finish();
    }
}
