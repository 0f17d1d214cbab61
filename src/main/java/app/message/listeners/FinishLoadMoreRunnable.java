package app.message.listeners;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Calls finishLoadMore() on the layout cast to SmartRefreshLayout. A layout of any other type throws
 * ClassCastException.
 */
public final class FinishLoadMoreRunnable implements Runnable {
    public final RefreshLayout refreshLayout;

    public FinishLoadMoreRunnable(RefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    @Override
    public final void run() {
        ((SmartRefreshLayout) refreshLayout).finishLoadMore();
    }
}
