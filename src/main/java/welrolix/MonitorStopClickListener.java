/*
 * Stop button handler for the oxygen monitor. It disconnects the device, resets the pulse
 * recording timer when one exists, and finishes the host activity if the fragment is still added.
 */
package welrolix;

import android.view.View;

import app.util.PeriodicTimer;
import com.vallabex.zdeerhealthy.monitor.highoxygen.fragment.HighOxygenMonitorFragment;

public class MonitorStopClickListener implements View.OnClickListener {
    public final HighOxygenMonitorFragment fragment;

    public MonitorStopClickListener(HighOxygenMonitorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        HighOxygenMonitorFragment fragment2 = fragment;
        fragment2.deviceManager.disconnect();
        PeriodicTimer periodicTimer = fragment2.pulseRecorder;
        // The timer field can be null, so it is checked before reset.
        if (periodicTimer != null) {
            periodicTimer.resetTimer();
        }
        // Finishes the activity only when the fragment's isAdded() check allows it.
        if (fragment.isAdded()) {
            fragment.activity.finish();
        }
    }
}
