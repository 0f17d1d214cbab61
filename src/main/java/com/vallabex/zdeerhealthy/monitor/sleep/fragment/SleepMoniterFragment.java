/*
 * Shows the newest stored sleep-type record for the logged-in user and turns live frames from the
 * watch into on-screen readings. onCreate opens the SleepInfo DAO and passes rows whose isUpdate
 * is "0" to UploadSleepListService. onResume redraws the last record through refreshSleepData,
 * then blanks the live readout through resetValues. Frames passed to handleWatchData update the
 * readouts, battery icon, stored firmware version and stored settings. Button taps write monitor
 * commands through the host activity's BLE service and open DailyMonitorActiviy_. errorView must
 * be built by setInitData before refreshSleepData runs, because that method shows or hides it.
 */
package com.vallabex.zdeerhealthy.monitor.sleep.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.alderel.base.TopBaseFragment;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.main.db.bean.SleepInfo;
import com.vallabex.zdeerhealthy.main.db.dao.DaoHelperSleepInfo;
import com.vallabex.zdeerhealthy.monitor.sleep.activity.DailyMonitorActiviy_;
import com.vallabex.zdeerhealthy.monitor.sleep.activity.SleepMainActivity;
import com.vallabex.zdeerhealthy.monitor.sleep.bean.SleepSetInfo;
import com.vallabex.zdeerhealthy.monitor.sleep.serivce.UploadSleepListService;
import com.vallabex.zdeerhealthy.oxygen.widget.ErrorView;
import com.vallabex.zdeerhealthy.oxygen.widget.ProgressView;

import app.UserSession;
import app.util.PrefsUtil;
import util.CommonUtils;
import app.util2.JsonFileWriter;
import app.ui.toast.ToastUtil;
import app.message.state.LoadState;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

public class SleepMoniterFragment extends TopBaseFragment {

    public FrameLayout contentFrame;
    public LinearLayout contentLayout;

    public TextView prText;
    public TextView spoText;
    public TextView dailyText;
    public TextView sleepText;
    public TextView timeText;
    public TextView timeLongText;
    public TextView o2Text;
    public TextView odiText;
    public TextView odiJudgeText;
    public TextView oxJudgeText;
    public TextView ignoreText;

    public ImageView electricIcon;

    // 血氧
    public ProgressView spo2Progress;
    // odi
    public ProgressView odiProgress;

    public LinearLayout getDataLayout;
    public Button getDataButton;

    public ErrorView errorView;

    /**
     * Newest SleepType 2 record chosen by refreshSleepData; it stays null until a matching row has
     * been shown.
     */
    public SleepInfo sleepInfo;
    public DaoHelperSleepInfo sleepInfoDao;

    List<SleepSetInfo> sleepSetInfos = new ArrayList<>();
    
    public Gson gson = new Gson();
    /**
     * Set in onViewCreated by casting the host activity, so the fragment must be hosted by
     * SleepMainActivity or the cast throws; every command method and the tab switch go through it.
     */
    public SleepMainActivity mainActivity;

    /**
     * Last mode byte, read from offset 14 of a 0x10 frame; the value 2 makes handleWatchData open
     * the sleep monitor screen.
     */
    public int mode=0;

    /**
     * Last pulse and SpO2 strings decoded from a 0x10 frame; "--" marks a rejected value and makes
     * handleWatchData call resetValues.
     */
    public String prStr = "--";
    public String spoStr = "--";

