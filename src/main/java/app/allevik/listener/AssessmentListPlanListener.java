/*
 * Receives the choice from the plan list and scrolls the assessment calendar to match it.
 */
package app.allevik.listener;

import com.vallabex.zdeerhealthy.monitor.allevik.activity.AssessmentListActivity;
import com.vallabex.zdeerhealthy.monitor.allevik.activity.PlanListActivity;

public class AssessmentListPlanListener implements PlanListActivity.ResultCallback {
	public final AssessmentListActivity activity;

	public AssessmentListPlanListener(AssessmentListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(String disease, String treatmentType) {
		// Both strings are parsed as integers and passed as year and month, with day 1; a
		// non-numeric string throws NumberFormatException.
		activity.calendarView.scrollToCalendar(Integer.parseInt(disease), Integer.parseInt(treatmentType), 1);
	}
}
