/*
 * Lists stored assessment reports in a pull-to-refresh list. The report DAO is made in onCreate,
 * and the view fields and adapter are filled in once the view exists.
 */
package com.vallabex.zdeerhealthy.monitor.allevik.fragment;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.vallabex.zdeerhealthy.main.db.bean.AllevikReport;
import com.vallabex.zdeerhealthy.main.db.dao.DaoHelperAllevikReport;
import com.vallabex.zdeerhealthy.monitor.allevik.adapter.AllevikReportAdapter;
import com.vallabex.zdeerhealthy.oxygen.widget.ErrorView;

import java.util.List;

public class AllevikAssessmentFragment extends Fragment {


    public ListView listView;

    public AllevikReportAdapter reportAdapter;

    public FrameLayout contentLayout;

    public ErrorView errorView;

    public SmartRefreshLayout refreshLayout;

    public DaoHelperAllevikReport reportDao;


    /**
     * 加载数据
     */
    public final void loadReports() {
        // The DAO is created in onCreate, so this must not run before onCreate has completed.
        List<AllevikReport> reportList = reportDao.getAllevikReports();
        // A null or empty result keeps whatever the adapter already shows; only a list of one or
        // more reports replaces it.
        if (reportList != null && reportList.size() > 0) {
            reportAdapter.replaceReports(reportList);
        }
        // Runs on every path, so the refresh indicator stops even when nothing was loaded.
        refreshLayout.finishRefresh();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getActivity must be non-null here; the DAO gets the application context rather than the
        // activity.
        reportDao = new DaoHelperAllevikReport(getActivity().getApplicationContext());
    }
}
