package allevik.listener;

import com.vallabex.zdeerhealthy.monitor.allevik.fragment.AllevikAssessmentFragment;

import d.t.a.b.h.i_2;
import d.t.a.b.m.b_2;

public class AssessmentRefreshListener implements b_2 {

    public final AllevikAssessmentFragment assessmentFragment;

    public AssessmentRefreshListener(AllevikAssessmentFragment assessmentFragment) {
        this.assessmentFragment = assessmentFragment;
    }

    /**延迟2000ms后结束加载*/
    @Override
    public void b(i_2 refreshLayout) {
        // Loading more has no data source here, so the spinner just stops after 2 seconds.
        refreshLayout.getLayout().postDelayed(new RefreshFinishTask(refreshLayout), 2000L);
    }

    @Override
    public void a(i_2 refreshLayout) {
        // A pull to refresh reloads the reports.
        assessmentFragment.loadReports();
    }
}