    @Override
    public void onViewCreated(View parentView, Bundle savedInstanceState) {
        inflateContent(R.layout.fragment_sleep_moniter);
        mainActivity = (SleepMainActivity) getActivity();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The helper is created here, before any view exists, because both the upload query below
        // and refreshSleepData read sleepInfoDao.dao.
        sleepInfoDao = new DaoHelperSleepInfo(getActivity().getApplicationContext());

        Dao<SleepInfo, Integer> dao = sleepInfoDao.dao;
        List<SleepInfo> sleepInfoList = null;
        if (dao != null) {
            try {
                QueryBuilder<SleepInfo, Integer> queryBuilder = dao.queryBuilder();
                // Newest test time first; rows whose isUpdate is the string "0" for the current
                // user are collected and, if there are any, passed to UploadSleepListService.
                queryBuilder.orderBy("oxygenTimeTest", false);
                Where<SleepInfo, Integer> where = queryBuilder.where();
                where.eq("isUpdate", "0");
                where.and();
                where.eq("user_id", UserSession.getInstance().getUserId());
                sleepInfoList = where.query();
            } catch (Exception e) {
                // A failed query is only logged, so the list stays null and no upload is started.
                Log.e("SleepMoniterFragment", "Exception" + e.getMessage() + "<-------->");
            }
        }
        if (sleepInfoList != null && sleepInfoList.size() > 0)
            UploadSleepListService.startDataService(getActivity(), sleepInfoList);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The record view is refreshed first, then the live readout is blanked and the monitor
        // buttons are disabled until a valid 0x10 frame enables them again.
        refreshSleepData();
        resetValues();
    }

