/*
 * Lists fetal heart rate records that the DAO returns as error records. The list can be narrowed
 * to a date range picked in dialogs, and the adapter's detail callback deletes a record. The
 * fragment also registers itself as the activity's record callback. Its sample lists and counters
 * feed the two save methods. Each successful save writes one record and resets the sample buffers.
 * It then either sends the start command for the next record or, once savedCount reaches
 * totalCount, zeroes the counters, sends the stop command and reloads the list.
 */
package com.vallabex.zdeerhealthy.cyvitix.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alderel.utils.diolog.LoadingColorDialog;
import com.alderel.utils.diolog.TimeDiglog;
import com.pmx.pfhealthly.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.vallabex.zdeerhealthy.cyvitix.CyviTixMainActivity;
import cyvitix.adapter.FhrRecordAdapter;
import com.vallabex.zdeerhealthy.main.db.bean.FhrData;
import com.vallabex.zdeerhealthy.main.db.bean.OxygenData;
import com.vallabex.zdeerhealthy.main.db.dao.DaoHelperFhrData;
import com.vallabex.zdeerhealthy.main.db.dao.DaoHelperOxygenInfo;
import com.vallabex.zdeerhealthy.oxygen.widget.ErrorView;
import com.vallabex.zdeerhealthy.oxygen.widget.ZQListView;

