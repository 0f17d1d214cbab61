/*
 * Ends the load-more animation when run. The cast requires the given RefreshLayout to be a
 * SmartRefreshLayout; any other implementation makes run throw ClassCastException.
 */
package app.oxygen.listener;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * 由ReportRefreshListener延迟两秒投递
 *
 */
public final class FinishLoadMoreLaterRunnable implements Runnable {

    /**
     * The layout whose footer is closed; it is fixed at construction.
     */
    public final RefreshLayout layout;

    public FinishLoadMoreLaterRunnable(RefreshLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void run() {
        ((SmartRefreshLayout) layout).finishLoadMore();
    }
}
