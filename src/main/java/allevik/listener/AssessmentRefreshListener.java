/*
 * Connects a SmartRefreshLayout's gestures to the assessment fragment. Pull-to-refresh asks the
 * fragment to reload its reports. Load-more fetches nothing and only ends the loading animation
 * after a fixed 2000 ms delay.
 */
package allevik.listener;

import com.vallabex.zdeerhealthy.monitor.allevik.fragment.AllevikAssessmentFragment;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class AssessmentRefreshListener implements OnRefreshLoadMoreListener {

    public final AllevikAssessmentFragment assessmentFragment;

    public AssessmentRefreshListener(AllevikAssessmentFragment assessmentFragment) {
        this.assessmentFragment = assessmentFragment;
    }

    /**延迟2000ms后结束加载*/
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The posted task casts this layout to SmartRefreshLayout, so this listener only works
        // with that layout type.
        refreshLayout.getLayout().postDelayed(new LoadMoreFinishTask(refreshLayout), 2000L);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        assessmentFragment.loadReports();
    }
}
