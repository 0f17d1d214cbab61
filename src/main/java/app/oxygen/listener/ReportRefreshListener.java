/*
 * Connects SmartRefreshLayout gestures to the report fragment. Pull-to-refresh calls refreshList,
 * while load-more loads nothing and only schedules FinishLoadMoreLaterRunnable to close the
 * footer.
 */
package app.oxygen.listener;

import com.vallabex.zdeerhealthy.oxygen.fragment.WelroLixReportFragment;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * 报告页面刷新
 *
 */
public class ReportRefreshListener implements OnRefreshLoadMoreListener {
    public final WelroLixReportFragment    fragment;

    public ReportRefreshListener(WelroLixReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        fragment.refreshList();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The footer closes 2000 ms after the gesture, posted on the layout's own view.
        refreshLayout.getLayout().postDelayed(new FinishLoadMoreLaterRunnable(refreshLayout), 2000);
    }

}
