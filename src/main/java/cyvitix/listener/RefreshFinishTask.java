package cyvitix.listener;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import d.t.a.b.h.i_2;

/**
 * Runnable that ends a refresh on the layout, posted after a delay.
 */
public final class RefreshFinishTask implements Runnable {
    public final i_2 refreshLayout;

    public RefreshFinishTask(i_2 refreshLayout2) {
        this.refreshLayout = refreshLayout2;

    }

    @Override
    public final void run() {
        ((SmartRefreshLayout) refreshLayout).k();
    }
}
