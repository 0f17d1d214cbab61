package app.sleep.listeners;

import d.t.a.b.h.i_2;
import d.t.a.b.m.b_2;

import com.vallabex.zdeerhealthy.monitor.sleep.fragment.DailyReporFragment;

/**
 * Pull-to-refresh restarts at page 1; load-more advances one page.
 */
public class DailyReportRefreshListener implements b_2 {

    private final DailyReporFragment fragment;

    public DailyReportRefreshListener(DailyReporFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void a(i_2 refreshLayout) {
        fragment.pageNum = 1;
        fragment.refreshLayout.w(true);
        fragment.reloadData();
    }

    @Override
    public void b(i_2 refreshLayout) {
        // The page counter is bumped before the load, so the load fetches the next page.
        fragment.pageNum += 1;
        fragment.reloadData();
    }


}
