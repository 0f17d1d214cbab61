/*
 * Shows the stored sleep records in a pull-to-refresh list, reading them from DaoHelperSleepInfo
 * by pageNum and downloading from the server when the first page is empty. reloadData and
 * loadLocalData run the same page query. They differ only in whether an empty first page starts
 * the download and whether a full page re-enables load-more. Both end by stopping the refresh
 * indicators through finishLoading. onDelete removes a record on the server, then locally, and
 * reloads from page one; the list, refresh layout, adapter and error view fields are used without
 * null checks, so they must be set first.
 */
package com.vallabex.zdeerhealthy.monitor.sleep.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.alderel.bean.Result;
import com.pmx.pfhealthly.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.vallabex.zdeerhealthy.main.db.bean.SleepInfo;
import com.vallabex.zdeerhealthy.main.db.dao.DaoHelperSleepInfo;
import com.vallabex.zdeerhealthy.monitor.sleep.activity.SleepMainActivity;
import com.vallabex.zdeerhealthy.monitor.sleep.adapter.DailyRecordAdapter;
import com.vallabex.zdeerhealthy.monitor.sleep.bean.PagingInfo;
import com.vallabex.zdeerhealthy.oxygen.widget.ErrorView;
import com.vallabex.zdeerhealthy.oxygen.widget.ZQListView;

import app.ui.toast.ToastUtil;
import app.net.ResultCallback;
import app.net.RetrofitClient;
import sleep.api.SleepApi;
import app.sleep.listeners.DailyReportCallback;

import java.util.List;

public class DailyReporFragment extends Fragment implements DailyRecordAdapter.OnDeleteClickListener {
    public ZQListView listView;
    public SmartRefreshLayout refreshLayout;
    public FrameLayout contentLayout;
    public SleepMainActivity activity;
    public View rootView;
    public ErrorView errorView;
    public DailyRecordAdapter adapter;
    public DaoHelperSleepInfo daoHelper;
    /**
     * Page passed to the local query; 1 is the first page, which onDelete goes back to after
     * removing a record.
     */
    public int pageNum = 1;

    public void reloadData() {
        if (daoHelper == null) return;
        List<SleepInfo> list = daoHelper.getSleepInfoPage(1, pageNum);
        if (list != null && list.size() > 0) {
            // The second argument tells the adapter whether this result is the first page.
            adapter.updateData(list, pageNum == 1);
            // A page with fewer than 10 rows is taken as the last one, so pull-up loading is
            // turned off; 10 or more rows turns it back on.
            if (list.size() < 10) refreshLayout.setEnableLoadMore(false);
            else refreshLayout.setEnableLoadMore(true);
            errorView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        } else {
            if (pageNum == 1) {
                // With nothing stored locally, up to 500 records of measure type 1 are requested
                // from the server, and DailyReportCallback receives the reply.
                PagingInfo paging = new PagingInfo();
                paging.setPageNum(1);
                paging.setPageSize(500);
                PagingInfo.Data data = new PagingInfo.Data();
                data.setMeasureType(1);
                paging.setData(data);
                RetrofitClient.subscribeResult(
                        RetrofitClient.getInstance().getService(SleepApi.class).downloadWatch(paging),
                        "/rest/mobile/measure/downloadWatch",
                        new DailyReportCallback(this)
                );
                if (refreshLayout != null) refreshLayout.finishRefresh();
            } else {
                // An empty page after the first means the list has reached its end.
                refreshLayout.setEnableLoadMore(false);
            }
        }
        finishLoading();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Triggers the layout's refresh, and with it the registered refresh listener, every time
        // the fragment resumes.
        refreshLayout.autoRefresh();
    }

    public void loadLocalData() {
        if (daoHelper == null) return;
        List<SleepInfo> list = daoHelper.getSleepInfoPage(1, pageNum);

        if (list != null && list.size() > 0) {
            adapter.updateData(list, pageNum == 1);
            // Unlike reloadData, a full page leaves load-more as it was, and an empty first page
            // only stops the refresh instead of downloading.
            if (list.size() < 10) refreshLayout.setEnableLoadMore(false);
            errorView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        } else {
            if (pageNum == 1) {
                if (refreshLayout != null) refreshLayout.finishRefresh();
            } else {
                refreshLayout.setEnableLoadMore(false);
            }
        }
        finishLoading();
    }

    public void finishLoading() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be SleepMainActivity or the cast throws; this activity is later given to
        // the list adapter.
        activity = (SleepMainActivity) getActivity();
        daoHelper = new DaoHelperSleepInfo(activity.getApplicationContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_daily_repor, container, false);
        return rootView;
    }

    @Override
    public void onDelete(SleepInfo sleepInfo) {
        RetrofitClient.subscribeResult(
                RetrofitClient.getInstance().getService(SleepApi.class).deleteData(sleepInfo.delete_id),
                "/rest/mobile/measure/deleteData",
                new ResultCallback() {
                    @Override
                    public void onSuccess(String msg, Object data) {
                        Result baseBean = (Result) data;
                        // The message starts as the failure text and is switched only when both
                        // the server and the local delete succeed.
                        int delResult = R.string.app_delete_fail;
                        Fragment fragment = DailyReporFragment.this;

                        // deleted on the server and locally
                        if (baseBean.code == 0 && daoHelper.deleteSleepInfo(sleepInfo.delete_id) != -1) {
                            // Going back to page one makes reloadData query from the start rather
                            // than the page that was showing.
                            pageNum = 1;
                            reloadData();
                            delResult = R.string.app_delete_succeeded;
                        }

                        ToastUtil.show((fragment.getString(delResult)));
                    }

                    @Override
                    public void onError(String code, String msg) {
                        ToastUtil.show((DailyReporFragment.this.getString(R.string.app_delete_fail)));
                    }
                }
        );
    }
}
