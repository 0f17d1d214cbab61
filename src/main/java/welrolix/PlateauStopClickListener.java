/*
 * Stop button handler for the plateau monitor. It disconnects the oximeter, writes 8 to the
 * "Device_statu" preference, resets the timer when present, and finishes the activity if the
 * fragment is added.
 */
package welrolix;

import android.view.View;

import app.util.PrefsUtil;
import app.util.PeriodicTimer;
import com.vallabex.zdeerhealthy.monitor.highoxygen.fragment.PlateauMonitorFragment;

public class PlateauStopClickListener implements View.OnClickListener {
    public final PlateauMonitorFragment fragment;

    public PlateauStopClickListener(PlateauMonitorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.oximeterManager.disconnect();
        // Any value other than 0 here lets HistoryMenuItemListener switch devices again.
        PrefsUtil.putIntPref(fragment.activity, "Device_statu", 8);
        PeriodicTimer periodicTimer = fragment.periodicTimer;
        if (periodicTimer != null) {
            periodicTimer.resetTimer();
        }
        if (fragment.isAdded()) {
            fragment.activity.finish();
        }
    }
}
