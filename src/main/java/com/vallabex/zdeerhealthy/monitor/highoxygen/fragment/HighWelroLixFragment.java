/*
 * Shows stored records of oxygen and heart-rate ranges with altitude as a paged list and a chart.
 * refreshChart reads the recent records from dbHelper, sorts them, and fills six parallel lists
 * that it hands to altitudeChart together. loadLocalRecords and loadHistory read one page at the
 * current page number into the adapter and switch load-more on the refresh layout; loadHistory
 * also asks the server for data when the first local page is empty. Each load ends with
 * finishRefreshing, and onResume starts a refresh each time the screen returns. The view and
 * adapter fields must be assigned before any of these methods run.
 */
package com.vallabex.zdeerhealthy.monitor.highoxygen.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.alderel.base.TopBaseFragment;
import com.pmx.pfhealthly.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.vallabex.zdeerhealthy.main.db.bean.HighOxygenData;
import com.vallabex.zdeerhealthy.main.db.dao.DaoHelperHighOxygenData;
import com.vallabex.zdeerhealthy.monitor.highoxygen.activity.HighOxygenMainActivity;
import com.vallabex.zdeerhealthy.monitor.highoxygen.adapter.HighOxygenRecordAdapter;
import com.vallabex.zdeerhealthy.monitor.highoxygen.widget.AltitudeChart;
import com.vallabex.zdeerhealthy.monitor.sleep.bean.PagingInfo;
import com.vallabex.zdeerhealthy.oxygen.widget.ErrorView;
import com.vallabex.zdeerhealthy.oxygen.widget.ZQListView;

