package app.sleep.listeners;

import d.t.a.b.h.i_2;
import d.t.a.b.m.b_2;

import com.vallabex.zdeerhealthy.monitor.sleep.fragment.SleepReportFragment;

/**
 * Pull-to-refresh restarts at page 1; load-more advances one page.
 */
public class SleepReportRefreshListener implements b_2 {

    private final SleepReportFragment fragment;

    public SleepReportRefreshListener(SleepReportFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void a(i_2 refreshLayout) {
        fragment.pageNum = 1;
        fragment.refreshLayout.w(true);
        fragment.loadData();
    }

    @Override
    public void b(i_2 refreshLayout) {
        // The page counter is bumped before the load, so the next page is fetched.
        fragment.pageNum += 1;
        fragment.loadData();
    }


}
