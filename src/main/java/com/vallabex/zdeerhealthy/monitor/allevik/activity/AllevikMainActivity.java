/*
 * Runs the main screen for a Bluetooth treatment device. It hosts four tab fragments, reassembles
 * framed packets arriving in onDataReceived and answers them through the helper and manager
 * fields. A count reply starts a countdown over record or report indexes. Each item is saved with
 * a DAO and uploaded, then acknowledged by index, and the device's acknowledgement reply triggers
 * the request for the next lower index until the countdown passes zero. Frame assembly (count,
 * total, data), the two sync indexes and the report* fields are shared across calls, so one report
 * is built from several consecutive frames. onCreate fills the local treatment-plan table once,
 * when it is empty.
 */
package com.vallabex.zdeerhealthy.monitor.allevik.activity;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.alderel.base.BaseAtys;
import com.alderel.ble.BleNotTopActivity;
import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.main.db.bean.ChooseTreatmentInfo;
import com.vallabex.zdeerhealthy.main.db.bean.AllevikRecord;
import com.vallabex.zdeerhealthy.main.db.bean.AllevikReport;
import com.vallabex.zdeerhealthy.main.db.dao.DaoHelperChooseTreatmentInfo;
import com.vallabex.zdeerhealthy.main.db.dao.DaoHelperAllevikRecord;
import com.vallabex.zdeerhealthy.main.db.dao.DaoHelperAllevikReport;
import com.vallabex.zdeerhealthy.main.fragment.MessageMainFragment;
import com.vallabex.zdeerhealthy.main.fragment.MessageMainFragment_;
import com.vallabex.zdeerhealthy.main.widget.BottomView;
import com.vallabex.zdeerhealthy.monitor.allevik.bean.DoctorDeviceData;
import com.vallabex.zdeerhealthy.monitor.allevik.bean.AllevikRecordUpload;
import com.vallabex.zdeerhealthy.monitor.allevik.bean.AllevikReportUpload;
import com.vallabex.zdeerhealthy.monitor.allevik.fragment.FindFragment;
import com.vallabex.zdeerhealthy.monitor.allevik.fragment.FindFragment_;
import com.vallabex.zdeerhealthy.monitor.allevik.fragment.AllevikHistoryFragmentNew;
import com.vallabex.zdeerhealthy.monitor.allevik.fragment.AllevikHistoryFragmentNew_;
import com.vallabex.zdeerhealthy.monitor.allevik.fragment.AllevikMoniterFragment;
import com.vallabex.zdeerhealthy.monitor.allevik.fragment.AllevikMoniterFragment_;
import com.vallabex.zdeerhealthy.oxygen.fragment.OxygenMyFragment;
import com.vallabex.zdeerhealthy.oxygen.fragment.OxygenMyFragment_;

import app.UserSession;
import util.CommonUtils;
import app.net.RetrofitClient;
import app.util.PrefsUtil;
import app.util.TimeFormatter;
import allevik.api.AllevikApi;
import allevik.api.AllevikApiConfig;
import app.allevik.listener.AllevikMainCallback;
import app.allevik.listener.AllevikMainCallback2;
import app.allevik.listener.AllevikRecordUpdateCallback;
import app.media.AlleVikTables;
import app.ui.toast.ToastUtil;
import com.google.gson.Gson;
import org.androidannotations.api.UiThreadExecutor;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/**
 * Listens for unread-message counts from the message fragment and pushes them onto the bottom tab
 * bar.
 */
public class AllevikMainActivity extends BleNotTopActivity implements MessageMainFragment.OnUnreadCountListener {

    /**
     * Built at construction so they are never null, but onCreate replaces them with the fragment
     * manager's copies after a recreation.
     */
    public AllevikMoniterFragment monitorFragment = AllevikMoniterFragment_.builder().build();
    public AllevikHistoryFragmentNew historyFragment = AllevikHistoryFragmentNew_.builder().build();
    public FindFragment findFragment = FindFragment_.builder().build();
    public OxygenMyFragment oxygenFragment = OxygenMyFragment_.builder().build();
    public LinearLayout bottomTabLayout;
    /**
     * Starts at 8, the same value onStatusChanged treats as disconnected; onStatusChanged
     * overwrites it with every status it receives.
     */
    public int currentTab = 8;
    /**
     * Treatment categories seeded in onCreate; they are the same values the record parser assigns
     * to currentTreatmentType.
     */
    public int tabTypes[]= new int[]{0, 2, 3, 4};
    /**
     * Looked up by position in onCreate, so entry k must match the fragment stored in
     * tabFragments[k] and restored into the k-th field.
     */
    public String fragmentTags[] = new String[]{AllevikMoniterFragment_.class.getName(), AllevikHistoryFragmentNew_.class.getName(),
            MessageMainFragment_.class.getName(), OxygenMyFragment_.class.getName()};
    /**
     * Stays null until onCreate builds it from the four fragment fields.
     */
    public Fragment[] tabFragments = null;

    /**
     * Sends the time-sync command with the current local time in seconds, then calls itself, so
     * one call from a zero counter sends the packet four times. On the fifth entry it resets the
     * counter to 0, so the next onResume starts a fresh burst.
     */
    public void sendTimeSync() {
        // Trace from 0: the counter goes 0→1→2→3→4 across four sends, and the fifth entry sees 4,
        // resets it and returns.
        if (timeSyncRetries >= 4) {
            timeSyncRetries = 0;
            return;
        }
        // Adds the zone's raw offset in seconds without daylight saving, e.g. UTC+8 adds 28800 s.
        // The record and report parsers subtract the same offset from device times.
        long second = System.currentTimeMillis() / 1000 + TimeZone.getDefault().getRawOffset() / 1000;
        byte[] byteTimeCmd = helper.getTimeSyncCommand();
        // Writes the 32-bit seconds into bytes 4 to 7, low byte first, e.g. 0x12345678 becomes 78
        // 56 34 12.
        byteTimeCmd[4] = (byte) (second & 0xff);
        byteTimeCmd[5] = (byte) (second >> 8 & 0xff);
        byteTimeCmd[6] = (byte) (second >> 16 & 0xff);
        byteTimeCmd[7] = (byte) (second >> 24 & 0xff);
        manager.sendPacket(byteTimeCmd);
        timeSyncRetries += 1;
        // This recursion ends only through the retry limit check at the top of the method. The
        // resends are spaced by the delay that AllevikMainActivity_.sendTimeSync adds, so the UI
        // thread is not blocked.
        sendTimeSync();
    }

