/*
 * Shows stored oximeter records in a pull-to-refresh list, lets the user filter them by a start
 * and end date, and saves batches of device readings. Views are bound from outside before initView
 * runs. refreshList and queryByTimeRange load rows from oxygenDao and switch between the list and
 * an error view. Each save method turns the sample buffers into one record. It then either sends
 * the start command for the next item or, once savedCount reaches batchSize, resets the counters,
 * sends the stop command and reloads the list. Buffers, counters, recordTime and duration are
 * shared fields, so they must be filled before a save call.
 */
package com.vallabex.zdeerhealthy.oxygen.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alderel.utils.diolog.LoadingColorDialog;
import com.alderel.utils.diolog.TimeDiglog;
import com.pmx.pfhealthly.R;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.vallabex.zdeerhealthy.MainActivity;
import com.vallabex.zdeerhealthy.main.db.bean.FhrData;
import com.vallabex.zdeerhealthy.main.db.bean.OxygenData;
import com.vallabex.zdeerhealthy.main.db.dao.DaoHelperFhrData;
import com.vallabex.zdeerhealthy.main.db.dao.DaoHelperOxygenInfo;
import com.vallabex.zdeerhealthy.oxygen.adapter.OxygenRecordAdapter;
import com.vallabex.zdeerhealthy.oxygen.widget.ErrorView;
import com.vallabex.zdeerhealthy.oxygen.widget.ZQListView;

import com.google.gson.Gson;
import app.ui.toast.ToastUtil;
import app.oximeter.ble.OximeterManager;
import protocol.ProtocolV3;
import util.CommonUtils;
import app.oxygen.listener.ReportItemClickListener;
import app.oxygen.listener.ReportRefreshClickListener;
import app.oxygen.listener.ReportRefreshListener;
import app.message.state.LoadState;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * Acts as the adapter's delete callback and as the host activity's lifecycle listener; onCreate
 * casts the host to MainActivity, so any other host makes that cast throw.
 */
public class WelroLixReportFragment extends Fragment implements OxygenRecordAdapter.OnDeleteListener, MainActivity.LifecycleListener {

    // 定义一个dao操作类对象
    public DaoHelperOxygenInfo oxygenDao;
    public DaoHelperFhrData fhrDao;

    public ZQListView listView;  // 历史记录列表

    public LoadingColorDialog loadingDialog;  // 加载动画

    public ErrorView errorView;  // 错误视图
    public OxygenRecordAdapter recordAdapter;  // 历史记录适配器
    public OximeterManager deviceManager;
    public MainActivity mainActivity;

    public SmartRefreshLayout refreshLayout;
    public FrameLayout contentLayout;// error 页面要显示在此处

    public TextView stopTimeView; // 截止时间
    public TextView startTimeView; // 起始时间
    public TextView queryView; //查询按钮

    // 保存设置的时间
    public String startDate;
    /**
     * Both dates stay null until picked, and onViewClick refuses to query while either is null.
     */
    public String endDate = null;

    public TimeDiglog timeDialog;

    /**
     * batchSize and savedCount drive the save loop: with batchSize 3, the first two successful
     * saves send the start command again, and the third resets both to 0 and sends stop.
     */
    public int batchSize = 0;  // 本次批量的记录总数
    public int savedCount = 0;  // 已经保存的文件数量
    public long recordTime = 0; // 采集时间
    public ArrayList<Integer> fhrRecords = new ArrayList<>();  // 胎心率数据，求和后计算平均值
    public ArrayList<Integer> fhrValues = new ArrayList<>();	// 胎心率数据，用于取最大值和最小值
    public int fhrSum = 0; //胎心率计算总和
    /**
     * Turns the sample lists into JSON strings that are stored inside each saved record.
     */
    public Gson listConverter = new Gson();// 保存是用,转换成字符串