import app.oximeter.ble.OximeterManager;
import com.google.gson.Gson;
import app.ui.toast.ToastUtil;
import util.CommonUtils;
import protocol.ProtocolV3;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class FhrHistoryRecordErrorFragment extends androidx.fragment.app.Fragment implements FhrRecordAdapter.OnDetailClickListener, CyviTixMainActivity.RecordCallback {

    public SmartRefreshLayout refreshLayout;
    public ZQListView listView;
    public TextView startTimeText, endTimeText, summaryText;
    public ErrorView errorView;
    public FrameLayout contentFrame;
    public DaoHelperFhrData fhrDao;
    public TimeDiglog timePicker;
    /**
     * Both dates stay null until the picker sets them, and the query button refuses to search
     * while either is null.
     */
    public String startDate, endDate = null;
    public CyviTixMainActivity activity;
    public int totalCount = 0, savedCount = 0;  //每次更新的总条数和已保存条目
    /**
     * Stored as the start time of every FHR or oxygen record saved here.
     */
    public long recordStartTime = 0;
    public FhrRecordAdapter adapter;
    /**
     * Every heart-rate value received; summed for the average and saved as JSON.
     */
    public List<Integer> fhrTrace = new ArrayList<>();
    public List<Integer> fhrSamples = new ArrayList<>();  //胎心有效数据
    public int fhrSum = 0;
    public LoadingColorDialog loadingDialog;
    public Gson converter = new Gson();
    public OximeterManager deviceHelper;

    public List<Integer> spo2Values = new ArrayList<>();   //血氧值
    public List<Integer> pulseValues = new ArrayList<>();  //脉搏值
    public List<Integer> spo2Samples = new ArrayList<>();  //血氧有效值
    public List<Integer> pulseSamples = new ArrayList<>(); //脉搏有效值
    public int pendingCount = 0;
    public DaoHelperOxygenInfo oxygenDao;

    /**
     * Returns early while the DAO is missing. On an empty or null result the error view is shown
     * and setData is skipped, so the adapter keeps its old rows behind the hidden list.
     * finishRefresh ends the refresh animation in both cases.
     */
    public void refreshList() {
        if (fhrDao == null) {
            return;
        }
        List<FhrData> list = fhrDao.getErrorRecords();
        if (list != null && list.size() > 0) {
            listView.setVisibility(View.VISIBLE);
            errorView.setVisibility(View.GONE);
            adapter.setData(list);
        } else {
            errorView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
        refreshLayout.finishRefresh();
    }

    /**
     * Widens the chosen dates to whole days: the start becomes "<date> 00:00:00" and the end
     * "<date> 23:59:59". Unlike refreshList, this passes the list to the adapter even when it is
     * empty or null.
     */
    public void loadRecordsByDate() {
        List<FhrData> list = fhrDao.getErrorRecordsByDate(
                CommonUtils.parseDateTime(startDate + " 00:00:00"),CommonUtils.parseDateTime(endDate + " 23:59:59"));
        if (list != null && list.size() > 0){
            listView.setVisibility(View.VISIBLE);
            errorView.setVisibility(View.GONE);
        }else {
            errorView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
        adapter.setData(list);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fhrDao = new DaoHelperFhrData(getActivity().getApplicationContext());
        // The cast throws if the host is not a CyviTixMainActivity. Registering as recordListener
        // replaces any listener the activity held before.
        activity = (CyviTixMainActivity) getActivity();
        activity.recordListener = this;
        deviceHelper = OximeterManager.getInstance(getActivity().getApplicationContext());
        oxygenDao = new DaoHelperOxygenInfo(getActivity().getApplicationContext());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the sample buffers and dismisses any open loading dialog so it does not outlive
        // the fragment.
        resetBuffers();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onDetailClick(FhrData oxygenRecord) {
        // A result of -1 means failure. On success the list reloads from all error records, which
        // drops any date filter in use.
        int res = fhrDao.deleteCyviTixInfo(oxygenRecord);
        if (res == -1) {
            ToastUtil.show(getString(R.string.app_delete_fail));
        } else {
            refreshList();
            ToastUtil.show(getString(R.string.app_delete_succeeded));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts a refresh every time the fragment resumes.
        refreshLayout.autoRefresh();
    }

    public void handleClick(View v) {
        switch (v.getId()) {
            case R.id.tv_timeStart:
                showTimePicker(0);
                break;
            case R.id.tv_timeStop:
                showTimePicker(1);
                break;
            case R.id.tv_query:
                // A search needs both dates, and it runs only when
                // CommonUtils.isNotBeforeDate(startDate, endDate) returns true; otherwise a tip is
                // shown.
                if (startDate == null) {
                    ToastUtil.show(getString(R.string.oxygen_write_starttime));
                    return;
                }
                if (endDate == null) {
                    ToastUtil.show(getString(R.string.oxygen_write_endtime));
                    return;
                }
                if (CommonUtils.isNotBeforeDate(startDate, endDate)) {
                    loadRecordsByDate();
                } else {
                    ToastUtil.show(getString(R.string.blue_tips));
                }
                break;
        }
    }

    /**
     * Only the sample data is reset; savedCount, totalCount and recordStartTime are kept. fhrSum
     * is zeroed because saveFhrRecord adds into the field rather than a local.
     */
    public final void resetBuffers() {
        fhrSum = 0;
        fhrTrace.clear();
        fhrSamples.clear();
        pulseValues.clear();
        spo2Values.clear();
        spo2Samples.clear();
        pulseSamples.clear();
    }

    public void sendStartCommand() {
        // Byte 3 is set to 0x00 in the static COMMAND_77 array before sending, so the change
        // persists for every later user of that array.
        ProtocolV3.COMMAND_77[3] = 0x00;
        deviceHelper.writeData(ProtocolV3.COMMAND_77);
    }

    public void sendStopCommand() {
        deviceHelper.writeData(ProtocolV3.COMMAND_7B);
    }

    public void saveFhrRecord() {
        // With no data the method dismisses the dialog and returns without touching the counters
        // or sending any command.
        if (fhrTrace.size() == 0 || fhrSamples.size() == 0) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            return;
        }
        // Max and min come from the valid samples only. The average divides the sum of the whole
        // trace by the number of valid samples, using integer division. For example, trace [120,
        // 0, 131] and samples [120, 131] give 251 / 2 = 125.
        int max = Collections.max(fhrSamples);
        int min = Collections.min(fhrSamples);
        for (int i = 0; i < fhrTrace.size(); i++) {
            fhrSum += fhrTrace.get(i);
        }
        FhrData fhrData = new FhrData(1, max, (fhrSum / fhrSamples.size()),
                min, "", converter.toJson(fhrTrace),
                "", recordStartTime, 0, "", "00:10", "1");
        int res = fhrDao.saveFhrData(fhrData);
        // When totalCount is 3, the first two saves send the start command for the next record.
        // The third save resets both counters to 0, sends stop and reloads the list. On failure
        // only a toast appears: the buffers are kept, no command is sent and the dialog stays
        // open.
        if (res != -1) {
            savedCount++;
            resetBuffers();
            if (savedCount < totalCount) {
                sendStartCommand();
            } else {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                savedCount = 0;
                totalCount = 0;
                sendStopCommand();
                refreshList();
            }
        } else {
            ToastUtil.show(getString(R.string.oxygen_saved_failed));
        }
    }

    public void saveOxygenRecord() {
        if (spo2Values.size() == 0 || pulseValues.size() == 0
                || spo2Samples.size() == 0 || pulseSamples.size() == 0) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            return;
        }
        int spo2Max = Collections.max(spo2Samples);
        int spo2Min = Collections.min(spo2Samples);
        int pulseMax = Collections.max(pulseSamples);
        int pulseMin = Collections.min(pulseSamples);
        int spo2Sum = 0, pulseSum = 0;
        // The loop reads pulseValues at each index of spo2Values, so pulseValues must be at least
        // as long as spo2Values.
        for (int i = 0; i < spo2Values.size(); i++) {
            spo2Sum += spo2Values.get(i);
            pulseSum += pulseValues.get(i);
        }
        // Each average is the sum over all values divided by the count of valid samples,
        // truncated. For example, spo2Values [97, 98, 0] with samples [97, 98] gives 195 / 2 = 97.
        OxygenData oxygenData = new OxygenData(1, spo2Max,
                spo2Sum / spo2Samples.size(), spo2Min, pulseMax,
                pulseSum / pulseSamples.size(), pulseMin,
                recordStartTime, "", converter.toJson(pulseValues),
                converter.toJson(spo2Values), "", "", 1, "1");
        int res = oxygenDao.saveOxygenData(oxygenData);
        if (res != -1) {
            savedCount++;
            resetBuffers();
            if (savedCount < totalCount) {
                sendStartCommand();
            } else {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                savedCount = 0;
                totalCount = 0;
                sendStopCommand();
                refreshList();
            }
        } else {
            ToastUtil.show(getString(R.string.oxygen_saved_failed));
        }
    }

    /**
     * An open dialog is reused, and it keeps the type it was created with, so the argument only
     * matters when a new dialog is built. The dialog opens on today's date. Dismissing it nulls
     * the field so the next call builds a fresh one. Showing is skipped while the activity is
     * finishing.
     */
    public final void showTimePicker(int tpye) {
        Calendar calendar = Calendar.getInstance();
        if (timePicker == null) {
            timePicker = new TimeDiglog(tpye,
                    getActivity(), calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH), timeSetListener, true);
            timePicker.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    timePicker = null;
                }
            });
        }
        if (!getActivity().isFinishing()) {
            if (!timePicker.isShowing()) {
                timePicker.show();
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {}

    /**
     * Type 0 sets the start date and any other type sets the end date. Parts are joined with '-'
     * without zero padding, so month 3 and day 7 give "<year>-3-7".
     */
    public TimeDiglog.OnTimeSetListener timeSetListener = new TimeDiglog.OnTimeSetListener() {

        @Override
        public void onTimeSet(int type, int year, int month, int day, int hour, int minute) {
            if (type == 0) {
                startDate = year + "-" + month + "-" + day;
                startTimeText.setText(startDate);
            } else {
                endDate = year + "-" + month + "-" + day;
                endTimeText.setText(endDate);
            }
        }
    };
}
