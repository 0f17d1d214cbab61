/*
 * Receives the picked year and month and scrolls the plan list calendar to day 1 of that month.
 */
package app.allevik.listener;

import com.vallabex.zdeerhealthy.monitor.allevik.activity.PlanListActivity;

/**
 * 年月选择处理器
 */
public class PlanSelectHandler implements PlanListActivity.ResultCallback {

    private final PlanListActivity planActivity;

    public PlanSelectHandler(PlanListActivity planActivity) {
        this.planActivity = planActivity;
    }

    @Override
    public void onResult(String year, String month) {
        // Both strings go through Integer.parseInt, which throws NumberFormatException on
        // non-numeric text.
        planActivity.calendarView.scrollToCalendar(Integer.parseInt(year), Integer.parseInt(month), 1);
    }
}