    public int batchIndex = 0;  // 批次数量
    public List<Integer> pulseSamples = new ArrayList<>();	// 记录脉率数据
    public List<Integer> spo2Samples = new ArrayList<>();	// 记录血氧数据
    public List<Integer> pulseValues = new ArrayList<>();	// 一批次里面的脉率数据
    public List<Integer> spo2Values = new ArrayList<>();	// 一批次里面的血氧数据
    public int duration = 0;  // 持续时间

    /**
     * Must run after listView, refreshLayout and contentLayout are bound; it attaches the adapter,
     * adds the hidden error view into contentLayout, and wires refresh, error-view clicks and item
     * clicks to listener objects that receive this fragment.
     */
    protected void initView() {
        recordAdapter = new OxygenRecordAdapter(getActivity());

        // 创建错误界面，添加到内容区域并隐藏
        errorView = ErrorView.create(getActivity());
        contentLayout.addView(errorView);
        errorView.setVisibility(View.GONE);
        this.recordAdapter.deleteListener = this;
        this.listView.setAdapter(this.recordAdapter);

        MaterialHeader mh = (MaterialHeader) refreshLayout.getRefreshHeader();
        refreshLayout.setNestedScrollingEnabled(true);
        // Only pull-down refresh is enabled; loading more at the bottom is turned off.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setOnRefreshLoadMoreListener(new ReportRefreshListener(WelroLixReportFragment.this));
        // The error view is preset to the no-data state, which is what it shows whenever a query
        // yields no rows.
        errorView.setView(LoadState.NoData);
        errorView.setOnClickListener(new ReportRefreshClickListener(WelroLixReportFragment.this));
        listView.setOnItemClickListener(new ReportItemClickListener(WelroLixReportFragment.this));

    }


    /**
     * Shows the error view when the query throws or returns nothing; refreshLayout.finishRefresh() runs on
     * both branches.
     */
    public void refreshList() {
        // Returns before touching any view when onCreate has not yet created the DAO.
        if (oxygenDao == null) return;

        List<OxygenData> list = null;
        // A query exception is logged and then treated the same as an empty result.
        try {
            list = this.oxygenDao.getQueryAllData();
        } catch (Exception e) {
            Log.e("<-------->", "Exception" + e.getMessage());
            list = null;
        }

        // 判断 list 的数量是否为0，是显示错误界面，否显示数据
        if (list != null && list.size() > 0) {
            errorView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            recordAdapter.setRecords(list);
            refreshLayout.finishRefresh();
        } else {
            errorView.setVisibility(View.VISIBLE);
            refreshLayout.finishRefresh();
            listView.setVisibility(View.GONE);
        }
    }


