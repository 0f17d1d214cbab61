package app.message.listeners;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import d.t.a.b.h.RefreshLayout;

/**
 * Calls k() on the layout cast to SmartRefreshLayout. A layout of any other type throws
 * ClassCastException.
 */
public final class FinishRefreshRunnable implements Runnable {
    public final RefreshLayout refreshLayout;

    public FinishRefreshRunnable(RefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    @Override
    public final void run() {
        ((SmartRefreshLayout) refreshLayout).k();
    }
}
