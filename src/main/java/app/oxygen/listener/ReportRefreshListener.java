package app.oxygen.listener;

import com.vallabex.zdeerhealthy.oxygen.fragment.WelroLixReportFragment;

import d.t.a.b.h.i_2;
import d.t.a.b.m.b_2;

/**
 * 报告页面刷新
 *
 */
public class ReportRefreshListener implements b_2 {
    public final WelroLixReportFragment    fragment;

    public ReportRefreshListener(WelroLixReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(i_2 refreshLayout) {
        fragment.refreshList();
    }

    @Override
    public void b(i_2 refreshLayout) {
        refreshLayout.getLayout().postDelayed(new FinishLoadMoreLaterRunnable(refreshLayout), 2000);
    }

}
