/*
 * Pages the sleep report list from pull gestures by setting the fragment's pageNum and then
 * calling loadData.
 */
package app.sleep.listeners;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import com.vallabex.zdeerhealthy.monitor.sleep.fragment.SleepReportFragment;

public class SleepReportRefreshListener implements OnRefreshLoadMoreListener {

    private final SleepReportFragment fragment;

    public SleepReportRefreshListener(SleepReportFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A pull-to-refresh starts again at page 1 and turns load-more back on in case it was
        // switched off.
        fragment.pageNum = 1;
        fragment.refreshLayout.setEnableLoadMore(true);
        fragment.loadData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // pageNum is advanced before loadData, so the request asks for the next page.
        fragment.pageNum += 1;
        fragment.loadData();
    }


}
