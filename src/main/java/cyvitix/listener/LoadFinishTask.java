/*
 * Runnable that ends a pending load-more on a SmartRefreshLayout. The stored RefreshLayout must be
 * that concrete class, or run throws ClassCastException.
 */
package cyvitix.listener;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public final class LoadFinishTask implements Runnable {
    public final RefreshLayout refreshLayout;

    public LoadFinishTask(RefreshLayout refreshLayout2) {
        this.refreshLayout = refreshLayout2;

    }

    @Override
    public final void run() {
        ((SmartRefreshLayout) refreshLayout).finishLoadMore();
    }
}
