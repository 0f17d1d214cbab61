/*
 * Closes the load-more footer when run. The RefreshLayout passed in must be a SmartRefreshLayout,
 * because run casts it before calling finishLoadMore.
 */
package app.oxygen.listener;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * 由RecordRefreshListener延迟两秒投递
 *
 */
public final class FinishLoadMoreRunnable implements Runnable {

    public final RefreshLayout layout;

    public FinishLoadMoreRunnable(RefreshLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void run() {
        ((SmartRefreshLayout) layout).finishLoadMore();
    }
}
