package cyvitix.listener;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import d.t.a.b.h.i_2;

/**
 * Posted after a delay to end the load-more state of the layout.
 */
public final class LoadFinishTask implements Runnable {
    public final i_2 refreshLayout;

    public LoadFinishTask(i_2 refreshLayout2) {
        this.refreshLayout = refreshLayout2;

    }

    @Override
    public final void run() {
        ((SmartRefreshLayout) refreshLayout).k();
    }
}
