/*
 * Routes a tap on the daily monitor's close control to the activity's confirm dialog instead of
 * finishing the activity here.
 */
package sleep.listeners;

import android.view.View;

import com.vallabex.zdeerhealthy.monitor.sleep.activity.DailyMonitorActiviy;

public class DailyMonitorCloseListener implements View.OnClickListener {
    private final DailyMonitorActiviy activity;

    public DailyMonitorCloseListener(DailyMonitorActiviy activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showConfirmDialog();
    }
}
