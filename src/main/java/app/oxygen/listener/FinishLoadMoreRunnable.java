package app.oxygen.listener;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import d.t.a.b.h.i_2;

/**
 * 由RecordRefreshListener延迟两秒投递
 *
 */
public final class FinishLoadMoreRunnable implements Runnable {

    public final i_2 layout;

    public FinishLoadMoreRunnable(i_2 layout) {
        this.layout = layout;
    }

    /**
     * Ends the load-more animation; the layout is assumed to be a SmartRefreshLayout, otherwise
     * the cast throws.
     */
    @Override
    public final void run() {
        ((SmartRefreshLayout) layout).k();
    }
}
