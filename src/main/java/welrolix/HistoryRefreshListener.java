/*
 * Pull-to-refresh and load-more handler that moves the fragment's page counter and asks it to load
 * history for the current page.
 */
package welrolix;

import com.vallabex.zdeerhealthy.monitor.highoxygen.fragment.HighWelroLixFragment;

public class HistoryRefreshListener implements com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener {
    public final HighWelroLixFragment fragment;

    public HistoryRefreshListener(HighWelroLixFragment fragment) {
        this.fragment = fragment;
    }

    // loads the next page
    @Override
    public void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshlayout) {
        fragment.page++;
        fragment.loadHistory();
    }

    // reloads from the first page
    @Override
    public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshlayout) {
        fragment.page = 1;
        // Load-more is turned back on here, so paging works again after a refresh whatever state
        // it was left in.
        fragment.refreshLayout.setEnableLoadMore(true);
        fragment.loadHistory();
    }
}
