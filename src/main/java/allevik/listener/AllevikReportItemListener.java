/*
 * Opens the assessment results screen for a tapped report row. The row's item is read back from
 * the adapter as an AllevikReport and passed to the results activity's intent builder.
 */
package allevik.listener;

import android.view.View;
import android.widget.AdapterView;

import com.vallabex.zdeerhealthy.main.db.bean.AllevikReport;
import com.vallabex.zdeerhealthy.monitor.allevik.activity.AssessmentResultsActivity_;
import com.vallabex.zdeerhealthy.monitor.allevik.fragment.AllevikAssessmentFragment;

public class AllevikReportItemListener implements AdapterView.OnItemClickListener {
    private final AllevikAssessmentFragment fragment;

    public AllevikReportItemListener(AllevikAssessmentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter must hold AllevikReport items, or this cast throws ClassCastException.
        AllevikReport report = (AllevikReport) parent.getItemAtPosition(position);

        // The builder uses the fragment's current host activity as its context, and each tap
        // starts a new results activity.
        AssessmentResultsActivity_.IntentBuilder_ builder = new AssessmentResultsActivity_.IntentBuilder_(fragment.getActivity());
        builder.report(report);
        builder.start();
    }
}