import app.net.RetrofitClient;
import net.calsanix.api.OximeterApi;
import welrolix.HistoryLoadCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HighWelroLixFragment extends TopBaseFragment implements HighOxygenRecordAdapter.HistoryCallback {

    /**
     * 历史查询界面
     */

    public static final int ZERO = 0x00000000;

    /**
     * These view references stay null until the views are bound, so the methods below must not run
     * before then.
     */
    public ZQListView recordListView;
    public SmartRefreshLayout refreshLayout;
    public FrameLayout contentLayout;
    public AltitudeChart altitudeChart;
    public ImageView moreButton;

    public ErrorView errorView;
    public DaoHelperHighOxygenData dbHelper;
    public HighOxygenRecordAdapter adapter;

    public HighOxygenMainActivity activity;
    /**
     * Page number passed to getOxygenDataPage. Page 1 is the only page that passes true to
     * adapter.addAll, and the only page where an empty result in loadHistory falls back to the
     * server.
     */
    public int page = 1;

    /**
     * Y-axis tick values for the upper and lower chart bands. They are filled before setYValues is
     * called.
     */
    public List<Integer> upperYValues = new ArrayList<>();
    public List<Integer> lowerYValues = new ArrayList<>();

    public List<Integer> oxygenMaxList = new ArrayList<>(); // 血氧最大值
    public List<Integer> oxygenMinList = new ArrayList<>(); // 血氧最小值
    public List<Integer> heartMaxList = new ArrayList<>(); // 心率最大值
    public List<Integer> heartMinList = new ArrayList<>(); // 心率最小值
    public List<String> timeLabels = new ArrayList<>(); // 测试时间list
    public List<String> altitudeLabels = new ArrayList<>(); // 高度list

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        inflateContent(R.layout.fragment_highoxygenhistory);
        activity = (HighOxygenMainActivity) getActivity();
        dbHelper = new DaoHelperHighOxygenData(activity);

    }

    public void refreshChart() {
        // Everything is cleared first, so an empty result leaves a blank chart instead of stale
        // points.
        altitudeChart.clear();
        oxygenMaxList.clear();
        oxygenMinList.clear();
        heartMaxList.clear();
        heartMinList.clear();
        timeLabels.clear();
        altitudeLabels.clear();

        List<HighOxygenData> lastList = dbHelper.getRecentOxygenData();
        if (lastList == null || lastList.size() <= ZERO) {
            return;
        }

        // This record is captured before sorting, so it is whichever record the DAO returned
        // first. Its id is matched after the sort to find its new position.
        HighOxygenData maxOxygenData = lastList.get(0);
        Collections.sort(lastList);

        // More than 7 records shows the more button. For example, 8 records make it visible and 7
        // hide it.
        if (lastList.size() > 7) {
            moreButton.setVisibility(View.VISIBLE);
        } else {
            moreButton.setVisibility(View.GONE);
        }

        if (lastList.size() > 0) {
            for (int i = 0; i < lastList.size(); i++) {
                oxygenMaxList.add(lastList.get(i).oxygenMax);
                oxygenMinList.add(lastList.get(i).oxygenMini);
                heartMaxList.add(lastList.get(i).heartMax);
                heartMinList.add(lastList.get(i).heartMini);
                altitudeLabels.add(lastList.get(i).Altitude + "");
                // Time labels stay blank, but one is still added per record so that all six lists
                // keep the same length and index.
                timeLabels.add("");
                // Tells the chart the sorted index of the record that came first before the sort.
                // For example, if it ends up third, setAltitudeData gets index 2 and the whole
                // sorted list.
                if (lastList.get(i).id == maxOxygenData.id){
                    altitudeChart.setAltitudeData(i, lastList);
                }
            }
        }

        altitudeChart.setChartValues(oxygenMaxList, oxygenMinList, heartMaxList, heartMinList, timeLabels, altitudeLabels);
    }

    /**
     * 拉取本地记录数据
     */
    public void loadLocalRecords() {
        // A page with fewer than 10 rows is taken as the last page and turns off load-more. An
        // empty later page does the same, while an empty first page only stops the refresh
        // indicator.
        List<HighOxygenData> records = dbHelper.getOxygenDataPage(page);
        if (records != null && records.size() > 0) {
            adapter.addAll(records, page == 1);
            if (records.size() < 10) {
                refreshLayout.setEnableLoadMore(false);
            }
            errorView.setVisibility(View.GONE);
            recordListView.setVisibility(View.VISIBLE);
        } else if (page == 1) {
            if (refreshLayout != null) {
                refreshLayout.finishRefresh();
            }
        } else {
            refreshLayout.setEnableLoadMore(false);
        }
        finishRefreshing();
    }

    public void loadHistory() {
        List<HighOxygenData> records = dbHelper.getOxygenDataPage(page);
        if (records != null && records.size() > 0) {
            adapter.addAll(records, page == 1);
            if (records.size() < 10) {
                refreshLayout.setEnableLoadMore(false);
            }
            errorView.setVisibility(View.GONE);
            recordListView.setVisibility(View.VISIBLE);
        } else if (page == 1) {

            //请求接口方法 downloadOximeter 返回的数据再history
            PagingInfo pagingInfo = new PagingInfo();
            pagingInfo.setPageNum(1);
            pagingInfo.setPageSize(100);
            PagingInfo.Data data = new PagingInfo.Data();
            pagingInfo.setData(data);
            RetrofitClient.subscribeResult(
                    RetrofitClient.getInstance().getService(OximeterApi.class).downloadOximeter(pagingInfo),
                    "/rest/mobile/measure/downloadOximeter",
                    new HistoryLoadCallback(this)
            );

            // The refresh indicator is stopped right after the request is issued.
            if (refreshLayout != null) {
                refreshLayout.finishRefresh();
            }
        } else {
            refreshLayout.setEnableLoadMore(false);
        }
        finishRefreshing();
    }

    @Override
    public void onResume() {
        super.onResume();
        // autoRefresh shows the refresh header and triggers the listener set with
        // setOnRefreshLoadMoreListener, on every resume.
        refreshLayout.autoRefresh();
    }

    /**
     * Stops both the pull-to-refresh and the load-more indicators, because either gesture can lead
     * to a load.
     */
    public void finishRefreshing() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();

    }
}
