/*
 * Pages the daily report list from pull gestures by setting the fragment's pageNum and then
 * calling reloadData.
 */
package app.sleep.listeners;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import com.vallabex.zdeerhealthy.monitor.sleep.fragment.DailyReporFragment;

public class DailyReportRefreshListener implements OnRefreshLoadMoreListener {

    private final DailyReporFragment fragment;

    public DailyReportRefreshListener(DailyReporFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A pull-to-refresh starts again at page 1 and turns load-more back on in case it was
        // switched off.
        fragment.pageNum = 1;
        fragment.refreshLayout.setEnableLoadMore(true);
        fragment.reloadData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // pageNum is advanced before reloadData, so the request asks for the next page.
        fragment.pageNum += 1;
        fragment.reloadData();
    }


}
