/*
 * Pull-to-refresh and load-more share the fragment's pageIndex. Refresh goes back to page 1 and
 * turns load-more back on, while load-more moves to the next page. In both cases loadPage runs
 * only after the index is set.
 */
package app.spray.history;

import com.vallabex.zdeerhealthy.monitor.spray.fragment.SprayHistoryFragment;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class SprayHistoryRefreshListener implements com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener {
    public final SprayHistoryFragment fragment;

    public SprayHistoryRefreshListener(SprayHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        fragment.pageIndex = 1;
        fragment.refreshLayout.setEnableLoadMore(true);
        fragment.loadPage();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        fragment.pageIndex++;
        fragment.loadPage();
    }
}
