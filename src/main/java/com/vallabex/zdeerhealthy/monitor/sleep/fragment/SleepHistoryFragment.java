/*
 * Pulls stored sleep records off a watch over Bluetooth, saves each one locally, queues it for
 * upload, and then refreshes both report pages. showSyncDialog makes this fragment the activity's
 * data listener and sends the sync command. refreshData then takes the record count, asks for
 * record uploadIndex, and gathers sample frames into the lists. On a summary frame it fills the
 * counters and calls saveSleepData. saveSleepData writes the samples as JSON, stores a SleepInfo
 * and resets the accumulated values. It then asks for the next record, or ends with the stop
 * command and refreshFragments. This state is shared across frames, so a record's samples must all
 * arrive before its summary.
 */
package com.vallabex.zdeerhealthy.monitor.sleep.fragment;

import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alderel.base.TopBaseFragment;
import com.alderel.ble.BluetoothLeService;
import com.alderel.utils.diolog.LoadingColorDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.main.db.bean.SleepInfo;
import com.vallabex.zdeerhealthy.main.db.dao.DaoHelperSleepInfo;
import com.vallabex.zdeerhealthy.monitor.sleep.activity.SleepMainActivity;
import com.vallabex.zdeerhealthy.monitor.sleep.bean.SleepSetInfo;
import com.vallabex.zdeerhealthy.monitor.sleep.serivce.UploadSleepService;

import app.ui.toast.ToastUtil;
import app.UserSession;
import app.util.PeriodicTimer;
import app.util.PrefsUtil;
import app.sleep.adapters.ReportPagerAdapter;
import app.util2.JsonFileWriter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

public class SleepHistoryFragment extends TopBaseFragment implements SleepMainActivity.DataListener {
    public TextView dailyReportTab, sleepReportTab;
    public ViewPager viewPager;
    public SleepMainActivity activity;
    public DaoHelperSleepInfo daoHelper;
    public ReportPagerAdapter pagerAdapter;
    public LoadingColorDialog loadingDialog;
    /**
     * pendingCount is the record count the watch reported; uploadIndex is the next record to
     * request and is also written into byte 5 of the upload command.
     */
    public int pendingCount = 0, uploadIndex = 0;
    public Gson gson = new Gson();
    public String externalJsonDir;
    public String sdcardJsonDir;
    public long startTime = 0, endTime = 0;
    public PeriodicTimer timer;
    /**
     * Summary values of the record being received, filled by refreshData from a 0x02 frame and
     * zeroed again after a successful save.
     */
    public int minTemperature, maxTemperature;
    public int snoreCount, apneaCount, bodyMoveCount;
    public int heartRateMin, heartRateMax, heartRateAvg;
    public int sleepStatus = 0, sleepLatency = 0;
    public int sleepType = 1;
    public int oxygenMin, oxygenMax, oxygenAvg;
    public int lightSleepMinutes, deepSleepMinutes, awakeMinutes, remMinutes;
    public int lightSleepCount, deepSleepCount, awakeCount, remCount;
    public int oxygenLow, turnOverCount;
    public int sleepScore, sleepQuality;
    /**
     * Samples gathered from 0x01 and 0x03 frames for the current record; they grow until
     * saveSleepData clears them.
     */
    public List<Integer> heartList = new ArrayList<>();
    public List<Integer> oxygenList = new ArrayList<>();
    public List<Integer> motionList = new ArrayList<>();
    public SleepSetInfo sleepSetInfo = null;

    public void sendStopCommand() {
        byte[] stopCommand = activity.dataConverter.stopCommand;
        // Byte 4 of the activity's shared stop command array is set to 0 before sending; the write
        // goes straight to the BLE service and is skipped when that service is null.
        stopCommand[4] = (byte) 0;
        BluetoothLeService bleService = activity.manager.leService;
        if (bleService != null) bleService.writeData(stopCommand);
    }

    public void showSyncDialog() {
        // Registering as dataListener first lets the activity pass the replies to refreshData. The
        // dialog cannot be cancelled, so it stays up until the last record is saved, a 0xFF frame
        // arrives or a save fails.
        activity.dataListener = this;
        loadingDialog = LoadingColorDialog.create(getActivity());
        loadingDialog.setCancelable(false);
        loadingDialog.show();
        loadingDialog.messageView.setText(getString(R.string.sleep_watch_data_synchronization));
        sendSyncRequest();
    }

