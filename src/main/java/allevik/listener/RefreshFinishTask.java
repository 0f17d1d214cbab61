package allevik.listener;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import d.t.a.b.h.i_2;

/**
 * Ends the pending load on a SmartRefreshLayout; the passed layout must really be that class or
 * the cast throws.
 */
public final class RefreshFinishTask implements Runnable {

    public final i_2 refreshLayout;

    public RefreshFinishTask(i_2 refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    @Override
    public final void run() {
        ((SmartRefreshLayout) refreshLayout).k();
    }

}