    /**
     * Loads the current user's SleepType 2 rows, newest first, and shows only the first one; with
     * no rows, or after a failed query, the error view replaces the content.
     */
    public void refreshSleepData() {
        Dao<SleepInfo, Integer> dao = sleepInfoDao.dao;
        List<SleepInfo> sleepInfoList = null;
        if (dao != null) {
            try {
                QueryBuilder<SleepInfo, Integer> queryBuilder = dao.queryBuilder();
                queryBuilder.orderBy("oxygenTimeTest", false);
                Where<SleepInfo, Integer> where = queryBuilder.where();
                where.eq("SleepType", 2);
                where.and();
                where.eq("user_id", UserSession.getInstance().getUserId());
                sleepInfoList = where.query();
            } catch (Exception e) {
                Log.e("SleepMoniterFragment", "Exception" + e.getMessage() + "<-------->");
            }
        }
        if (sleepInfoList != null && sleepInfoList.size() > 0) {
            errorView.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
            // Both gauges start at 170 degrees and sweep 195. The ODI gauge is then capped at 40.
            spo2Progress.rotation = 170f;
            spo2Progress.sweepScale = 195f;
            odiProgress.rotation = 170f;
            odiProgress.sweepScale = 195f;
            odiProgress.setMaxValue(40);
            // Index 0 is the latest test because of the descending order on oxygenTimeTest.
            sleepInfo = sleepInfoList.get(0);
            spo2Progress.setValue(sleepInfo.oxygenMini);
            o2Text.setText(sleepInfo.oxygenMini + "");
            odiProgress.setSugerValue__(sleepInfo.odi);
            odiText.setText("" + sleepInfo.odi);
            timeLongText.setText(sleepInfo.timeLong);
            // Only the text before the first space goes to timeText; a null or empty result leaves
            // the earlier text in place.
            String date = CommonUtils.formatDateTime(sleepInfo.oxygenTimeTest);
            if (date != null && date.length() > 0) {
                String[] datelist = date.split(" ");
                timeText.setText(datelist[0]);
            }

            // If the record's JSON file exists but reads as empty, a toast is shown and the method
            // returns before the SpO2 and ODI verdicts are set, so those texts keep their earlier
            // values.
            if (JsonFileWriter.fileExists(sleepInfo.oxygeJsonPath)) {
                String jsonText = JsonFileWriter.readFile(sleepInfo.oxygeJsonPath);
                if (TextUtils.isEmpty(jsonText)) {
                    ToastUtil.show(getString(R.string.sleep_watch_data_exception));
                    return;
                }

                List<Integer> lineDatas = gson.fromJson(jsonText, new TypeToken<ArrayList<Integer>>(){}.getType());
            }
            // SpO2 verdict: a minimum of 90 or more picks the high text, and 89 gives the low
            // text.
            oxJudgeText.setText(sleepInfo.oxygenMini >= 90 ? getString(R.string.sleep_watch_sp_high) : getString(R.string.sleep_watch_sp_low));
            // ODI bands: below 5 is normal, from 5 up to but not including 15 is light, 15 through
            // 30 is moderate, and above 30 is severe. For example, odi 15 fails the first two
            // tests and is moderate, while 31 falls through to severe.
            if (sleepInfo.odi < 5)
                odiJudgeText.setText(getString(R.string.sleep_watch_odi1) + getString(R.string.oxygen_normal));
            else if (sleepInfo.odi < 15)
                odiJudgeText.setText(getString(R.string.sleep_watch_odi1) + getString(R.string.oxygen_light));
            else if (sleepInfo.odi <= 30)
                odiJudgeText.setText(getString(R.string.sleep_watch_odi1) + getString(R.string.oxygen_moderate));
            else
                odiJudgeText.setText(getString(R.string.sleep_watch_odi1) + getString(R.string.oxygen_severe));
        } else {
            errorView.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Handles taps from the four bound views, which it tells apart by id. When bluetoothStatus is
     * 8, every button is blocked with a toast. Below API 30, the daily, sleep and get-data buttons
     * first need WRITE_EXTERNAL_STORAGE; checkStoragePermission requests it and returns false, so
     * the user must tap again after granting.
     */
    public void onButtonClick(View view) {
        if (mainActivity.bluetoothStatus == 8) {
            ToastUtil.show("蓝牙已断开，请退出重新连接");
            return;
        }
        switch (view.getId()) {
            case R.id.tv_Daily: {
                if (Build.VERSION.SDK_INT < 30) {
                    if (checkStoragePermission(getActivity())) {
                        // The monitor type is written to the watch before the screen opens. The
                        // same value, 1 here and 2 for sleep, is passed as monitorType.
                        sendMonitorCommand(1);
                        com.vallabex.zdeerhealthy.monitor.sleep.activity.DailyMonitorActiviy_.intent(getActivity()).monitorType(1).start();
                    } else {
                        ToastUtil.show("请打开储存权限");
                    }
                } else {
                    sendMonitorCommand(1);
                    com.vallabex.zdeerhealthy.monitor.sleep.activity.DailyMonitorActiviy_.intent(getActivity()).monitorType(1).start();
                }
                break;
            }
            case R.id.tv_sleep:
                if (Build.VERSION.SDK_INT < 30) {
                    if (checkStoragePermission(getActivity())) {
                        sendMonitorCommand(2);
                        com.vallabex.zdeerhealthy.monitor.sleep.activity.DailyMonitorActiviy_.intent(getActivity()).monitorType(2).start();
                    } else {
                        ToastUtil.show("请打开储存权限");
                    }
                } else {
                    sendMonitorCommand(2);
                    com.vallabex.zdeerhealthy.monitor.sleep.activity.DailyMonitorActiviy_.intent(getActivity()).monitorType(2).start();
                }
                break;
            case R.id.bt_getData:
                if (Build.VERSION.SDK_INT < 30) {
                    if (checkStoragePermission(getActivity())) {
                        getDataLayout.setVisibility(View.GONE);
                        // Hides the prompt, switches to tab 1 and opens the history fragment's
                        // sync dialog; the prompt itself is only made visible by a 0x1c frame.
                        mainActivity.switchTab(1);
                        mainActivity.historyFragment.showSyncDialog();
                    } else {
                        ToastUtil.show("请打开储存权限");
                    }
                } else {
                    getDataLayout.setVisibility(View.GONE);
                    mainActivity.switchTab(1);
                    mainActivity.historyFragment.showSyncDialog();
                }

                break;
            case R.id.tv_ignore:
                // Ignoring only hides the prompt; nothing is sent to the watch.
                getDataLayout.setVisibility(View.GONE);
                break;

        }

    }

    /**
     * Builds the no-data view, hidden at first, and adds it to contentFrame. It must run after the
     * views are bound and before refreshSleepData toggles it.
     */
    public void setInitData() {
         errorView = ErrorView.create(getActivity());
         errorView.setView(LoadState.NoData);
         errorView.errorInfo.setText(getString(R.string.sleep_watch_no_sleep_monitoring));
         errorView.errorImage.setImageResource(R.mipmap.default_empty);
         errorView.setVisibility(View.GONE);
         contentFrame.addView(errorView);
    }


    public void sendTimeSync() {
        // Local time in seconds is epoch seconds plus the zone's raw offset, which excludes
        // daylight saving; at UTC+8 the offset adds 28800. The value is stored big-endian in bytes
        // 4 to 7 of setTimeCmd, so 0x12345678 becomes 12 34 56 78.
        long timestamps = System.currentTimeMillis() / 1000;
        long restamp = 0;
        restamp = timestamps + TimeZone.getDefault().getRawOffset() / 1000;
        mainActivity.dataConverter.setTimeCmd[4] = (byte) ((restamp >> 24) & 0xFF);
        mainActivity.dataConverter.setTimeCmd[5] = (byte) ((restamp >> 16) & 0xFF);
        mainActivity.dataConverter.setTimeCmd[6] = (byte) ((restamp >> 8) & 0xFF);
        mainActivity.dataConverter.setTimeCmd[7] = (byte) (restamp & 0xFF);
        // The shared command array is updated even when there is no BLE service; only the write is
        // skipped.
        if(null != mainActivity.manager.leService) {
            mainActivity.manager.leService.writeData(mainActivity.dataConverter.setTimeCmd);
        }
    }

    public void sendGetDataCommand() {
        // Byte 4 of epDataCmd is set to 1 before each write.
        mainActivity.dataConverter.epDataCmd[4] = (byte) 1;
        if(null != mainActivity.manager.leService) {
            mainActivity.manager.leService.writeData(mainActivity.dataConverter.epDataCmd);
        }
    }

    /**
     * Blanks both live readouts and disables the daily and sleep buttons. The enabled check makes
     * the background swap happen only once per transition to disabled.
     */
    public void resetValues() {
        // Skipped when isAdded() is false.
        if (!isAdded())
            return;
        spoText.setText("--");
        prText.setText("--");
        if (dailyText.isEnabled()) {
            dailyText.setEnabled(false);
            sleepText.setEnabled(false);
            dailyText.setBackgroundResource(R.drawable.shape_bg_button_n);
            sleepText.setBackgroundResource(R.drawable.shape_bg_button_n);
        }
    }

    public void sendMonitorCommand(int type) {
        // Byte 4 carries the monitor type, which is 1 or 2 when called from onButtonClick.
        mainActivity.dataConverter.setMonitorTypeCmd[4] = (byte) type;
        if(null != mainActivity.manager.leService) {
            mainActivity.manager.leService.writeData(mainActivity.dataConverter.setMonitorTypeCmd);
        }
    }

    /**
     * Parses one frame: byte 0 must be 0xFE, byte 1 must be 0x5A, and byte 3 selects the command.
     * Byte 0 is masked because Java bytes are signed, so without the mask 0xFE would compare as
     * -2. Frames with another header, and unknown commands, are ignored.
     */
    public void handleWatchData(byte[] data) {
        if (!isAdded())
            return;
        if (((int) (data[0] & 0xFF) == 0xFE) && data[1] == 0x5A) {
            switch (data[3]) {
                case 0x13: {
                    resetValues();
                    break;
                }
                case 0x10: {
                    // Byte 2 is read as the declared frame length, and an array shorter than that
                    // is dropped.
                    if (data.length < data[2])
                        return;
                    // A pulse byte of 127 is shown as "--".
                    prStr = (data[6] == 127) ? "--" : data[6] + "";
                    // The two SpO2 bytes are combined. When byte 4 is between 0 and 0x7F, only
                    // byte 5 counts, so 00 60 gives 96. Any result above 250 becomes "--".
                    int a = (data[4] & 0xFF00);
                    int b = (int) (data[5] & 0xFF);
                    int spoData = (a) | (b);
                    if (spoData > 250)
                        spoStr = "--";
                    else
                        spoStr = ((data[4] & 0xFF00) | (data[5] & 0xFF)) + "";
                    spoText.setText(prStr);
                    prText.setText(spoStr);
                    // Any missing reading blanks the display and disables the buttons. Two valid
                    // readings enable the buttons, with the background swap done once.
                    if (prStr.equals("--") || spoStr.equals("--"))
                        resetValues();
                    else {
                        if (!dailyText.isEnabled()) {
                            dailyText.setEnabled(true);
                            sleepText.setEnabled(true);
                            dailyText.setBackgroundResource(R.drawable.shape_bg_button);
                            sleepText.setBackgroundResource(R.drawable.shape_bg_button);
                        }
                    }

                    // The firmware version is bytes 10 and 11 taken big-endian, so 01 02 gives
                    // 258. It is saved whenever it differs from the stored value.
                    int version = ((int) ((data[10] & 0xFF) << 8)) | (int) (data[11] & 0xFF);
                    int hisversion = PrefsUtil.getIntPref(mainActivity, "FirmwareVersion");
                    if (hisversion <= 0 || hisversion != version) {
                        PrefsUtil.putIntPref(mainActivity, "FirmwareVersion", version);
                    }
                    // Byte 9 picks one of five battery icons; values outside 0 to 4 leave the icon
                    // as it was.
                    if (data[9] == 0x00) {
                        electricIcon.setImageResource(R.mipmap.watch_ic_notice1);
                    } else if (data[9] == 0x01) {
                        electricIcon.setImageResource(R.mipmap.watch_ic_notice0);
                    } else if (data[9] == 0x02) {
                        electricIcon.setImageResource(R.mipmap.watch_ic_notice2);
                    } else if (data[9] == 0x03) {
                        electricIcon.setImageResource(R.mipmap.watch_ic_notice3);
                    } else if (data[9] == 0x04) {
                        electricIcon.setImageResource(R.mipmap.watch_ic_notice4);
                    }

                    mode = data[14];

                        if (mode == 2) {

                                // With mode 2, the sleep monitor screen is started only when this
                                // app's package owns the top running task.
                                ActivityManager mActivityManager = (ActivityManager)mainActivity.getSystemService(Context.ACTIVITY_SERVICE);
                                ActivityManager.RunningTaskInfo info = mActivityManager.getRunningTasks(1).get(0);
                                if (info.topActivity.getPackageName().equals(mainActivity.getPackageName())) {
                                    DailyMonitorActiviy_.intent(getActivity())
                                            .monitorType(2).start();
                                }
                        }

                    break;
                }
                case 0x1b: {
                    // Settings frame: bytes 5 to 13 are read as unsigned values into SleepSetInfo
                    // and saved as JSON under the SleepSetInfo preference, replacing any earlier
                    // copy.
                    if (data.length <= 7)
                        return;
                    SleepSetInfo sleepSetInfo = new SleepSetInfo();
                    sleepSetInfo.setUserId(data[5] & 0xFF);
                    sleepSetInfo.setUserAge(data[6] & 0xFF);
                    sleepSetInfo.setUserSex(data[7] & 0xFF);
                    sleepSetInfo.setIsAlarm(data[8] & 0xFF);
                    sleepSetInfo.setLowSpo(data[9] & 0xFF);
                    sleepSetInfo.setLowPr(data[10] & 0xFF);
                    sleepSetInfo.setHighPr(data[11] & 0xFF);
                    sleepSetInfo.setBrightness(data[12] & 0xFF);
                    sleepSetInfo.setBacklightTime(data[13] & 0xFF);
                    PrefsUtil.putStringPref(mainActivity, "SleepSetInfo", gson.toJson(sleepSetInfo));
                    break;
                }
                case 0x1c: {
                    // A byte 4 between 1 and 127, which is positive as a signed byte, shows the
                    // get-data prompt; any other value leaves it as it is.
                    if (data[4] > 0) {
                        getDataLayout.setVisibility(View.VISIBLE);

                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Requests the permission with request code 100 and returns false, so the caller's action does
     * not run this time. The check uses getActivity(), but the request uses the activity that is passed in.
     */
    public final boolean checkStoragePermission(Activity activity) {
        int permission = ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            activity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100
            );
            return false;
        } else
            return true;

    }
}
