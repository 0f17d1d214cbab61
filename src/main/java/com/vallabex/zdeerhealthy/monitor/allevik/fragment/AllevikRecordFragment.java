/*
 * Loads saved treatment records through recordDao and either hands them to the list adapter or
 * shows a no-data error view, then ends any pull-to-refresh in progress.
 */
package com.vallabex.zdeerhealthy.monitor.allevik.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import app.message.state.LoadState;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.vallabex.zdeerhealthy.main.db.bean.AllevikRecord;
import com.vallabex.zdeerhealthy.main.db.dao.DaoHelperAllevikRecord;
import com.vallabex.zdeerhealthy.monitor.allevik.adapter.AllevikRecordAdapter;
import com.vallabex.zdeerhealthy.oxygen.widget.ErrorView;

import java.util.List;

public class AllevikRecordFragment extends Fragment {
    public AllevikRecordAdapter recordAdapter;
    public DaoHelperAllevikRecord recordDao;

    public ErrorView errorView;
    public FrameLayout contentFrame;
    public SmartRefreshLayout refreshLayout;


    public static final int DEFAULT_STATE2 = 0;

    /**
     * errorView, recordAdapter, refreshLayout and recordDao must all be set before this runs. A
     * null or empty list switches to the NoData state, and finishRefresh is called on both paths
     * so the refresh spinner always stops.
     */
    public final void showRecords() {
        List<AllevikRecord> records = recordDao.getAllevikRecords();
        if (records != null && records.size() > 0) {
            errorView.setVisibility(View.GONE);
            recordAdapter.setRecords(records);
        } else {
            errorView.setView(LoadState.NoData);
            errorView.setVisibility(View.VISIBLE);
        }

        refreshLayout.finishRefresh();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Creates only the DAO and returns no view; a subclass that overrides this must create
        // recordDao itself before showRecords is called.
        recordDao = new DaoHelperAllevikRecord(getActivity().getApplicationContext());
        return null;
    }
}
