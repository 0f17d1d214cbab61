/*
 * Lists stored oximeter measurements and lets the user filter them by a start and end date. The
 * DAO is built in onCreate, and onResume starts an auto refresh on refreshLayout. loadData and
 * queryData fill the adapter and switch between the list and an error view. handleClick sends the
 * two date labels to a date picker and the query button to validation. The picker callback writes
 * startDate or endDate, which queryData widens to whole-day bounds, and a delete from the adapter
 * reloads the full list.
 */
package com.vallabex.zdeerhealthy.oxygen.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alderel.utils.diolog.TimeDiglog;
import com.pmx.pfhealthly.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.vallabex.zdeerhealthy.MainActivity;
import com.vallabex.zdeerhealthy.main.db.bean.OxygenData;
import com.vallabex.zdeerhealthy.main.db.dao.DaoHelperOxygenInfo;
import com.vallabex.zdeerhealthy.oxygen.adapter.OxygenRecordAdapter;
import com.vallabex.zdeerhealthy.oxygen.widget.ErrorView;
import com.vallabex.zdeerhealthy.oxygen.widget.ZQListView;

import util.CommonUtils;
import app.ui.toast.ToastUtil;

import java.util.Calendar;
import java.util.List;

/**
 * Description:检测纪录
 */
public class WelroLixRecordFragment extends Fragment implements  OxygenRecordAdapter.OnDeleteListener{

    public ZQListView listView;
    public SmartRefreshLayout refreshLayout;
    public FrameLayout contentLayout;
    public ErrorView errorView;
    public TextView startTimeView,endTimeView,queryView;

    public DaoHelperOxygenInfo daoHelper;
    public OxygenRecordAdapter adapter;

    public TimeDiglog timeDialog;
    public String startDate;
    /**
     * Both dates stay null until picked, and the query button will not run until each one is set.
     */
    public String endDate = null;


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        MainActivity activity = (MainActivity) getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // loadData returns early while this helper is still null.
        daoHelper = new DaoHelperOxygenInfo(getActivity().getApplicationContext());
    }

    @Override
    public void onResume() {
        super.onResume();
        // refreshLayout must already be bound by the subclass when the fragment resumes.
        refreshLayout.autoRefresh();
    }

    public void loadData() {

        // Called before onCreate has built the helper, loading is skipped silently.
        if(null == daoHelper)return;
        List<OxygenData> oxygenDatas = null;
        // Reads every stored record with no date filter, so a loaded list replaces any earlier
        // date-filtered view.
        oxygenDatas = daoHelper.getRecord();

        // Both branches finish the refresh with finishRefresh so the spinner never stays on.
        if (oxygenDatas == null || oxygenDatas.size() <= 0) {
            errorView.setVisibility(View.VISIBLE);
            refreshLayout.finishRefresh();
            listView.setVisibility(View.GONE);
        } else {
            errorView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            adapter.setRecords(oxygenDatas);
            refreshLayout.finishRefresh();
        }
    }

    public void queryData(){
        // Widens the stored day strings to full days: the start day gets 00:00:00 and the end day
        // 23:59:59, so records on both end days are included.
        long start = CommonUtils.parseDateTime(startDate+" "+"00:00:00");
        long end = CommonUtils.parseDateTime(endDate+" "+"23:59:59");
        List<OxygenData> result = daoHelper.getRecord(start,end);

        // The adapter receives the result in both branches, including an empty or null list.
        if(result==null||result.size()<=0){
            errorView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }else {
            errorView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);

        }

        adapter.setRecords(result);
    }

    @Override
    public void onDelete(OxygenData record) {
        // A return of -1 counts as failure; any other value reloads the unfiltered list and
        // reports success.
        int result = daoHelper.deleteOxygenInfo(record);
        if (result==-1){
            ToastUtil.show(getString(R.string.app_delete_fail));
        }else {
            loadData();
            ToastUtil.show(getString(R.string.app_delete_succeeded));
        }

    }

    public void handleClick(View v) {
        // Picker tag: 0 for the start date, 1 for the end date; the callback reads it back to
        // choose which date to set.
        int index = 0;

        switch (v.getId()){
            case R.id.tv_timeStart://开始时间
                showTimePicker(index);
                break;
            case R.id.tv_timeStop://结束时间
                index = 1;
                showTimePicker(1);
                break;
            case R.id.tv_query:
                if(startDate==null){
                    ToastUtil.show(getString(R.string.oxygen_write_starttime));
                }else if(endDate==null){
                    ToastUtil.show(getString(R.string.oxygen_write_endtime));
                }else {
                    // Runs the query only when isNotBeforeDate accepts the pair; otherwise it
                    // shows a tip.
                    if(CommonUtils.isNotBeforeDate(startDate,endDate)){
                        queryData();
                    }else {
                        ToastUtil.show(getString(R.string.blue_tips));
                    }
                }
                break;
        }
    }

    public final void showTimePicker(int index){
        Calendar calendar = Calendar.getInstance();
        // An existing dialog is reused, so the index it was built with stays in effect until it is
        // dismissed and cleared.
        if (timeDialog == null) {
            timeDialog = new TimeDiglog(index,getActivity(), calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), dateSetListener, true);
            timeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() { // 添加消失回调
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Clearing on dismiss makes the next call build a fresh dialog with the new
                    // index.
                    timeDialog = null;
                }
            });
        }
        // Skips show() when the activity is finishing or the dialog is already on screen.
        if (getActivity().isFinishing() || timeDialog.isShowing()) {
        } else {
            timeDialog.show();
        }
    }

    /**
     * Receives the picked date; tag is the index the dialog was built with, and hour and minute
     * are ignored.
     */
    public TimeDiglog.OnTimeSetListener dateSetListener = new TimeDiglog.OnTimeSetListener() {

        @Override
        public void onTimeSet(int tag,int year, int month, int day, int hour, int minute) {

            if(tag==0){
                // Stored as year-month-day without zero padding, so a single-digit month and day
                // give a short string such as year-3-5.
                startDate = year+"-"+month+"-"+day;
                startTimeView.setText(startDate);
            }else{
                endDate = year+"-"+month+"-"+day;
                endTimeView.setText(endDate);
            }
        }

    };
}