    public void queryByTimeRange() {
        List<OxygenData> list = null;
        // Pads the picked days to whole-day bounds, from midnight of the start day to the last
        // second of the end day, so equal dates cover exactly that one day.
        long startMS = CommonUtils.parseDateTime(startDate + " 00:00:00");
        long endMS = CommonUtils.parseDateTime(endDate + " 23:59:59");
        try {
            list = this.oxygenDao.getQueryFiler(startMS, endMS);
        } catch (Exception e) {
            Log.e("<-------->", "Exception" + e.getMessage());
            list = null;
        }
        if (list != null && list.size() > 0) {
            errorView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        } else {
            errorView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
        // Unlike refreshList, this hands the result to the adapter even when it is empty or null,
        // and it does not finish the refresh layout.
        recordAdapter.setRecords(list);
    }


    /**
     * Dispatches clicks from the two date fields and the query button; a query runs only when both
     * dates are set and CommonUtils.isNotBeforeDate accepts their order, otherwise a toast gives
     * the reason.
     */
    public void onViewClick(View view) {
        int viewID = view.getId();
        switch (viewID) {
            case R.id.tv_timeStart:
                showTimePicker(0);
                break;
            case R.id.tv_timeStop:
                showTimePicker(1);
                break;
            case R.id.tv_query:
                if (startDate == null) {  // 判断开始时间是否为空
                    ToastUtil.show(getString(R.string.oxygen_write_starttime));
                    return;
                }
                if (endDate == null) {  // 判断结尾时间是否为空
                    ToastUtil.show(getString(R.string.oxygen_write_endtime));
                    return;
                }
                if (CommonUtils.isNotBeforeDate(startDate, endDate)) {
                    queryByTimeRange();  // 查询选时间段数据
                } else {
                    ToastUtil.show(getString(R.string.blue_tips));
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //mainActivity初始化
        mainActivity = (MainActivity) getActivity();
        // Assigning the field replaces any lifecycle listener the activity held before.
        mainActivity.lifecycleListener = this;
        //血氧数据Dao初始化
        deviceManager = OximeterManager.getInstance(getActivity().getApplicationContext());
        oxygenDao = new DaoHelperOxygenInfo(getActivity().getApplicationContext());
        fhrDao = new DaoHelperFhrData(getActivity().getApplicationContext());
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes a loading dialog that may still be showing when the fragment is destroyed.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

    }

    @Override
    public void onDelete(final OxygenData data) {
        // A return of -1 means the delete failed; any other value reloads the list before the
        // success toast is shown.
        int flag = this.oxygenDao.deleteOxygenInfo(data);
        String mess = "";
        if (flag == -1) {
            mess = getString(R.string.app_delete_fail);
        } else {
            refreshList();
            mess = getString(R.string.app_delete_succeeded);
        }
        ToastUtil.show(mess);
    }

    // 选择时间
    public final void showTimePicker(final int type) {  // type 0 开始时间  1 终止时间
        Calendar c = Calendar.getInstance();
        // A dialog is built only when none exists, so type is fixed at creation; the dismiss
        // listener clears the field, so the next call builds a new dialog for the requested type.
        if (timeDialog == null) {
            timeDialog = new TimeDiglog(
                    type, getActivity(), c.get(Calendar.YEAR),
                    c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), timeSetListener, true);
            timeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    timeDialog = null;
                }
            });
        }
        // Skips showing the dialog while the activity is finishing or while it is already on
        // screen.
        if (getActivity().isFinishing() || timeDialog.isShowing()) {
            return;
        }
        timeDialog.show();
    }


    /**
     * Stores the picked day as year-month-day text with no zero padding and shows it in the
     * matching text view; hour and min are ignored.
     */
    public TimeDiglog.OnTimeSetListener timeSetListener = new TimeDiglog.OnTimeSetListener() {
        @Override
        public void onTimeSet(int type, int year, int monthOfYear, int dayOfMonth, int hour, int min) {
            // type 0 开始时间  1 终止时间
            if (type == 0) {
                startDate = year + "-" + monthOfYear + "-" + dayOfMonth;
                startTimeView.setText(startDate);
            } else {
                endDate = year + "-" + monthOfYear + "-" + dayOfMonth;
                stopTimeView.setText(endDate);
            }
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        // Starts a refresh whenever the fragment pauses; the layout reports it to the listener set
        // in initView.
        refreshLayout.autoRefresh();
    }

    /**
     * Does nothing, and does not reload the list, when no loading dialog has been created.
     */
    public void dismissLoading() {
        if (loadingDialog == null) {
            return;
        }
        loadingDialog.dismiss();
        refreshList();
    }

    /**
     * Empties every sample buffer and the heart-rate sum so the next batch item starts from zero;
     * batch counters, recordTime and duration are kept.
     */
    public final void clearBuffers()
    {
        this.fhrRecords.clear();
        this.fhrValues.clear();
        this.fhrSum = 0;
        this.spo2Samples.clear();
        this.pulseSamples.clear();
        this.spo2Values.clear();
        this.pulseValues.clear();
    }

    public void sendStartCommand()
    {
        // This writes into the shared ProtocolV3.COMMAND_77 array itself, so byte 3 stays 0 for
        // anyone else who reads it.
        byte[] startCommand = ProtocolV3.COMMAND_77;
        startCommand[3] = 0;	// 执行标志置为0，启动
        deviceManager.writeData(startCommand);
    }

    public void sendStopCommand() {
        final byte[] stopCommand = ProtocolV3.COMMAND_7B;
        deviceManager.writeData(stopCommand);
    }

    /**
     * Builds one heart-rate record. Max and min come from fhrValues, and the average is the sum of
     * fhrRecords divided by the size of fhrValues; for example, records 120, 130 and 140 with
     * three values give 390 / 3 = 130, with any remainder cut off by integer division.
     */
    public void saveFhrBatch() {
        // With no samples nothing is saved, the loading dialog is closed, and the counters are
        // left unchanged.
        if (fhrRecords.size() == 0 || fhrValues.size() == 0) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            return;
        }

        int max = Collections.max(fhrValues);
        int min = Collections.min(fhrValues);
        for (int i = 0; i < fhrRecords.size(); i++) {
            fhrSum += fhrRecords.get(i);
        }

        // recordTime must be set before this call; the full fhrRecords list is stored as JSON.
        FhrData fhrData = new FhrData(
                1, max, fhrSum / fhrValues.size(), min, "",
                listConverter.toJson(fhrRecords), "",
                recordTime, 0, "", "00:10", "1");
        long fhrResult = fhrDao.saveFhrData(fhrData);
        // On failure only a toast is shown: counters and buffers stay as they were and no device
        // command is sent.
        if(fhrResult != -1)
        {
            savedCount += 1;
            clearBuffers();

            // While items remain, the device is asked for the next one; after the last item, the
            // counters return to 0, the device is told to stop and the list reloads.
            if (savedCount < batchSize) {
                sendStartCommand();
            } else {
                dismissLoading();
                savedCount = 0;
                batchSize = 0;
                sendStopCommand();
                refreshList();
            }
        }
        else{
            ToastUtil.show(getString(R.string.oxygen_saved_failed));
        }
    }

    /**
     * Performs the same batch step as saveFhrBatch for oxygen readings; here an empty buffer calls
     * dismissLoading, which also reloads the list when a dialog exists.
     */
    public void saveOxygenBatch() {
        if (pulseSamples.size() == 0 || spo2Samples.size() == 0 || pulseValues.size() == 0 || spo2Values.size() == 0) {
            dismissLoading();
            return;
        }

        int maxPulse = Collections.max(pulseValues);
        int minPulse = Collections.min(pulseValues);
        int maxSpo2 = Collections.max(spo2Values);
        int minSpo2 = Collections.min(spo2Values);

        int pulseSum = 0, spo2Sum = 0;
        // Walks both sample lists with the pulse list's index, so spo2Samples must hold at least
        // as many entries as pulseSamples.
        for (int m = 0; m < pulseSamples.size(); m++)  // 单个文件的血氧 脉率的平均值
        {
            pulseSum = pulseSum + pulseSamples.get(m);
            spo2Sum = spo2Sum + spo2Samples.get(m);
        }

        // Averages divide the sample sums by the sizes of the value lists; for example, pulse
        // samples 70, 72 and 75 with three values give 217 / 3 = 72 after truncation. duration and
        // recordTime must be set beforehand.
        OxygenData oxygenData = new OxygenData(
                1, maxSpo2, spo2Sum / spo2Values.size(), minSpo2,
                maxPulse, pulseSum / pulseValues.size(), minPulse, recordTime, "",
                listConverter.toJson(pulseSamples), listConverter.toJson(spo2Samples),
                "", "", duration, "1");
        long oxygenResult = oxygenDao.saveOxygenData(oxygenData);
        if (oxygenResult != -1) {
            savedCount += 1;
            clearBuffers();
            if (savedCount < batchSize) {
                // 设备控制部分
                sendStartCommand();
            } else {
                //界面与任务部分
                dismissLoading();
                savedCount = 0;
                batchSize = 0;
                sendStopCommand();
                refreshList();
            }
        } else {
            ToastUtil.show(getString(R.string.oxygen_saved_failed));
        }
    }
}