    /**
     * Asks the device for its status; the status reply (command byte 2) is handled in
     * onDataReceived.
     */
    public void sendStatusRequest() {
        byte[] byteStatusCmd = helper.getStatusCommand();
        manager.sendPacket(byteStatusCmd);
    }


    @Override
    public boolean usesEventBus() {
        return true;
    }

    /**
     * Does nothing while bottomTabLayout is null; otherwise its third child must be a BottomView
     * or the cast throws.
     */
    @Override
    public void onUnreadCountChanged(int unReadNumber) {
        if(bottomTabLayout != null) {
            BottomView messageItem = (BottomView) bottomTabLayout.getChildAt(2);
            messageItem.setMessageNum(unReadNumber);
        }
    }


    /**
     * recordSyncIndex and reportSyncIndex hold the next device index to request and count down to
     * -1, which ends the sync.
     */
    public int pendingTab, recordSyncIndex, reportSyncIndex;
    public DaoHelperChooseTreatmentInfo treatmentDao;
    public DaoHelperAllevikRecord recordDao;
    public DaoHelperAllevikReport reportDao;
    /**
     * Formats a record's 16-bit duration value as minutes and seconds for the stored record.
     */
    public TimeFormatter treatmentFormatter = new TimeFormatter();
    /**
     * Counts sends within the current sendTimeSync burst.
     */
    public int timeSyncRetries = 0;

