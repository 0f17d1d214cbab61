/*
 * Scrolls the calendar view using the date and mark strings parsed as integers, with 1 as the
 * third argument. A non-numeric string throws NumberFormatException.
 */
package app.spray.clockin;

import com.vallabex.zdeerhealthy.monitor.allevik.activity.PlanListActivity;
import com.vallabex.zdeerhealthy.monitor.spray.activity.ClockInActivity;

public class ClockInPlanSelectListener implements PlanListActivity.ResultCallback {
    public final ClockInActivity activity;

    public ClockInPlanSelectListener(ClockInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String date, String mark) {
        activity.calendarView.scrollToCalendar(Integer.parseInt(date), Integer.parseInt(mark), 1);
    }
}