    public void saveSleepData() {
        String heartPath = externalJsonDir + File.separator + "heartJsonPath" + File.separator + "heart_" + startTime + ".json";
        String oxygenPath = sdcardJsonDir + File.separator + "heartJsonPath" + File.separator + "oxyge_" + startTime + ".json";
        JsonFileWriter.writeFile(oxygenPath, gson.toJson(oxygenList));
        JsonFileWriter.writeFile(heartPath, gson.toJson(heartList));
        // The duration is endTime minus startTime in seconds, narrowed to int before formatting; a
        // 7.5-hour night gives 27000.
        String sleepTime = timer.formatHms((int) (endTime - startTime));
        String strSleepSetInfo = PrefsUtil.getStringPref(activity, "SleepSetInfo");
        // Saved sleep settings, if present, supply the second user id, otherwise 0 is used; a
        // sleepSetInfo parsed earlier stays in place when the preference is missing.
        if (strSleepSetInfo != null) {
            sleepSetInfo = gson.fromJson(strSleepSetInfo, new TypeToken<SleepSetInfo>() {
            }.getType());
        }
         /* 落地存本地并上传至服务器 */
        SleepInfo sleepInfo = new SleepInfo(UserSession.getInstance().getUserId(), sleepSetInfo == null ? 0 : sleepSetInfo.getUserId(),
                sleepType, lightSleepMinutes, deepSleepMinutes, awakeMinutes, remMinutes, lightSleepCount,
                awakeCount, startTime * 1000, sleepTime, heartPath, oxygenPath,
                snoreCount, apneaCount, bodyMoveCount, (float) minTemperature / 10, (float) maxTemperature / 10,
                heartRateMin, heartRateMax, heartRateAvg, oxygenMin, oxygenMax, oxygenAvg, oxygenLow, deepSleepCount, remCount, turnOverCount, gson.toJson(motionList),
                sleepScore, sleepQuality, sleepLatency, sleepStatus);
        // The record carries temperatures divided by ten, so a raw 365 becomes 36.5, and startTime
        // in milliseconds; the sync moves on only when the DAO does not return -1.
        if (daoHelper.saveSleepInfo(sleepInfo) != -1) {
            byte[] uploadCommand = activity.dataConverter.uploadCommand;
            // The saved record's index goes into byte 5 of the upload command before uploadIndex
            // advances.
            uploadCommand[5] = (byte) uploadIndex;
            BluetoothLeService bleService = activity.manager.leService;
            if (bleService != null) bleService.writeData(uploadCommand);
            uploadIndex++;
            UploadSleepService.startUpload(activity, sleepInfo);
            // Clearing the lists and counters keeps one record's values out of the next;
            // sleepType, startTime and endTime are instead overwritten by the next summary.
            heartList.clear();
            oxygenList.clear();
            motionList.clear();
            heartRateMin = 0;
            heartRateMax = 0;
            heartRateAvg = 0;
            oxygenMin = 0;
            oxygenMax = 0;
            oxygenAvg = 0;
            oxygenLow = 0;
            snoreCount = 0;
            apneaCount = 0;
            bodyMoveCount = 0;
            minTemperature = 0;
            maxTemperature = 0;
            lightSleepMinutes = 0;
            awakeMinutes = 0;
            deepSleepMinutes = 0;
            remMinutes = 0;
            lightSleepCount = 0;
            awakeCount = 0;
            deepSleepCount = 0;
            remCount = 0;
            turnOverCount = 0;
            sleepScore = 0;
            sleepQuality = 0;
            sleepLatency = 0;
            sleepStatus = 0;
            // With pendingCount 3, saving records 0 and 1 requests the next one. Saving record 2
            // leaves uploadIndex at 3, which ends the sync.
            if (uploadIndex < pendingCount){
                sendStartCommand();
            } else {
                if (loadingDialog != null) loadingDialog.dismiss();
                uploadIndex = 0;
                pendingCount = 0;
                sendStopCommand();
                refreshFragments();
            }
        } else {
            // A failed save stops here without requesting more records, leaving uploadIndex and
            // pendingCount unchanged.
            if (loadingDialog != null) loadingDialog.dismiss();
            ToastUtil.show(getString(R.string.oxygen_saved_failed));
        }
    }

    public void sendSyncRequest() {
        activity.manager.sendRaw(activity.dataConverter.syncCommand);
    }

    public void sendStartCommand() {
        activity.manager.sendRaw(activity.dataConverter.buildStartCommand(uploadIndex));
    }