    /**
     * Parses one incoming chunk byte by byte with a state machine keyed on count. A frame may span
     * several chunks because count, total and data persist between calls. Chunks of three bytes or
     * fewer are dropped whole, even in mid-frame.
     */
    @Override
    public void onDataReceived(byte[] buffer) {
        if (buffer.length <= 3)
            return;
        // count 0 waits for 0xF1; count 1 expects 0x5A plus a length byte in the same chunk;
        // larger counts copy bytes until the frame is complete.
        for (int i = 0; i < buffer.length; i++) {
            // 包头 0xF1 0x5A，其后一字节为整包长度
            switch (count) {
                case 0: {
                    // The cast matters because Java bytes are signed; 0xF1 as an int is 241, while
                    // the byte read back is -15.
                    if ((buffer[i] == (byte) 0xF1)) {
                        count++;
                    }
                    break;
                }
                case 1: {
                    // A length below 4 is refused, since every handler reads at least data[3]. The
                    // length counts the whole frame, header included.
                    if ((buffer[i] == (byte) 0x5A) && i + 1 < buffer.length && (buffer[i + 1] & 0xFF) >= 4) {
                        total = buffer[i + 1] & 0xFF;
                        // data[1] is filled here and count becomes 2, so the length byte itself is
                        // copied by the default branch into data[2]. Every check on data[2] is
                        // therefore a check on frame length.
                        data = new byte[total];
                        data[0] = (byte) 0xF1;
                        data[count++] = buffer[i];
                    } else {
                        count = 0;
                    }
                    break;
                }
                default: {
                    // Example: F1 5A 05 06 00 sets total to 5 and completes when count reaches 5;
                    // count is reset before dispatch, so the next byte starts a new frame.
                    data[count++] = buffer[i];
                    if (count == total) {
                        count = 0;
                        // Command byte 6 is the record-sync family; the length check protects the
                        // data[4] read.
                        if ((data[0] & 0xff) == 0xF1 && data[3] == 6 && data.length > 4) {

                            // Nine-byte count reply: bytes 6 (low) and 7 (high) give the record
                            // count, and indexes run from count−1 down to 0. Example: 03 00 gives
                            // 3, so records 2, 1 and 0 are requested; a count of 0 gives −1 and
                            // the end command goes out at once.
                            if (data[2] == 9 && data[4] == 0 && data.length > 7) {
                                recordSyncIndex = (data[6] & 0xFF) | (data[7] & 0xFF) << 8;
                                recordSyncIndex--;
                                Log.e("@@@@@", "=总条数==" + recordSyncIndex);
                                if (recordSyncIndex >= 0) {
                                    // The loading dialog is created through runOnUiThread so it is
                                    // shown on the UI thread.
                                    runOnUiThread(new BaseAtys.LoadingDialogTask(this, "同步中"));
                                    final byte[] bytes = helper.recordSyncCommand(recordSyncIndex);
                                    manager.sendPacket(bytes);
                                } else {
                                    manager.sendPacket(helper.endCommand);
                                }
                            } else if (data[2] == 20 && data[4] == 1 && data.length > 18) {

                                // Category from the code in byte 8: 11–20 give 2, 21–25 give 3,
                                // 26–29 give 4, and any other code, including 0–9, stays 0.
                                int currentTreatmentType = 0;
                                switch (data[8]) {
                                    case 11:
                                    case 12:
                                    case 13:
                                    case 14:
                                    case 15:
                                    case 16:
                                    case 17:
                                    case 18:
                                    case 19:
                                    case 20: {
                                        currentTreatmentType = 2;
                                        break;
                                    }
                                    case 21:
                                    case 22:
                                    case 23:
                                    case 24:
                                    case 25: {
                                        currentTreatmentType = 3;
                                        break;
                                    }
                                    case 26:
                                    case 27:
                                    case 28:
                                    case 29: {
                                        currentTreatmentType = 4;
                                        break;
                                    }
                                }
                                // Codes n and n+11 share a name for n from 0 to 9. Codes 21–29
                                // each have their own name, and unknown codes leave the name
                                // empty.
                                String name = "";
                                String name1 = "";
                                switch (data[8]) {
                                    case 0:
                                    case 11: {
                                        name = "压力性尿失禁";
                                        break;
                                    }
                                    case 1:
                                    case 12: {
                                        name = "混合型尿失禁";
                                        break;
                                    }
                                    case 2:
                                    case 13: {
                                        name = "急迫性尿失禁";
                                        break;
                                    }
                                    case 3:
                                    case 14: {
                                        name = "产后盆底痛";
                                        break;
                                    }
                                    case 4:
                                    case 15: {
                                        name = "慢性盆腔疼痛";
                                        break;
                                    }
                                    case 5:
                                    case 16: {
                                        name = "阴道松弛";
                                        break;
                                    }
                                    case 6:
                                    case 17: {
                                        name = "性功能障碍";
                                        break;
                                    }
                                    case 7:
                                    case 18: {
                                        name = "阴道口闭合不全";
                                        break;
                                    }
                                    case 8:
                                    case 19: {
                                        name = "子宫内膜薄";
                                        break;
                                    }
                                    case 9:
                                    case 20: {
                                        name = "脏器脱垂";
                                        break;
                                    }

                                    case 21: {
                                        name = "产后腰背痛";
                                        break;
                                    }
                                    case 22: {
                                        name = "肩颈疼痛";
                                        break;

                                    }
                                    case 23: {
                                        name = "产后恢复";
                                        break;

                                    }
                                    case 24: {
                                        name = "产后排尿";
                                        break;

                                    }

                                    case 25: {
                                        name = "腹直肌康复";
                                        break;
                                    }
                                    case 26: {
                                        name = "产后催乳";
                                        break;
                                    }
                                    case 27: {
                                        name = "乳腺疏通";
                                        break;
                                    }
                                    case 28: {
                                        name = "乳腺增生";
                                        break;
                                    }
                                    case 29: {
                                        name = "乳腺保养";
                                        break;
                                    }
                                }

                                // Plan title for category 2: byte 9 values 0, 1, 2 and 3 pick
                                // plans c, d, a and b, and anything else picks the routine plan.
                                if (currentTreatmentType == 2) {
                                    switch (data[9]) {
                                        case 0: {
                                            name1 = getString(R.string.pelvic_floor_treatment_plan_c);
                                            break;
                                        }
                                        case 1: {
                                            name1 = getString(R.string.pelvic_floor_treatment_plan_d);

                                            break;
                                        }
                                        case 2: {
                                            name1 = getString(R.string.pelvic_floor_treatment_plan_a);

                                            break;
                                        }
                                        case 3: {
                                            name1 = getString(R.string.pelvic_floor_treatment_plan_b);

                                            break;
                                        }
                                        default: {
                                            name1 = getString(R.string.pelvic_floor_treatment_plan_routine);

                                        }
                                    }
                                } else {
                                    // For other categories, value 1 gives the doctor-order plan in
                                    // category 0 or for code 25 in category 3, and the custom plan
                                    // otherwise. Example: code 25 is category 3, index 4, which is
                                    // the only category-3 index seeded with a doctor-order plan.
                                    switch (data[9]) {
                                        case 1: {
                                            if (currentTreatmentType == 0 || (currentTreatmentType == 3 &&
                                                    name.equals("腹直肌康复"))) {
                                                name1 = getString(R.string.pelvic_floor_treatment_plan_doctororder);
                                            } else {
                                                name1 = getString(R.string.pelvic_floor_treatment_plan_custom);
                                            }
                                            break;
                                        }
                                        case 2: {
                                            name1 = getString(R.string.pelvic_floor_treatment_plan_a);

                                            break;
                                        }
                                        case 3: {
                                            name1 = getString(R.string.pelvic_floor_treatment_plan_b);

                                            break;
                                        }
                                        default: {
                                            name1 = getString(R.string.pelvic_floor_treatment_plan_routine);

                                        }
                                    }
                                }

                                // Byte 14 is the current stage, read unsigned.
                                int treatmentNowTime = 0xff & data[14];
                                int treatmentIntervalDays = 0;
                                // Bytes 11 (low) and 12 (high) form a 16-bit duration, e.g. 2C 01
                                // gives 300. It is formatted for the record and uploaded as the
                                // time length.
                                treatmentIntervalDays = 0xff & data[12];
                                treatmentIntervalDays = treatmentIntervalDays << 8 | (0xff & data[11]);
                                //治疗强度
                                int treatmentStrength = 0xff & data[13];
                                //开始时间
                                long startTime = ((0xff & data[18]) << 24 | (0xff & data[17]) << 16 | (0xff & data[16]) << 8
                                        | (0xff & data[15])) - TimeZone.getDefault().getRawOffset() / 1000;
                                // Index of the title within its category, matching the index i
                                // used when seeding the plan table. For 1–9 and 12–20 it equals
                                // the name number, 22–25 map to 1–4 and 27–29 to 1–3, while codes
                                // 0, 11, 21 and 26 stay 0.
                                int treatmentTypeNumber = 0;
                                switch (data[8]) {
                                    case 1:
                                    case 12:
                                    case 22:
                                    case 27: {
                                        treatmentTypeNumber = 1;
                                        break;
                                    }
                                    case 2:
                                    case 13:
                                    case 23:
                                    case 28: {
                                        treatmentTypeNumber = 2;
                                        break;
                                    }
                                    case 3:
                                    case 14:
                                    case 24:
                                    case 29: {
                                        treatmentTypeNumber = 3;
                                        break;
                                    }
                                    case 4:
                                    case 15:
                                    case 25: {
                                        treatmentTypeNumber = 4;
                                        break;
                                    }
                                    case 5:
                                    case 16: {
                                        treatmentTypeNumber = 5;
                                        break;
                                    }
                                    case 6:
                                    case 17: {
                                        treatmentTypeNumber = 6;
                                        break;
                                    }
                                    case 7:
                                    case 18: {
                                        treatmentTypeNumber = 7;
                                        break;
                                    }
                                    case 8:
                                    case 19: {
                                        treatmentTypeNumber = 8;
                                        break;
                                    }
                                    case 9:
                                    case 20: {
                                        treatmentTypeNumber = 9;
                                        break;
                                    }
                                }


                                Log.e("@@@@@@@@@@@@", currentTreatmentType + "===" + treatmentTypeNumber + "==" + name1);

                                // The plan row is found by category, index and title. If none
                                // matches, the loading dialog is closed and the rest of this
                                // frame's handling is skipped; no index command is sent for it.
                                ChooseTreatmentInfo info = treatmentDao.findTreatment(currentTreatmentType, treatmentTypeNumber, name1);
                                if (info == null) {
                                    dismissLoading();
                                    continue;
                                }
                                // For doctor-order plans the device's byte 10 overrides the stored
                                // stage total.
                                if (name1.contains("医嘱")) {
                                    info.treatmentTotal = data[10];
                                }
                                // The row is updated before the record is built, so the upload
                                // later reads the device's stage from info.
                                info.treatmentNum = treatmentNowTime;
                                treatmentDao.updateTreatment(info);
                                AllevikRecord record;
                                // Plan d and custom records store an empty progress text; others
                                // store stage over total, e.g. "5/36".
                                if ((name1.equals(getString(R.string.pelvic_floor_treatment_plan_d)) || name1.equals(getString(R.string.pelvic_floor_treatment_plan_custom)))) {
                                    record = new AllevikRecord(UserSession.getInstance().getUserId(), startTime * 1000, "", treatmentFormatter.formatMinSecCn(treatmentIntervalDays), treatmentStrength, info.treatmentName, name,
                                            currentTreatmentType);
                                } else {
                                    record = new AllevikRecord(UserSession.getInstance().getUserId(), startTime * 1000, treatmentNowTime + "/" + info.treatmentTotal, treatmentFormatter.formatMinSecCn(treatmentIntervalDays), treatmentStrength, info.treatmentName, name,
                                            currentTreatmentType);
                                }


                                // Only a result other than -1 acknowledges the record and moves
                                // the countdown down one; on -1 nothing is sent and the index
                                // stays.
                                int id = recordDao.saveAllevikRecord(record);
                                if (id != -1) {
                                    // The current index is acknowledged before the decrement. The
                                    // next request goes out only when the device's acknowledgement
                                    // frame (length 9, sub-code 2) arrives.
                                    final byte[] syncCmd = helper.getRecordIndexCommand(recordSyncIndex);
                                    manager.sendPacket(syncCmd);
                                    recordSyncIndex--;
                                    // Doctor-order records go to the machine-doctor endpoint, and
                                    // only when the bound model contains "TFT". All other records
                                    // go to the treatment endpoint.
                                    if (name1.contains("医嘱")) {

                                        // The Device_binding preference is split on "#": the first
                                        // part is used as the model and the second as the MAC.
                                        if (PrefsUtil.getStringPref(AllevikMainActivity.this, "Device_binding").split("#")[0].contains("TFT")) {
                                            int number = 0;
                                            // The title's position in the category's AlleVikTables
                                            // list is uploaded as a number; any other category
                                            // leaves it 0.
                                            switch (currentTreatmentType) {
                                                case 0:
                                                case 2: {
                                                    number = AlleVikTables.indexOfTreatmentTitle(this, name);

                                                    break;
                                                }
                                                case 3: {
                                                    number = AlleVikTables.indexOfExtraTreatmentTitle(this, name);

                                                    break;
                                                }
                                                case 4: {
                                                    number = AlleVikTables.indexOfSecondaryTreatmentTitle(this, name);

                                                    break;

                                                }
                                                default:

                                            }

                                            String[] binding = PrefsUtil.getStringPref(this, "Device_binding").split("#");
                                            DoctorDeviceData data1 = new DoctorDeviceData(binding[0], binding[1],
                                                    CommonUtils.formatDateTime(startTime * 1000), treatmentIntervalDays, currentTreatmentType + "", "", treatmentNowTime, number + "");
                                            RetrofitClient.subscribeResult(RetrofitClient.getInstance()
                                                            .getService(AllevikApi.class)
                                                            .uploadMachineDoctor(data1),
                                                    "/rest/mobile/plevic/uploadMachineDoctorDo",
                                                    new AllevikMainCallback(this));
                                        }

                                    } else {
                                        // clientId is the local record's id, so server results can
                                        // be matched to the row; the callback also receives the
                                        // record.
                                        AllevikRecordUpload allevikRecordUpload = new AllevikRecordUpload();
                                        allevikRecordUpload.setClientId(record.id + "");
                                        String[] binding = PrefsUtil.getStringPref(this, "Device_binding").split("#");
                                        allevikRecordUpload.setModel(binding[0]);
                                        allevikRecordUpload.setMac(binding[1]);
                                        allevikRecordUpload.setStartTime(CommonUtils.formatDateTime(record.StartTime));
                                        allevikRecordUpload.setTimeLong(treatmentIntervalDays);
                                        allevikRecordUpload.setTreatmentId(record.treatmentId);
                                        allevikRecordUpload.setStrength(record.strength);
                                        // Interval, stage and total come from the plan row just
                                        // updated, not from the frame.
                                        allevikRecordUpload.setIntervalDays(info.interval);
                                        allevikRecordUpload.setNowStage(info.treatmentNum);
                                        allevikRecordUpload.setStages(info.treatmentTotal);
                                        allevikRecordUpload.setTreatmentType(info.treatmentType);
                                        allevikRecordUpload.setPlanType(record.plan);
                                        Log.e("@@@@@@", allevikRecordUpload.toString() + "========");
                                        RetrofitClient.subscribeResult(RetrofitClient.getInstance()
                                                        .getService(AllevikApi.class)
                                                        .uploadTreatmentAb(allevikRecordUpload),
                                                "/rest/mobile/plevic/uploadTreatmentAbDo",
                                                new AllevikRecordUpdateCallback(this, record));
                                    }
                                }
                            } else if (data[2] == 9 && data[4] == 2) {
                                // Device acknowledged the last record: request the next index, or
                                // send the end command once the countdown has passed 0.
                                if (recordSyncIndex >= 0) {
                                    byte[] syncCmd = helper.recordSyncCommand(recordSyncIndex);
                                    manager.sendPacket(syncCmd);
                                } else {
                                    manager.sendPacket(helper.endCommand);
                                }
                            }
                            // Leaves the switch, so the dismissLoading call after this if-chain is
                            // skipped for records.
                            break;
                        } else if ((data[0] & 0xff) == 0xF1 && data[3] == 1) {
                            UiThreadExecutor.cancelAll("AllevikMainActivity");
                            manager.sendPacket(helper.getStartCommand());
                            sendStatusRequest();
                            break;
                        } else if ((data[0] & 0xff) == 0xF1 && data[3] == 2 && data.length > 7) {
                            UiThreadExecutor.cancelAll("AllevikMainActivity");
                            PrefsUtil.putIntPref(this, "Power", data[7]);
                            EventBus.getDefault().post(new AllevikApiConfig());
                            PrefsUtil.putIntPref(this, "DeviceVersion", (deviceVersion = (data[5] & 0xFF | (data[6] & 0xFF) << 8)));
                            break;
                        } else if ((data[0] & 0xFF) == 0xF1 && data[3] == 0x0F && data.length > 4) {
                            if (data[4] == 1) {
                                sendBroadcast(new Intent("bluetooth_status").putExtra("status", 8));
                                ToastUtil.show("充电中，不能使用");
                            } else if (data[4] == 2) {
                                sendBroadcast(new Intent("bluetooth_status").putExtra("status", 8));
                                ToastUtil.show("低电，不能使用");
                            }
                            monitorFragment.updateConnectionState(false);
                            PrefsUtil.putIntPref(this, "Power", 0);
                            manager.disconnect();

                            UiThreadExecutor.cancelAll("AllevikMainActivity");
                            break;

                        } else if ((data[0] & 0xff) == 0xF1 && data[2] == 8 && data[3] == 9) {
                            if (data.length <= 6) {
                                break;
                            }
                            // Bytes 5 (low) and 6 (high) give the report count, e.g. 02 00
                            // requests index 1 then 0. A count of 0 falls through to
                            // dismissLoading below.
                            reportSyncIndex = (data[5] & 0xFF | (data[6] & 0xFF) << 8);
                            reportSyncIndex--;
                            if (reportSyncIndex >= 0) {
                                runOnUiThread(new BaseAtys.LoadingDialogTask(this, "同步中"));
                                final byte[] bytes = helper.reportSyncCommand(reportSyncIndex);
                                manager.sendPacket(bytes);
                                break;
                            }
                        } else if ((data[0] & 0xff) == 0xF1 && data[3] == 9) {

                            // Device acknowledged a report: request the next one. When the
                            // countdown is finished, control falls through to dismissLoading.
                            if (data[2] == 9 && data.length > 4 && data[4] == 2) {
                                if (reportSyncIndex >= 0) {
                                    byte[] syncCmd = helper.reportSyncCommand(reportSyncIndex);
                                    manager.sendPacket(syncCmd);
                                    break;
                                }
                            } else {
                                // 仅在本页面处于前台时处理报告数据
                                boolean isFeatureTop;
                                if (TextUtils.isEmpty("AllevikMainActivity")) {
                                    isFeatureTop = false;
                                } else {
                                    isFeatureTop = false;
                                    // Checks whether the top activity of the front task has a
                                    // class name containing "AllevikMainActivity".
                                    List<ActivityManager.RunningTaskInfo> runningTasks = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1);
                                    for (ActivityManager.RunningTaskInfo info : runningTasks) {
                                        ComponentName topActivity = info.topActivity;
                                        if (topActivity.getShortClassName().contains("AllevikMainActivity")) {
                                            isFeatureTop = true;
                                            break;
                                        }
                                    }
                                }
                                // Report data is dropped while another screen is in front or when
                                // the frame is too short to carry a segment number in byte 7.
                                if (!isFeatureTop || data.length <= 7) {
                                    break;
                                }
                                // Segment 0 carries the report header: start time in bytes 13–16,
                                // little-endian and shifted back by the zone offset, followed by
                                // one value per byte up to 28.
                                if (data[7] == 0 && data.length > 28) {
                                    reportStartTime = ((0xff & data[16]) << 24 | (0xff & data[15]) << 16 | (0xff & data[14]) << 8
                                            | (0xff & data[13])) - TimeZone.getDefault().getRawOffset() / 1000;
                                    reportFillingState = data[17];
                                    reportAssessmentResults = data[18];
                                    reportMuscleGradeI = data[19] & 0xff;
                                    reportMuscleGradeII = data[20] & 0xff;
                                    reportShrink = data[21] & 0xff;
                                    reportShrinkII = (data[22] & 0xff);
                                    reportGradeII = data[23] & 0xff;
                                    reportResting = data[24];
                                    reportShrinkI = (data[25] & 0xff);
                                    reportGradeI = data[26] & 0xff;
                                    reportMuscleGradeIITime = data[27];
                                    reportMuscleGradeIIIndex = data[28];
                                } else if (data[7] == 1) {
                                    // Segments 1 to 4 append curve or muscle samples, and the
                                    // final byte of each frame is never copied; segment 1 data
                                    // starts at byte 59 and the others at byte 9.
                                    for (int j = 59; j < data.length - 1; j++) {
                                        reportCurveValues.add(data[j] & 0xff);
                                    }
                                } else if (data[7] == 2) {
                                    for (int j = 9; j < data.length - 1; j++) {
                                        reportCurveValues.add(data[j] & 0xff);
                                    }
                                } else if (data[7] == 3) {
                                    // Segment 3 splits: bytes 9–43 feed the curve list, bytes
                                    // 14–43 also feed the muscle list, and bytes from 44 on feed
                                    // only the muscle list. Example: a 60-byte frame adds 35 curve
                                    // values and 30 + 15 = 45 muscle values.
                                    for (int j = 9; j < data.length - 1; j++) {
                                        if (j < 9 + 35) {
                                            reportCurveValues.add(data[j] & 0xff);
                                            if (j >= 9 + 5) {
                                                reportMuscleValues.add(data[j] & 0xff);
                                            }
                                        } else {
                                            reportMuscleValues.add(data[j] & 0xff);

                                        }
                                    }
                                } else if (data[7] == 4) {
                                    for (int j = 9; j < data.length - 1; j++) {
                                        reportMuscleValues.add(data[j] & 0xff);
                                    }
                                } else if (data[7] == 5) {
                                    for (int j = 9; j < data.length - 1; j++) {
                                        reportMuscleValues.add(data[j] & 0xff);
                                    }
                                    // Segment 5 adds its last muscle values and then builds the
                                    // report from everything collected since segment 0. Both lists
                                    // are stored as Gson JSON arrays, e.g. [12,30] becomes
                                    // "[12,30]".
                                    AllevikReport report = new AllevikReport(UserSession.getInstance().getUserId(),
                                            reportFillingState,
                                            reportAssessmentResults,
                                            reportMuscleGradeI,
                                            reportMuscleGradeII,
                                            reportShrink,
                                            reportShrinkI,
                                            reportShrinkII,
                                            reportGradeI,
                                            reportGradeII,
                                            reportMuscleGradeIITime,
                                            reportResting,
                                            reportMuscleGradeIIIndex,
                                            reportStartTime * 1000,
                                            listCodec.toJson(reportMuscleValues),
                                            listCodec.toJson(reportCurveValues),
                                            deviceVersion
                                    );
                                    // Upload, acknowledgement and list clearing happen only when
                                    // the save does not return -1; otherwise the collected lists
                                    // and index stay as they are.
                                    int id = reportDao.saveReport(report);
                                    if (id != -1) {
                                        AllevikReportUpload upload = new AllevikReportUpload();
                                        upload.setClientId(report.id + "");
                                        String[] binding = PrefsUtil.getStringPref(this, "Device_binding").split("#");
                                        upload.setModel(binding[0]);
                                        upload.setMac(binding[1]);
                                        upload.setStartTime(CommonUtils.formatDateTime(report.StartTime));
                                        // The uploaded time length is a fixed 69.
                                        upload.setTimeLong(69L);
                                        upload.setDeviceVersion(deviceVersion);
                                        upload.setFillingState(report.fillingState);
                                        upload.setAssessmentResults(report.AssessmentResults);
                                        // The stored value is divided by 10 for upload, e.g. 25
                                        // becomes 2.5.
                                        upload.setMuscleGrade1Time(((float) report.MuscleGradeITime) / 10.0F);
                                        upload.setMuscleGrade1Json(report.MuscleGradeIJson);
                                        upload.setMuscleGrade2Json(report.MuscleGradeIIJson);
                                        upload.setMuscleGrade2Number(report.MuscleGradeIINumber);
                                        upload.setShrink(report.Shrink);
                                        upload.setShrink1(report.ShrinkI);
                                        upload.setShrink2(report.ShrinkII);
                                        upload.setGrade1(report.GradeI);
                                        upload.setGrade2(report.GradeII);
                                        upload.setMuscleGrade1(report.MuscleGradeI);
                                        upload.setMuscleGrade2(report.MuscleGradeII);
                                        upload.setResting(report.Resting);

                                        RetrofitClient.subscribeResult(RetrofitClient.getInstance()
                                                        .getService(AllevikApi.class)
                                                        .uploadMuscleReport(upload),
                                                "/rest/mobile/plevic/upoloadMuscleReport",
                                                new AllevikMainCallback2(this));
                                        // The current index is acknowledged before the decrement;
                                        // the lists are cleared so the next report starts empty.
                                        final byte[] bytes = helper.getReportIndexCommand(reportSyncIndex);
                                        reportMuscleValues.clear();
                                        reportCurveValues.clear();
                                        manager.sendPacket(bytes);
                                        reportSyncIndex--;
                                    }
                                }
                                break;
                            }
                        } else {
                            // Frames with any other command byte are ignored.
                            break;
                        }
                        // Reached only when a report count or report acknowledgement finds nothing
                        // left to request; every other branch breaks before this.
                        dismissLoading();
                    }
                    break;
                }
            }
        }
    }

    /**
     * Stores every status in currentTab. Status 8 marks the monitor disconnected, plays audio clip
     * 7 and closes the loading dialog; status 0 marks it connected and plays clip 9.
     */
    @Override
    public void onStatusChanged(int status) {
        currentTab = status;
        if (status == 8) {
            monitorFragment.updateConnectionState(false);
            audioPlayer.playAsset(getString(AlleVikTables.audioTitleIds[7]));
            dismissLoading();
        } else if (status == 0) {
            monitorFragment.updateConnectionState(true);

            audioPlayer.playAsset(getString(AlleVikTables.audioTitleIds[9]));
        }
    }


    /**
     * The body is empty and never calls super, so the back key has no effect on this screen.
     */
    @Override
    public void onBackPressed() {


    }

    /**
     * Receives Boolean events posted on EventBus and only logs them.
     */
    @Subscribe
    public void onEvent(boolean reConected) {
        Log.e(reConected + "@@@@", "=====" + reConected);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Time sync runs on every resume, sending the command four times.
        sendTimeSync();
    }

    /**
     * After a recreation, fragments are recovered by tag and any missing one is rebuilt. The tab
     * array is then built, and the plan table is seeded when it has no rows.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            monitorFragment = (AllevikMoniterFragment) getSupportFragmentManager()
                    .findFragmentByTag(fragmentTags[0]);
            historyFragment = (AllevikHistoryFragmentNew) getSupportFragmentManager()
                    .findFragmentByTag(fragmentTags[1]);
            findFragment = (FindFragment) getSupportFragmentManager()
                    .findFragmentByTag(fragmentTags[2]);
            oxygenFragment = (OxygenMyFragment) getSupportFragmentManager()
                    .findFragmentByTag(fragmentTags[3]);
        }


        if (monitorFragment == null) {
            monitorFragment = AllevikMoniterFragment_.builder().build();
        }
        if (historyFragment == null) {
            historyFragment = AllevikHistoryFragmentNew_.builder().build();
        }
        if (findFragment == null) {
            findFragment = FindFragment_.builder().build();
        }
        if (oxygenFragment == null) {
            oxygenFragment = OxygenMyFragment_.builder().build();
        }
        tabFragments = new Fragment[]{
                monitorFragment,
                historyFragment,
                findFragment,
                oxygenFragment
        };


        // DAOs are built with the application context, so they do not hold a reference to the
        // activity.
        treatmentDao = new DaoHelperChooseTreatmentInfo(getApplicationContext());
        recordDao = new DaoHelperAllevikRecord(getApplicationContext());
        reportDao = new DaoHelperAllevikReport(getApplicationContext());
        List<ChooseTreatmentInfo> treatmentType = treatmentDao.queryChooseTreatmentInfo();
        // Seeding runs only when the query returns null or an empty list, so existing plan rows
        // are never duplicated.
        if (treatmentType == null || treatmentType.size() == 0) {
            //选择方案
            for (int type : tabTypes) {
                // A fresh list is built for each category and saved at the end of that category's
                // loop.
                treatmentList = new ArrayList<ChooseTreatmentInfo>();
                if (type == 0) {
                    // Category 0 seeds five plans per title index: routine, a, b, doctor-order and
                    // f.
                    for (int i = 0; i < AlleVikTables.treatmentTitleIds.length; i++) {
                        String title = getString(R.string.pelvic_floor_treatment_plan_routine);
                        ChooseTreatmentInfo infoC = new ChooseTreatmentInfo(title, 3, 0, 12, 36, i, type);
                        treatmentList.add(infoC);


                        title = getString(R.string.pelvic_floor_treatment_plan_a);
                        ChooseTreatmentInfo infoA = new ChooseTreatmentInfo(title, 2, 0, 30, 60, i, type);
                        treatmentList.add(infoA);

                        title = getString(R.string.pelvic_floor_treatment_plan_b);
                        ChooseTreatmentInfo infoB = new ChooseTreatmentInfo(title, 2, 0, 42, 84, i, type);
                        treatmentList.add(infoB);

                        title = getString(R.string.pelvic_floor_treatment_plan_doctororder);
                        ChooseTreatmentInfo infoD = new ChooseTreatmentInfo(title, 0, 0, 0, 0, i, type);
                        treatmentList.add(infoD);

                        title = getString(R.string.pelvic_floor_treatment_plan_f);
                        ChooseTreatmentInfo infoF = new ChooseTreatmentInfo(title, 0, 0, 0, 0, i, type);
                        treatmentList.add(infoF);
                    }
                } else if (type == 2) {
                    // Category 2 seeds three plans per title index: c, d and f_1.
                    for (int i = 0; i < AlleVikTables.treatmentTitleIds.length; i++) {
                        String title = getString(R.string.pelvic_floor_treatment_plan_c);
                        ChooseTreatmentInfo infoC = new ChooseTreatmentInfo(title, 1, 0, 21, 21, i, type);
                        treatmentList.add(infoC);


                        title = getString(R.string.pelvic_floor_treatment_plan_d);
                        ChooseTreatmentInfo infoD = new ChooseTreatmentInfo(title, 1, 0, 9999, 9999, i, type);
                        treatmentList.add(infoD);


                        title = getString(R.string.pelvic_floor_treatment_plan_f_1);
                        ChooseTreatmentInfo infoF = new ChooseTreatmentInfo(title, 0, 0, 0, 0, i, type);
                        treatmentList.add(infoF);
                    }
                } else if (type == 3) {
                    // Category 3: indexes 0–1 get routine, a and custom; index 2 gets routine and
                    // custom; index 3 gets routine, a and custom with smaller numbers; indexes
                    // from 4 get routine and doctor-order. Every index then gets plan f.
                    for (int i = 0; i < AlleVikTables.extraTreatmentTitleIds.length; i++) {
                        if (i < 2) {
                            String title = getString(R.string.pelvic_floor_treatment_plan_routine);
                            ChooseTreatmentInfo infoC = new ChooseTreatmentInfo(title, 1, 0, 10, 10, i, type);
                            treatmentList.add(infoC);
                            title = getString(R.string.pelvic_floor_treatment_plan_a);
                            ChooseTreatmentInfo infoD = new ChooseTreatmentInfo(title, 1, 0, 4, 4, i, type);
                            treatmentList.add(infoD);
                            title = getString(R.string.pelvic_floor_treatment_plan_custom);
                            ChooseTreatmentInfo infoF = new ChooseTreatmentInfo(title, 0, 0, 0, 0, i, type);
                            treatmentList.add(infoF);
                        } else if (i == 2) {
                            String title = getString(R.string.pelvic_floor_treatment_plan_routine);
                            ChooseTreatmentInfo infoC = new ChooseTreatmentInfo(title, 1, 0, 10, 10, i, type);
                            treatmentList.add(infoC);
                            title = getString(R.string.pelvic_floor_treatment_plan_custom);
                            ChooseTreatmentInfo infoF = new ChooseTreatmentInfo(title, 0, 0, 0, 0, i, type);
                            treatmentList.add(infoF);
                        } else {
                            String title = getString(R.string.pelvic_floor_treatment_plan_routine);
                            if (i == 3) {
                                ChooseTreatmentInfo infoC = new ChooseTreatmentInfo(title, 1, 0, 5, 5, i, type);
                                treatmentList.add(infoC);

                                title = getString(R.string.pelvic_floor_treatment_plan_a);
                                ChooseTreatmentInfo infoD = new ChooseTreatmentInfo(title, 1, 0, 3, 3, i, type);
                                treatmentList.add(infoD);

                                title = getString(R.string.pelvic_floor_treatment_plan_custom);
                                ChooseTreatmentInfo infoF = new ChooseTreatmentInfo(title, 0, 0, 0, 0, i, type);
                                treatmentList.add(infoF);
                            } else {
                                ChooseTreatmentInfo infoC = new ChooseTreatmentInfo(title, 1, 0, 10, 10, i, type);
                                treatmentList.add(infoC);

                                title = getString(R.string.pelvic_floor_treatment_plan_doctororder);
                                ChooseTreatmentInfo infoD = new ChooseTreatmentInfo(title, 0, 0, 0, 0, i, type);
                                treatmentList.add(infoD);
                            }
                        }
                        // Appended for every category-3 index, after whichever branch ran.
                        String title = getString(R.string.pelvic_floor_treatment_plan_f);
                        ChooseTreatmentInfo infoF = new ChooseTreatmentInfo(title, 0, 0, 0, 0, i, type);
                        treatmentList.add(infoF);
                    }
                } else if (type == 4) {
                    // Category 4: every index gets routine, a and custom, then plan f. Only the
                    // routine plan's numbers vary by index: 5 for index 0, 10 for index 3 and 12
                    // otherwise.
                    for (int i = 0; i < AlleVikTables.secondaryTreatmentTitleIds.length; i++) {
                        String title = getString(R.string.pelvic_floor_treatment_plan_routine);
                        if (i == 0) {
                            ChooseTreatmentInfo infoC = new ChooseTreatmentInfo(title, 1, 0, 5, 5, i, type);
                            treatmentList.add(infoC);

                            title = getString(R.string.pelvic_floor_treatment_plan_a);
                            ChooseTreatmentInfo infoD = new ChooseTreatmentInfo(title, 1, 0, 4, 4, i, type);
                            treatmentList.add(infoD);

                            title = getString(R.string.pelvic_floor_treatment_plan_custom);
                            ChooseTreatmentInfo infoF = new ChooseTreatmentInfo(title, 0, 0, 0, 0, i, type);
                            treatmentList.add(infoF);
                        } else if (i == 3) {
                            ChooseTreatmentInfo infoC = new ChooseTreatmentInfo(title, 1, 0, 10, 10, i, type);
                            treatmentList.add(infoC);

                            title = getString(R.string.pelvic_floor_treatment_plan_a);
                            ChooseTreatmentInfo infoD = new ChooseTreatmentInfo(title, 1, 0, 4, 4, i, type);
                            treatmentList.add(infoD);

                            title = getString(R.string.pelvic_floor_treatment_plan_custom);
                            ChooseTreatmentInfo infoF = new ChooseTreatmentInfo(title, 0, 0, 0, 0, i, type);
                            treatmentList.add(infoF);
                        } else {
                            ChooseTreatmentInfo infoC = new ChooseTreatmentInfo(title, 1, 0, 12, 12, i, type);
                            treatmentList.add(infoC);

                            title = getString(R.string.pelvic_floor_treatment_plan_a);
                            ChooseTreatmentInfo infoD = new ChooseTreatmentInfo(title, 1, 0, 4, 4, i, type);
                            treatmentList.add(infoD);

                            title = getString(R.string.pelvic_floor_treatment_plan_custom);
                            ChooseTreatmentInfo infoF = new ChooseTreatmentInfo(title, 0, 0, 0, 0, i, type);
                            treatmentList.add(infoF);
                        }
                        title = getString(R.string.pelvic_floor_treatment_plan_f);
                        ChooseTreatmentInfo infoF = new ChooseTreatmentInfo(title, 0, 0, 0, 0, i, type);
                        treatmentList.add(infoF);
                    }
                }
                // Saves this category's rows before the loop moves on to the next category.
                treatmentDao.saveAllTreatment(treatmentList);
            }
        }
    }


    /**
     * Scratch list reused by the seeding loop in onCreate.
     */
    public List<ChooseTreatmentInfo> treatmentList;


    /**
     * Header values from segment 0 of the report being received; they persist across frames until
     * segment 5 saves them.
     */
    public int reportFillingState, reportAssessmentResults, reportMuscleGradeI, reportMuscleGradeII, reportShrink, reportShrinkII, reportGradeII, reportResting, reportShrinkI, reportGradeI, reportMuscleGradeIITime, reportMuscleGradeIIIndex;
    /**
     * Sample lists filled by segments 1 to 5 and cleared only after a report is saved.
     */
    public List<Integer> reportMuscleValues = new ArrayList<Integer>();
    public List<Integer> reportCurveValues = new ArrayList<Integer>();

    /**
     * Report start time in seconds, already shifted back by the zone offset; it is multiplied by
     * 1000 when the report is saved.
     */
    public long reportStartTime = 0;

    /**
     * Serializes the two sample lists to JSON strings for the stored report.
     */
    public Gson listCodec = new Gson();
    /**
     * Device version from the last status reply, saved into each report and its upload.
     */
    public int deviceVersion = 0;


}
