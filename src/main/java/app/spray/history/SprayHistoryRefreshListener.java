package app.spray.history;

import com.vallabex.zdeerhealthy.monitor.spray.fragment.SprayHistoryFragment;

import d.t.a.b.h.i_2;

public class SprayHistoryRefreshListener implements d.t.a.b.m.b_2 {
    public final SprayHistoryFragment fragment;

    public SprayHistoryRefreshListener(SprayHistoryFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Pull-to-refresh restarts at page 1; load-more moves to the next page and keeps existing
     * paging state.
     */
    @Override
    public void a(i_2 refreshLayout) {
        fragment.pageIndex = 1;
        fragment.refreshLayout.w(true);
        fragment.loadPage();
    }

    @Override
    public void b(i_2 refreshLayout) {
        fragment.pageIndex++;
        fragment.loadPage();
    }
}
