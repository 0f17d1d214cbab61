/*
 * Handles taps on the assessment list: the tapped row's item goes to the generated results-screen
 * intent builder, which starts that screen with the report attached.
 */
package app.allevik.listener;

import android.view.View;
import android.widget.AdapterView;

import com.vallabex.zdeerhealthy.main.db.bean.AllevikReport;
import com.vallabex.zdeerhealthy.monitor.allevik.activity.AssessmentListActivity;
import com.vallabex.zdeerhealthy.monitor.allevik.activity.AssessmentResultsActivity_;

/**
 * Opens the results screen for the tapped report; this assumes the adapter items are
 * AllevikReport objects.
 */
public class AssessmentListItemClickListener implements AdapterView.OnItemClickListener {
	public final AssessmentListActivity activity;

	public AssessmentListItemClickListener(AssessmentListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// getItemAtPosition reads from the list's adapter, so the row index maps straight to the
		// report shown there; an item of any other type throws ClassCastException.
		AllevikReport report = (AllevikReport) parent.getItemAtPosition(position);
		new AssessmentResultsActivity_.IntentBuilder_(activity).report(report).start();
	}
}
