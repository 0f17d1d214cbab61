/*
 * Refreshes the report list by calling refreshList when its view is clicked, the same call that
 * ReportRefreshListener makes on pull-to-refresh.
 */
package app.oxygen.listener;

import android.view.View;

import com.vallabex.zdeerhealthy.oxygen.fragment.WelroLixReportFragment;

/**
 * 点击刷新报告列表
 *
 */
public class ReportRefreshClickListener implements View.OnClickListener {
    public final WelroLixReportFragment fragment;

    public ReportRefreshClickListener(WelroLixReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.refreshList();
    }

}
