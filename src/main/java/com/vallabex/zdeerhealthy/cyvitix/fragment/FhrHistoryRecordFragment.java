/*
 * Lists stored records whose isException column is "0", filters them by a picked date range and
 * deletes a record when the adapter reports a detail click. recordDao is made in onCreate. The
 * view fields and adapter are assigned by the generated subclass and must be set before any method
 * that touches them runs. onResume starts a refresh each time. The start and end views pick dates
 * through one shared TimeDiglog, and the query view runs queryRecords only when both dates are set
 * and pass an order check. Both loading paths show either the list or the error view, depending on
 * whether rows came back.
 */
package com.vallabex.zdeerhealthy.cyvitix.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alderel.utils.diolog.TimeDiglog;
import com.pmx.pfhealthly.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.vallabex.zdeerhealthy.main.db.bean.FhrData;
import com.vallabex.zdeerhealthy.main.db.dao.DaoHelperFhrData;
import com.vallabex.zdeerhealthy.oxygen.widget.ErrorView;
import com.vallabex.zdeerhealthy.oxygen.widget.ZQListView;

import cyvitix.adapter.FhrRecordAdapter;
import app.text.StringUtils;
import app.ui.toast.ToastUtil;
import util.CommonUtils;

import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;

public class FhrHistoryRecordFragment extends Fragment implements FhrRecordAdapter.OnDetailClickListener{
    public ZQListView listView;
    public SmartRefreshLayout refreshLayout;
    public FrameLayout contentLayout;
    public TextView stopTimeView;//结束时间
    public TextView startTimeView;//起始时间
    public TextView queryButton;//查询

    /**
     * Both dates stay null until set from the picker as year-month-day without zero padding.
     * queryRecords appends the first and last second of the day to them.
     */
    public String startDate;
    public String endDate=null;// 查询结束时间
    /**
     * Created in onCreate from the application context; loadRecords returns early while it is
     * null.
     */
    public DaoHelperFhrData recordDao;
    public FhrRecordAdapter adapter;
    public ErrorView errorView;
    /**
     * Holds the open date dialog. It is cleared on dismiss, so the next showTimePicker builds a
     * new one.
     */
    public TimeDiglog timePicker;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //初始化dao
        recordDao = new DaoHelperFhrData(getActivity().getApplicationContext());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // views are set up by the generated subclass
    }

    /**
     * Loads every record with isException equal to "0", with no date filter. A SQLException is
     * printed and leaves the list empty. With no rows, the error view replaces the list but the
     * adapter keeps its previous rows. finishRefresh runs on every path past the dao check, ending
     * the pull-to-refresh animation.
     */
    public void loadRecords() {
        if (recordDao == null){
            return;
        }

        List<FhrData> fhrDatas = new ArrayList<>();
        try {
            Where<FhrData, Integer> where = recordDao.dao.queryBuilder().where();
            where.eq("isException", "0");
            fhrDatas = where.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (fhrDatas  != null && fhrDatas .size() > 0){
            listView.setVisibility(View.VISIBLE);
            errorView.setVisibility(View.GONE);
            adapter.setData(fhrDatas );
        }else{
            errorView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
        refreshLayout.finishRefresh();

    }
    public void queryRecords() {
        // The range covers whole days: StartTime must lie between startDate 00:00:00 and endDate
        // 23:59:59, both ends inclusive, as parsed by CommonUtils.parseDateTime.
        long startTime = CommonUtils.parseDateTime(startDate + " 00:00:00");
        long endTime = CommonUtils.parseDateTime(endDate + " 23:59:59");
        // a missing dao fails here instead of being caught below
        Objects.requireNonNull(recordDao);
        List<FhrData> fhrData;
        try {
            // Builds isException = "0" AND StartTime >= startTime AND StartTime <= endTime, with
            // each and() joining the conditions before and after it.
            Where<FhrData, Integer> where = recordDao.dao.queryBuilder().where();
            where.eq("isException", "0");
            where.and();
            where.ge("StartTime", startTime);
            where.and();
            where.le("StartTime", endTime);
            fhrData = where.query();
        } catch (Exception e) {
            StringUtils.logError(e, StringUtils.newBuilder("Exception"), "<-------->");
            fhrData = null;
        }

        if (fhrData  != null && fhrData.size() > 0){
            listView.setVisibility(View.VISIBLE);
            errorView.setVisibility(View.GONE);
        }else{
            errorView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
        // Passed even when null or empty, so the adapter drops old rows.
        adapter.setData(fhrData);
    }
    @Override
    public void onDetailClick(FhrData fhrData) {
        // Holds the delete count from the dao, or -1 only when a SQLException is thrown. A count
        // of 0 still takes the success branch.
        int result;
        try {
            result = recordDao.dao.delete(fhrData);
        } catch (SQLException e) {
            e.printStackTrace();
            result = -1;
        }
        if (result == -1){
            ToastUtil.show(getString(R.string.app_delete_fail));
        }else{
            //更新历史数据
            loadRecords();
            ToastUtil.show(getString(R.string.app_delete_succeeded));
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Refresh is started again each time the base onResume runs, relying on refreshLayout being
        // bound.
        refreshLayout.autoRefresh();
    }
    /**
     * The start and stop views open the picker with type 0 or 1. A query click checks start, then
     * end, then their order with CommonUtils.isNotBeforeDate, and shows the toast for the first
     * failed check instead of querying.
     */
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_timeStart:
                showTimePicker(0);
                break;
            case R.id.tv_timeStop:
                showTimePicker(1);
                break;
            case R.id.tv_query:
                if (startDate != null) {
                    if (endDate != null) {
                        if (CommonUtils.isNotBeforeDate(startDate,endDate)) {
                            queryRecords();
                        }else{
                            ToastUtil.show(getString(R.string.blue_tips));
                        }
                    }else{
                        ToastUtil.show(getString(R.string.oxygen_write_endtime));
                    }
                }else{
                    ToastUtil.show(getString(R.string.oxygen_write_starttime));
                }
                break;
        }
    }

    // 时间选择器监听
    public TimeDiglog.OnTimeSetListener timeSetListener = new TimeDiglog.OnTimeSetListener() {
        @Override
        public void onTimeSet(int type, int selectedYear, int selectedMonth, int selectedDay, int selectedHour, int selectedMinute) {
            // Type 0 writes the start date and every other type writes the end date. Parts are
            // joined without padding, and hour and minute are ignored.
            if (type == 0) {
                startDate = selectedYear + "-" + selectedMonth + "-" + selectedDay;
                startTimeView.setText(startDate);
            }else{
                endDate = selectedYear + "-" + selectedMonth + "-" + selectedDay;
                stopTimeView.setText(endDate);
            }
        }
    };
    public final void showTimePicker(int type) {
        Calendar mCalendar = Calendar.getInstance();
        // An existing dialog is reused as is, so the type passed here takes effect only when a new
        // dialog is built. A new dialog starts at today's year, zero-based Calendar.MONTH and day.
        if (timePicker == null) {
            timePicker = new TimeDiglog(type, getActivity(), mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH),
                    mCalendar.get(Calendar.DATE), timeSetListener, true);
            timePicker.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    timePicker = null;
                }
            });
        }
        // Skips showing while the activity is finishing or the dialog is already on screen, so
        // repeated taps don't stack dialogs.
        if (!getActivity().isFinishing() && !timePicker.isShowing()) {
            timePicker.show();
        }
    }
}
