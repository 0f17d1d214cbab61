package allevik.listener;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import d.t.a.b.h.i_2;

/**
 * Same as RefreshFinishTask: casts to SmartRefreshLayout and ends loading when run.
 */
public final class RefreshFinishRunnable implements Runnable {
    public final i_2 refreshLayout;

    public RefreshFinishRunnable(i_2 refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    @Override
    public final void run() {
        ((SmartRefreshLayout) refreshLayout).k();
    }
}
