/*
 * Shows the user's sleep reports as a paged list. Each resume starts the refresh layout, and
 * loadData reads one page of measure type 2 records from the local DAO into the adapter. When the
 * very first page comes back empty, it asks the server to download records instead and hands the
 * answer to SleepReportCallback with this fragment. loadLocalData repeats the local read with no
 * download. The list, refresh layout, content frame and error view are not set here;
 * SleepReportFragment_ binds them in onViewChanged, so these methods need the view to be bound
 * first. onDelete removes a record remotely, then locally, and reloads from page one.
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

import app.net.RetrofitClient;
import app.net.ResultCallback;
import sleep.api.SleepApi;
import app.sleep.listeners.SleepReportCallback;
import app.ui.toast.ToastUtil;

import java.util.List;

public class SleepReportFragment extends Fragment implements DailyRecordAdapter.OnDeleteClickListener {

    public SleepMainActivity activity;
    /**
     * Page to read from the DAO. Page 1 is the page that passes true to updateData and may fall
     * back to a server download, and it is the page onDelete resets to.
     */
    public int pageNum = 1;
    public DaoHelperSleepInfo daoHelper;
    public DailyRecordAdapter adapter;

    public ZQListView listView;

    public SmartRefreshLayout refreshLayout;

    public FrameLayout contentLayout;

    public ErrorView errorView;
    public View rootView;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The cast requires the host to be a SleepMainActivity; any other host throws
        // ClassCastException here.
        activity = (SleepMainActivity) getActivity();
        daoHelper = new DaoHelperSleepInfo(activity.getApplicationContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_daily_repor, container, false);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starting a refresh on every resume fires the refresh listener set in onViewChanged each
        // time the user returns.
        refreshLayout.autoRefresh();//为控件首次自动刷新
    }

    // SleepReportFragment_ posts this to the UI thread
    public void loadData() {
        if (daoHelper == null)
            return;
        // The query uses the same measure type 2 that the download request below sends.
        List<SleepInfo> sleepInfo = daoHelper.getSleepInfoPage(2, pageNum);
        if (sleepInfo == null || sleepInfo.size() <= 0) {
            if (pageNum == 1) {
                refreshLayout.finishRefresh();//结束刷新功能
                // The local store is empty on the first page, so the server is asked for up to 500
                // records of type 2 in one page, and SleepReportCallback receives the answer.
                PagingInfo pagingInfo = new PagingInfo();
                pagingInfo.setPageNum(1);
                pagingInfo.setPageSize(500);
                PagingInfo.Data data = new PagingInfo.Data();
                data.setMeasureType(2);
                pagingInfo.setData(data);
                RetrofitClient.subscribeResult(RetrofitClient.getInstance().getService(SleepApi.class).downloadWatch(pagingInfo),
                        "/rest/mobile/measure/downloadWatch", new SleepReportCallback(this));//服务器获取数据
            } else {
                refreshLayout.setEnableLoadMore(false);//没有可分页查询的数据了
            }
        } else {
            adapter.updateData(sleepInfo, pageNum == 1);
            // A page with fewer than 10 rows is taken as the last one. For example, 7 rows turn
            // load more off, while 10 rows keep it on so the next page can be requested.
            if (sleepInfo.size() < 10) {
                refreshLayout.setEnableLoadMore(false);//没有可分页查询的数据了
            } else {
                refreshLayout.setEnableLoadMore(true);//可继续进行分页查询
            }
            errorView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
        // This runs on every path, including right after the download request is only started, so
        // the refresh indicator does not wait for the server.
        finishRefresh();
    }

    // SleepReportFragment_ posts this to the UI thread
    public void loadLocalData() {
        if (daoHelper == null)
            return;
        // This is the same local read as loadData but with no server fallback, and it only turns
        // load more off, never back on.
        List<SleepInfo> sleepInfo = daoHelper.getSleepInfoPage(2, pageNum);
        if (sleepInfo == null || sleepInfo.size() <= 0) {
            if (pageNum == 1) {
                refreshLayout.finishRefresh();//结束刷新功能
            } else {
                refreshLayout.setEnableLoadMore(false);//没有可分页查询的数据了
            }
        } else {
            adapter.updateData(sleepInfo, pageNum == 1);
            if (sleepInfo.size() < 10) {
                refreshLayout.setEnableLoadMore(false);//没有可分页查询的数据了
            }
            errorView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
        finishRefresh();
    }

    // SleepReportFragment_ posts this to the UI thread
    public void finishRefresh() {
        refreshLayout.finishRefresh();//结束刷新功能
        refreshLayout.finishLoadMore();//结束加载功能
    }

    //删除
    @Override
    public void onDelete(final SleepInfo sleepInfo) {
        // The server delete runs first; the local row is removed only after the server answers
        // with code 0.
        RetrofitClient.subscribeResult(RetrofitClient.getInstance().getService(SleepApi.class).deleteData(sleepInfo.delete_id),
                "/rest/mobile/measure/deleteData", new ResultCallback() {
                    @Override
                    public void onSuccess(String requestUrl, Object result) {
                        Result response = (Result) result;
                        // Because || short-circuits, a non-zero code skips the local delete
                        // entirely. A return of -1 from the DAO also counts as failure.
                        if (response.code != 0 || daoHelper.deleteSleepInfo(sleepInfo.delete_id) == -1) {
                            ToastUtil.show(getString(R.string.app_delete_fail));
                        } else {
                            // Going back to page 1 makes loadData reread from the first page, so
                            // the deleted row no longer appears.
                            pageNum = 1;
                            loadData();//重新加载
                            ToastUtil.show(getString(R.string.app_delete_succeeded));
                        }
                    }

                    @Override
                    public void onError(String requestUrl, String msg) {
                        ToastUtil.show(getString(R.string.app_delete_fail));
                    }
                });
    }

}
