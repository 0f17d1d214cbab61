package app.oxygen.listener;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import d.t.a.b.h.i_2;

/**
 * 由ReportRefreshListener延迟两秒投递
 *
 */
public final class FinishLoadMoreLaterRunnable implements Runnable {

    public final i_2 layout;

    public FinishLoadMoreLaterRunnable(i_2 layout) {
        this.layout = layout;
    }

    /**
     * Same as FinishLoadMoreRunnable; ends the load-more animation on a SmartRefreshLayout.
     */
    @Override
    public final void run() {
        ((SmartRefreshLayout) layout).k();
    }
}
