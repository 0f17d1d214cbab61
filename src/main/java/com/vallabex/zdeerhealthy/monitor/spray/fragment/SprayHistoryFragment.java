/*
 * Lists the current user's spray records either page by page or within a chosen date range. The
 * subclass in this package binds the views and then calls initViews; daoHelper only exists once
 * onActivityCreated has run, and loadPage returns early until then. Paging is driven by pageIndex
 * through the refresh/load-more listener and the error view's reset listener, both of which are
 * handed this fragment. A row delete from the adapter comes back to deleteSprayHistoryRecord,
 * which reloads from page one. Range queries use the startDate and endDate strings that
 * timeListener writes.
 */
package com.vallabex.zdeerhealthy.monitor.spray.fragment;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alderel.base.TopBaseFragment;
import com.alderel.utils.diolog.TimeDiglog;
import com.j256.ormlite.stmt.QueryBuilder;
import com.pmx.pfhealthly.R;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.vallabex.zdeerhealthy.main.db.dao.DaoHelperSprayData;
import com.vallabex.zdeerhealthy.monitor.spray.adapter.SprayInfoAdapter;
import com.vallabex.zdeerhealthy.monitor.spray.bean.SprayInfo;
import com.vallabex.zdeerhealthy.oxygen.widget.ErrorView;
import com.vallabex.zdeerhealthy.oxygen.widget.ZQListView;

import app.UserSession;
import util.CommonUtils;
import app.spray.history.SprayHistoryCountClickListener;
import app.spray.history.SprayHistoryRefreshListener;
import app.spray.history.SprayHistoryResetListener;
import app.message.state.LoadState;
import app.ui.toast.ToastUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 历史数据界面
 */
public class SprayHistoryFragment extends TopBaseFragment implements SprayInfoAdapter.DeleteTarget {
    public ZQListView listView;
    public SmartRefreshLayout refreshLayout;
    public FrameLayout contentLayout;

    public TextView stopTimeText;
    public TextView startTimeText;
    public TextView queryButton;
    /**
     * Null until picked; set by timeListener as year-month-day with no zero padding.
     */
    public String startDate;
    public String endDate =null;
    public TimeDiglog timeDialog;
    public ErrorView errorView;
    public SprayInfoAdapter adapter;
    public DaoHelperSprayData daoHelper;
    /**
     * One-based; loadPage treats 1 as the first page and clears the list before filling it.
     */
    public int pageIndex = 1;