    /**
     * SleepMainActivity hands over every complete frame once a sync has started; the records come
     * as type 0x11 frames, byte 4 telling their kind: 0 the number of stored records (byte 5),
     * 0xFF the end (nothing more stored), 1 SpO2/pulse pairs and 3 sleep stages from byte 7 (as
     * the 0x15 report frames carry their samples), 2 the record's summary, which completes it.
     * Summary fields are little-endian; times are the watch's local seconds, as in the 0x15
     * summary.
     */
    public void refreshData(byte[] frame) {
        if (frame[3] != 0x11) {
            return;
        }
        switch (frame[4] & 0xFF) {
            case 0x00:
                // Starts a new sync from record 0; a count of 0 still sends one start command.
                pendingCount = frame[5] & 0xFF;
                uploadIndex = 0;
                sendStartCommand();
                break;
            case 0x01:
                // The frame's last byte is never read. Each pair holds SpO2 in the low 7 bits of
                // the first byte, whose top bit becomes bit 8 of the pulse. For example, 0xE2 0x2C
                // gives SpO2 98 and pulse 256 + 44 = 300.
                for (int i = 7; i + 1 < frame.length - 1; i += 2) {
                    oxygenList.add(frame[i] & 0x7F);
                    heartList.add((frame[i] & 0x80) << 1 | frame[i + 1] & 0xFF);
                }
                break;
            case 0x03:
                for (int i = 7; i < frame.length - 1; i++) {
                    motionList.add(frame[i] & 0xFF);
                }
                break;
            case 0x02:
                // Each field is read from where DailyMonitorActiviy reads the SleepInfo slot that
                // saveSleepData passes it in; the slots it counts live from samples follow from 53.
                long offset = TimeZone.getDefault().getRawOffset() / 1000;
                sleepType = frame[6];
                snoreCount = le(frame, 7, 2);
                apneaCount = le(frame, 9, 2);
                startTime = le(frame, 11, 4) - offset;
                endTime = le(frame, 15, 4) - offset;
                minTemperature = le(frame, 19, 2);
                maxTemperature = le(frame, 21, 2);
                remMinutes = le(frame, 23, 2);
                lightSleepCount = le(frame, 25, 2);
                awakeCount = le(frame, 27, 2);
                oxygenLow = le(frame, 29, 2);
                bodyMoveCount = le(frame, 31, 2);
                remCount = le(frame, 33, 2);
                turnOverCount = le(frame, 35, 2);
                deepSleepCount = le(frame, 37, 2);
                // These four values are single unsigned bytes, so each ranges from 0 to 255.
                awakeMinutes = frame[42] & 0xFF;
                deepSleepMinutes = frame[43] & 0xFF;
                lightSleepMinutes = frame[44] & 0xFF;
                sleepScore = frame[45] & 0xFF;
                sleepStatus = le(frame, 46, 2);
                sleepQuality = le(frame, 49, 2);
                sleepLatency = le(frame, 51, 2);
                heartRateMin = le(frame, 53, 2);
                heartRateMax = le(frame, 55, 2);
                heartRateAvg = le(frame, 57, 2);
                oxygenMin = le(frame, 59, 2);
                oxygenMax = le(frame, 61, 2);
                oxygenAvg = le(frame, 63, 2);
                // The summary completes the record, so the record is saved only after all its
                // sample frames.
                saveSleepData();
                break;
            case 0xFF:
                // The end marker closes the sync even if fewer than pendingCount records were
                // saved.
                if (loadingDialog != null) loadingDialog.dismiss();
                uploadIndex = 0;
                pendingCount = 0;
                sendStopCommand();
        }
    }

    /**
     * Reads length bytes starting at at as a little-endian value, most significant byte last;
     * bytes 0x34 0x12 give 0x1234 = 4660. Four-byte values with the top bit set come out negative
     * as an int.
     */
    static int le(byte[] frame, int at, int length) {
        int value = 0;
        for (int i = length - 1; i >= 0; i--) {
            value = value << 8 | frame[at + i] & 0xFF;
        }
        return value;
    }

    public void refreshFragments() {
        // Page 0 must hold a DailyReporFragment and page 1 a SleepReportFragment, or the casts
        // throw.
        DailyReporFragment dailyReporFragment = (DailyReporFragment) pagerAdapter.getItem(0);
        SleepReportFragment sleepReportFragment = (SleepReportFragment) pagerAdapter.getItem(1);
        dailyReporFragment.reloadData();
        sleepReportFragment.loadData();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        inflateContent(R.layout.fragment_sleep_history);
        activity = (SleepMainActivity) getActivity();
        daoHelper = new DaoHelperSleepInfo(activity.getApplicationContext());
        timer = new PeriodicTimer();

        // From Android 11 (API 30) the JSON files go under the app's external files folder, and
        // before that under the root of shared external storage; both directory fields get the
        // same path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            externalJsonDir = activity.getExternalFilesDir(null).getPath() + File.separator + "accurate" + File.separator + "json";
            sdcardJsonDir = activity.getExternalFilesDir(null).getPath() + File.separator + "accurate" + File.separator + "json";
        } else {
            externalJsonDir = Environment.getExternalStorageDirectory() + File.separator + "accurate" + File.separator + "json";
            sdcardJsonDir = Environment.getExternalStorageDirectory() + File.separator + "accurate" + File.separator + "json";
        }

    }
}