    /**
     * A query runs only when both dates are set and CommonUtils.isNotBeforeDate(startDate,
     * endDate) is true; otherwise a toast explains what is missing.
     */
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_query:
                if(  startDate==null){
                    ToastUtil.show(getString(R.string.oxygen_write_starttime));
                }else if(endDate==null){
                    ToastUtil.show(getString(R.string.oxygen_write_endtime));
                } else if (CommonUtils.isNotBeforeDate(startDate,endDate)) {
                    queryByDateRange();
                }else{
                    ToastUtil.show(getString(R.string.blue_tips));
                }
                break;
            case R.id.tv_timeStart:
                showTimeDialog(0);
                break;
            case R.id.tv_timeStop:
                showTimeDialog(1);
                break;
            default:
                break;
        }
    }

    /**
     * The day strings are widened to whole days, from 00:00:00 on the start day to 23:59:59 on the
     * end day. The result replaces the list without touching pageIndex or load-more state.
     */
    public void queryByDateRange() {

        List<SprayInfo> sprayInfos = daoHelper.getSprayDataBetween(
                CommonUtils.parseDateTime(startDate+" 00:00:00"),
                CommonUtils.parseDateTime(endDate+" 23:59:59"));
        if (sprayInfos == null || sprayInfos.size() <= 0){
            errorView.setVisibility(View.VISIBLE);
        }else{
            errorView.setVisibility(View.GONE);
        }
        // The list shows the query result, empty included.
        adapter.items.clear();
        if (sprayInfos != null) adapter.items.addAll(sprayInfos);
        adapter.refresh();
    }


    /**
     * rightText comes from the base fragment. The error view is added hidden into contentLayout,
     * and the adapter's delete callbacks are routed back to this fragment.
     */
    void initViews() {
        showBackButton();
        showTitleRes(R.string.history_record);
        View.OnClickListener action;
        action = new SprayHistoryCountClickListener(this);
        if (action != null) {
            rightText.setTextColor(Color.parseColor("#0A98B6"));
            rightText.setVisibility(View.VISIBLE);
            rightText.setText("统计");
            rightText.setOnClickListener(action);
        }
        errorView = ErrorView.create(getHostActivity());
        contentLayout.addView(errorView);
        errorView.setVisibility(View.GONE);
        
        adapter = new SprayInfoAdapter(getHostActivity());
        listView.setAdapter(adapter);
        adapter.deleteTarget = this;
        MaterialHeader header = (MaterialHeader) refreshLayout.getRefreshHeader();
        refreshLayout.setNestedScrollingEnabled(true);
        refreshLayout.setEnableLoadMore(true);//启用加载
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setOnRefreshLoadMoreListener(new SprayHistoryRefreshListener(this));
        errorView.setView(LoadState.NoData);
        errorView.setOnClickListener(new SprayHistoryResetListener(this));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The layout is inflated into the base content here; the subclass calls this before firing
        // its view bindings, so the views exist when they are looked up.
        inflateContent(R.layout.fragment_spray_history);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The application context keeps the database helper from holding the activity.
        daoHelper = new DaoHelperSprayData(getHostActivity().getApplicationContext());
    }



    /**
     * Page count is the ceiling of total/10; with 23 records there are 3 pages, so pageIndex 4
     * yields no data. A page in range is queried for this user, newest endTime first, with offset
     * (pageIndex − 1) × 10 and limit 10. A query exception is logged and leaves an empty list.
     */
    public void loadPage() {
        if(daoHelper==null)  return;
        List<SprayInfo> sprayInfos = null;
        int pageLength = 10;
        List<SprayInfo> sprayData = daoHelper.getSprayData();
        if(pageIndex > (sprayData.size()%pageLength == 0 ? sprayData.size()/pageLength:1+sprayData.size()/pageLength)){
            sprayInfos = null;
        }else{
            sprayInfos = new ArrayList<>();
            int offset= (int) ((pageIndex-1) * pageLength);
            int rows= (int) pageLength;
            try {
                QueryBuilder<SprayInfo, ?> sprayQueryForAll = daoHelper.dao.queryBuilder();
                // 筛选出条件的数据
                sprayQueryForAll.where().eq("user_id", UserSession.getInstance().getUserId());
                sprayQueryForAll.offset((long) offset);
                sprayQueryForAll.limit((long) rows);
                sprayQueryForAll.orderBy("endTime",false);
                sprayInfos=sprayQueryForAll.query();
            } catch (Exception e) {
               Log.e("<-------->", "Exception" + e);
            }
        }
        // 数据添加
        if (sprayInfos != null && sprayInfos.size() > 0) {
            // 第一页时先清空旧数据
            if (this.pageIndex == 1) {
                adapter.items.clear();
            }
            adapter.items.addAll(sprayInfos);
            adapter.notifyDataSetChanged();
            // 是否已全部加载
            if (sprayInfos.size() < pageLength) {
                refreshLayout.setEnableLoadMore(false);
            }
            errorView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        } else if (this.pageIndex == 1) {
            adapter.items.clear();
            adapter.notifyDataSetChanged();
            errorView.setVisibility(View.VISIBLE);
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.setEnableLoadMore(false);
        }

        // Both the refresh and load-more indicators are stopped, whichever gesture started this
        // load.
        finishRefresh();
    }

    public void finishRefresh() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    /**
     * An existing dialog is reused, so timeType takes effect only when a dialog is created.
     * Dismissal clears the field so that the next call builds a fresh one with the new type. The
     * dialog is shown only if the activity is not finishing and it is not already visible.
     */
    public final void showTimeDialog(int timeType) {
        Calendar calendar = Calendar.getInstance();

        if (timeDialog == null) {
            timeDialog = new TimeDiglog(timeType,
                    getHostActivity(),
                    calendar.get(Calendar.YEAR),
                    calendar.get(java.util.Calendar.MONTH),
                    calendar.get(java.util.Calendar.DAY_OF_MONTH),

                    timeListener,true);
            timeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    timeDialog = null;
                }
            });
        }

        if (!getHostActivity().isFinishing() && !timeDialog.isShowing()) {
            timeDialog.show();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        refreshLayout.autoRefresh();
    }
    @Override
    public void deleteSprayHistoryRecord(SprayInfo item) {
        DaoHelperSprayData dbHelper=daoHelper;
        int rows=-1;
        try {
            rows = dbHelper.dao.delete(item);
        } catch (SQLException e) {
            Log.e("@@@@@@@",e.toString()+"======");
            e.printStackTrace();
        }

        int resId = R.string.app_delete_succeeded;
        if (rows == -1) {
            resId = R.string.app_delete_fail;
        } else {
            pageIndex = 1;
            loadPage();
        }

        ToastUtil.show(getString(resId));
    }

    /**
     * timeType 0 fills the start date and any other value fills the end date; both are plain
     * year-month-day strings that queryByDateRange extends with times of day.
     */
    public TimeDiglog.OnTimeSetListener timeListener=new TimeDiglog.OnTimeSetListener() {
        @Override
        public void onTimeSet(int timeType, int year, int month, int day, int hour, int minute) {
            if(timeType==0){
                startDate=(year+"-"+month+"-"+day);
                startTimeText.setText(startDate);
            }else{
                endDate=(year+"-"+month+"-"+day);
                stopTimeText.setText(endDate);
            }
        }


    };
}
