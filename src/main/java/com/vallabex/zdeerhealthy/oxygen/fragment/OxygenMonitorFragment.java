/*
 * Runs a live pulse-oximeter session. It receives readings through the DataListener callbacks once
 * onResume registers it with OximeterManager, colours SpO2 and pulse values against role-dependent
 * thresholds, and keeps a rolling waveform. recordSample fills the per-session lists and
 * abnormal-sample counters. When a session ends, evaluateResult shows and speaks a verdict and
 * saveResult turns the lists into an OxygenData row and a pulse JSON file under dataDir, uploads
 * them, and then resumes or disconnects. onCreate also uploads the newest stored record whose
 * isUpdate is "0".
 */
package com.vallabex.zdeerhealthy.oxygen.fragment;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;

import com.alderel.base.TopBaseFragment;
import com.alderel.bean.Result;
import com.alderel.coreservice.BaseBluetoothService;
import com.alderel.utils.diolog.CountdownDialog;
import com.alderel.view.OxygenBangtouView;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.MainActivity;
import com.vallabex.zdeerhealthy.main.db.bean.OxygenData;
import com.vallabex.zdeerhealthy.main.db.dao.DaoHelperDeviceInfo;
import com.vallabex.zdeerhealthy.main.db.dao.DaoHelperOxygenInfo;
import com.vallabex.zdeerhealthy.monitor.highoxygen.bean.HighInfo;
import com.vallabex.zdeerhealthy.monitor.allevik.activity.JsonHelper;
import com.vallabex.zdeerhealthy.monitor.allevik.audiohelp.AudioPlay;
import com.vallabex.zdeerhealthy.monitor.sleep.bean.FileUploadInfo;
import com.vallabex.zdeerhealthy.oxygen.bean.OxygenSetInfo;
import com.vallabex.zdeerhealthy.oxygen.widget.ChartView;
import com.vallabex.zdeerhealthy.oxygen.widget.ProgressPIView;
import com.vallabex.zdeerhealthy.oxygen.widget.ProgressView;
import com.vallabex.zdeerhealthy.oxygen.widget.WareformView;

import app.AppContextHolder;
import app.UserSession;
import app.health.model.OxygenBean;
import app.health.model.PacketBuffer;
import app.health.model.ValueBean;
import app.health.model.WareformEntity;
import app.util2.JsonFileWriter;
import app.media.NotificationHelper;
import app.media.AlleVikTables;
import app.net.ResultCallback;
import app.net.RetrofitClient;
import app.oximeter.ble.OximeterManager;
import app.oximeter.ble.ServiceStarter;
import app.oxygen.listener.DeleteRecordAndRefreshCallback;
import app.oxygen.listener.PopupDismissListener;
import app.oxygen.listener.RoleMenuItemListener;
import app.oxygen.listener.UploadPicCallback;
import app.oxygen.util.DateUtil;
import app.ui.toast.ToastUtil;
import app.util.PeriodicTimer;
import app.util.PrefsUtil;
import protocol.DataListener;
import protocol.ProtocolV3;
import sleep.api.SleepApi;
import net.calsanix.api.OximeterApi;
import util.CommonUtils;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class OxygenMonitorFragment extends TopBaseFragment implements DataListener {
    /**
     * Preference key whose value uploadPulseData splits on "#", reading element 0 as the model and
     * element 1 as the MAC.
     */
    private static final String PREFS_BINDING = "Device_binding";
    /**
     * Preference key that stopMonitoring sets to 8.
     */
    private static final String PREFS_DEVICE_STATUS = "Device_statu";
    /**
     * Preference key under which onAudio stores setInfo as JSON.
     */
    private static final String PREFS_OXYGEN_SET_INFO = "OxygenSetInfo";
    public MainActivity activity;

    public OxygenBangtouView bangtouView;

    public ProgressPIView piView;

    public ProgressView heartProgress, roleProgress;

    public View rootView15;

    public TextView timeText, tipText, statusText, oxygenValue, prValue, piValue, roleText, trendLabel;
    /**
     * Holds the most recent waveform entries: updateValues drops the oldest once the size passes
     * 200, and the waveform view is redrawn from this queue.
     */
    public LinkedList<WareformEntity> sampleQueue = new LinkedList<>();
    public WareformView waveform;


    public LinearLayout trendLayout;
    public ChartView chart;

    public OximeterManager bluetoothManager;
    public List<String> labels = new ArrayList<>();

    /**
     * Together with prValues and piValues, oxygenValues gets one entry per recordSample call,
     * zeros included, so the three lists stay the same length. validOxygen and validPr hold only
     * non-zero readings and drive the minimums and averages in saveResult.
     */
    public List<Integer> heartHistory = new ArrayList<>();
    public List<Integer> oxygenValues = new ArrayList<>();
    public List<Integer> prValues = new ArrayList<>();
    public List<Float> piValues = new ArrayList<>();
    public List<Integer> validOxygen = new ArrayList<>();
    public List<Integer> validPr = new ArrayList<>();

    /**
     * Every raw waveform value received during the session, unbounded until resetData. saveResult
     * writes it to the pulse JSON file.
     */
    public List<Integer> heartValues = new ArrayList<>();
    public DaoHelperOxygenInfo oxygenDao;
    public DaoHelperDeviceInfo deviceDao;
    public List<OxygenData> historyList;
    /**
     * While false, updateValues ignores readings. onIndex sets it false when it ends a session.
     */
    public boolean recording = true;
    public int lowOxygenCount = 0;
    public int highPrCount = 0;
    public int lowPrCount = 0;//低氧 高心率 低心率出现的次数
    public int role = 0;//角色   0成人，1儿童，2婴儿

    public DecimalFormat decimalFormat = new DecimalFormat("#0.0");

    /**
     * Adult defaults, replaced by applyRole. updateValues colours the pulse with all four, and
     * recordSample counts against heartHighThreshold and heartNormalThreshold.
     */
    public int heartLowThreshold = 50;
    public int heartNormalThreshold = 60;
    public int heartHighThreshold = 100;
    public int heartMaxThreshold = 120;

    public int oxygenLevel = 0;
    public int pulseRate = 0;
    public PeriodicTimer timer;
    /**
     * Base folder chosen in onViewCreated; saveResult builds dataDir/pulse/pulse_<sessionId>.json
     * from it.
     */
    public String dataDir;
    /**
     * Date-time string that names the pulse file and is parsed back into the record's start time
     * in saveResult. It is renewed whenever a session resumes.
     */
    public String sessionId;

    public ImageView heartImage;
    public Animation pulseAnimation;
    public TextView pulseTab, trendTab;
    public AudioPlay audioPlayer;
    public NotificationHelper notifier;
    /**
     * Filled from a device packet in onAudio. writeSetInfo reads every field, so it must be set
     * before that call.
     */
    public OxygenSetInfo setInfo;
    public CountdownDialog countdownDialog;

    public static void writeSetInfo(OxygenMonitorFragment fragment) {
        // Writes straight into the shared ProtocolV3.COMMAND_7C_MODE0 array instead of a copy, so every
        // later sender of that packet sees these settings. Bytes 4..10 carry video_play,
        // heart_high, heart_low, role, pr_high, pr_low and sp_low in that order, the same layout
        // onAudio reads back. Each value is cast to a byte, so anything above 255 wraps (300 goes
        // out as 44).
        byte[] bArr = ProtocolV3.COMMAND_7C_MODE0;
        bArr[4] = (byte) fragment.setInfo.getVideo_play();
        bArr[5] = (byte) fragment.setInfo.getHeart_high();
        bArr[6] = (byte) fragment.setInfo.getHeart_low();
        bArr[7] = (byte) fragment.setInfo.getRole();
        bArr[8] = (byte) fragment.setInfo.getPr_high();
        bArr[9] = (byte) fragment.setInfo.getPr_low();
        bArr[10] = (byte) fragment.setInfo.getSp_low();
        fragment.bluetoothManager.writeData(bArr);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (MainActivity) getActivity();
        bluetoothManager = OximeterManager.getInstance(activity.getApplicationContext());
        oxygenDao = new DaoHelperOxygenInfo(activity.getApplicationContext());
        deviceDao = new DaoHelperDeviceInfo(activity.getApplicationContext());
        if (NotificationHelper.INSTANCE == null) {
            NotificationHelper.INSTANCE = new NotificationHelper(activity);
        }
        notifier = NotificationHelper.INSTANCE;
        audioPlayer = new AudioPlay(activity);
        List<OxygenData> list;
        try {
            QueryBuilder<OxygenData, Integer> queryBuilder = oxygenDao.dao.queryBuilder();
            queryBuilder.orderBy("oxygenTimeTest", false);
            Where<OxygenData, Integer> where = queryBuilder.where();
            where.eq("isUpdate", "0");
            where.and();
            where.eq("user_id", UserSession.getInstance().getUserId());
            where.or();
            where.eq("user_id", 1);
            where.and();
            where.eq("isUpdate", "0");
            list = where.query();
        } catch (Exception e) {
            Log.e("<-------->", "Exception" + e.getMessage());
            list = null;
        }
        historyList = list;
        if (historyList != null && historyList.size() > 0) {
            uploadPulseData();
        }
    }

    /**
     * Shows an alert only when the app's package is not at the top of the running task. what == 1
     * puts the pulse-rate text first and SpO2 second, any other value swaps them, and both
     * branches post under id 10001.
     */
    public void notifyAbnormal(int what) {
        Context context = activity;
        List<ActivityManager.RunningTaskInfo> runningTasks = ((ActivityManager) context.getSystemService("activity"))
                .getRunningTasks(1);
        boolean inForeground = !runningTasks.isEmpty()
                && runningTasks.get(0).topActivity.getPackageName().equals(context.getPackageName());
        if (inForeground) {
            return; // 不通知
        }
        if (what == 1) {
            notifier.showNotification(10001, getString(R.string.oxygen_warning_pr, "" + pulseRate), getString(R.string.oxygen_warning_sp, "" + oxygenLevel));
        } else {
            notifier.showNotification(10001, getString(R.string.oxygen_warning_sp, "" + oxygenLevel), getString(R.string.oxygen_warning_pr, "" + pulseRate));
        }
    }

    /**
     * Requires at least one entry in each of the four lists. Otherwise it only dismisses loading
     * and, when resuming, starts a new session id and timer. Maxima come from all samples and
     * minima from non-zero ones. Averages divide the sum of all samples by the non-zero count, so
     * SpO2 samples 98, 0 and 96 give 194 / 2 = 97.
     */
    public void saveResult(boolean needResume) {
        if (oxygenValues.size() == 0 || validOxygen.size() == 0 || prValues.size() == 0 || validPr.size() == 0) {
            activity.dismissLoading();
            if (!needResume) {
                return;
            }
            sessionId = DateUtil.getDateTime();
            timer.resetTimer();
            timer.startTimer();
            clearStatusText();
            return;
        }
        int maxOxygen = Collections.max(oxygenValues);
        int minOxygen = Collections.min(validOxygen);
        int maxPr = Collections.max(prValues);
        int minPr = Collections.min(validPr);
        int sumOxygen = 0;
        int sumPr = 0;
        for (int i = 0; i < oxygenValues.size(); i++) {
            sumOxygen += oxygenValues.get(i);
            sumPr += prValues.get(i);
        }
        // Integer division truncates, so pulse samples 70 and 71 give 141 / 2 = 70.
        int avgOxygen = sumOxygen / validOxygen.size();
        int avgPr = sumPr / validPr.size();

        StringBuilder pathBuilder = new StringBuilder();
        pathBuilder.append(dataDir)
                .append(File.separator)
                .append("pulse")
                .append(File.separator)
                .append("pulse_");

        String fullPath = pathBuilder.append(sessionId).append(".json").toString();
        JsonFileWriter.writeFile(fullPath, JsonHelper.toJson(heartValues));
        OxygenData data = new OxygenData(
                UserSession.getInstance().getUserId(),
                maxOxygen,
                avgOxygen,
                minOxygen,
                maxPr,
                avgPr,
                minPr,
                CommonUtils.parseDateTime(sessionId),
                timer.formatMs(oxygenValues.size()),
                JsonHelper.toJson(prValues),
                JsonHelper.toJson(oxygenValues),
                JsonHelper.toJson(piValues),
                fullPath,
                role,
                "0",
                lowOxygenCount,
                highPrCount,
                lowPrCount
        );
        // A return value of -1 from saveOxygenData is treated as failure: only a toast is shown
        // and the lists are kept.
        if (oxygenDao.saveOxygenData(data) != -1) {
            File file = new File(data.pulsePath);
            if (!file.exists() || file.length() > 0) {
                SleepApi sleepApi = RetrofitClient.getInstance().getService(SleepApi.class);
                RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                RetrofitClient.subscribeResult(
                        sleepApi.uploadAttachment("PULSE", MultipartBody.Part.createFormData("file", file.getName(), requestBody)),
                        "/rest/common/attach/upload",
                        new UploadPicCallback(this, data));
            }
            Activity hostActivity = activity;
            // Returns before the counter reset below when the host is gone, so no UI is touched
            // after the activity finishes.
            if (hostActivity == null || hostActivity.isFinishing()) {
                return;
            }
            ToastUtil.show(getString(R.string.oxygen_saved_successfully));
            resetData();
        } else {
            ToastUtil.show(getString(R.string.oxygen_saved_failed));
        }

        // The abnormal-sample counters are cleared here rather than in resetData, so they reset
        // whether or not the save succeeded.
        lowOxygenCount = 0;
        highPrCount = 0;
        lowPrCount = 0;

        // Without resume, the fragment disconnects and then, if a device is known, re-arms the
        // 30-second timeout task and reconnects. If the manager has no service yet it binds
        // BaseBluetoothService with flag 1 (BIND_AUTO_CREATE); otherwise it calls connectDevice
        // directly.
        if (!needResume) {
            if (isAdded()) {
                roleText.setVisibility(View.GONE);
            }
            if (null != heartImage) {
                heartImage.clearAnimation();
            }
            bluetoothManager.disconnect();
            OximeterManager manager = bluetoothManager;
            if (manager.device == null) {
                Log.e("<-------->", "\u8bbe\u5907\u6ca1\u8fde\u4e0d\u4e86");
            } else {
                Log.e("<-------->", "\u91cd\u9023\u4e86" + manager.device.getAddress());
                manager.handler.removeCallbacks(manager.timeoutTask);
                manager.handler.postDelayed(manager.timeoutTask, 30000L);
                if (manager.bluetoothService == null) {
                    ServiceStarter starter = manager.serviceStarter;
                    Intent intent = new Intent(starter.context, BaseBluetoothService.class);
                    starter.context.bindService(intent, starter.connection, 1);
                } else {
                    manager.connectDevice();
                }
            }
            timer.resetTimer();
        } else {
            // Resuming starts a fresh session: new id, restarted timer, and the verdict text
            // cleared.
            sessionId = DateUtil.getDateTime();
            timer.resetTimer();
            timer.startTimer();
            clearStatusText();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopMonitoring();
        bluetoothManager.dataListener = null;
        audioPlayer.release();
        if (countdownDialog != null) {
            countdownDialog.dismiss();
        }
    }

    @Override
    public void onReport(final OxygenBean bean) {
        if (isAdded()) {
            updateValues(bean);
        }
    }

    /**
     * A bpm of 511 is shown as 0. SpO2 below 89 is red, 89 to 94 orange, and anything above 0 from
     * 95 up is the normal colour, each abnormal band raising notifyAbnormal(0). Pulse uses the
     * role thresholds: with adult values, 45 is red, 55 orange, 110 orange and 130 red.
     */
    public void updateValues(OxygenBean bean) {
        if (!isAdded()) {
            return;
        }
        if (!recording) {
            return;
        }
        oxygenLevel = bean.oxygenValue;
        pulseRate = bean.bpm == 511 ? 0 : bean.bpm;
        if (oxygenLevel <= 0) {
            oxygenValue.setTextColor(getResources().getColor(R.color.text_333333));
        } else if (oxygenLevel < 89) {
            notifyAbnormal(0);
            oxygenValue.setTextColor(Color.RED);
        } else if (oxygenLevel < 95) {
            notifyAbnormal(0);
            oxygenValue.setTextColor(getResources().getColor(R.color.text_FF8000));
        } else {
            oxygenValue.setTextColor(getResources().getColor(R.color.text_333333));
        }
        oxygenValue.setText(oxygenLevel <= 0 ? "0" : oxygenLevel + "");
        if (pulseRate <= 0) {
            prValue.setTextColor(getResources().getColor(R.color.text_333333));
        } else if (pulseRate >= heartLowThreshold) {
            if (pulseRate < heartNormalThreshold) {
                notifyAbnormal(1);
                prValue.setTextColor(getResources().getColor(R.color.text_FF8000));
            } else if (pulseRate > heartHighThreshold) {
                if (pulseRate > heartMaxThreshold) {
                    notifyAbnormal(1);
                    prValue.setTextColor(Color.RED);
                } else {
                    //心率高
                    notifyAbnormal(1);
                    prValue.setTextColor(getResources().getColor(R.color.text_FF8000));
                }
            } else {
                prValue.setTextColor(getResources().getColor(R.color.text_333333));
            }
        } else {
            //心率低
            notifyAbnormal(1);
            prValue.setTextColor(Color.RED);
        }
        // A pulse above 250 leaves the previous text in place, so recordSample logs the last shown
        // value.
        if (pulseRate <= 0) {
            prValue.setText("0");
        } else if (pulseRate <= 250) {
            prValue.setText(pulseRate + "");
        }
        bangtouView.setMax(bean.strength);
        heartProgress.setSugerValue(bean.oxygenValue);
        roleProgress.setSugerValue_(pulseRate);
        // The replace keeps a dot as decimal separator in locales that format 1.5 as "1,5",
        // because recordSample reads this text back with Float.parseFloat. A PI of 0.511 or below
        // leaves the old display unchanged.
        String sp = decimalFormat.format(bean.perfusionIndex).replace(",", ".");
        if (bean.perfusionIndex > 0.511) {
            piValue.setText(sp);
            piView.setSugerValue(bean.perfusionIndex);
        }

        WareformEntity wareform = bean.wareform;
        // sensorState takes priority over sportsState and also zeroes the PI display. The next
        // recordSample then logs 0 for PI.
        if (wareform.sensorState == 1) {
            tipText.setVisibility(View.VISIBLE);
            tipText.setText(getResources().getString(R.string.oxygen_tips2));
            piValue.setText("0");
            piView.setSugerValue(0f);
        } else if (wareform.sportsState == 1) {
            tipText.setVisibility(View.VISIBLE);
            tipText.setText(getResources().getString(R.string.oxygen_tips1));
        } else {
            tipText.setVisibility(View.GONE);
        }
        heartValues.add(wareform.wareform);
        sampleQueue.offer(wareform);
        if (sampleQueue.size() > 200) {
            sampleQueue.poll();
        }
        waveform.setPoints(sampleQueue);
    }

    @Override
    public void onIndex(int index) {
        if (index == 8) {
            if (recording) {
                if (activity.deviceState != 0) {
                    WelroLixFragment historyFragment = activity.welroLixFragment;
                    if (historyFragment != null) {
                        WelroLixReportFragment reportFragment = (WelroLixReportFragment) historyFragment.pagerAdapter.getItem(1);
                        if (reportFragment != null) {
                            reportFragment.dismissLoading();
                        }
                    }
                    recording = false;
                    if (oxygenValues.size() == 0 || validOxygen.size() == 0 || prValues.size() == 0 || validPr.size() == 0) {
                        activity.dismissLoading();
                        if (null != heartImage) {
                            heartImage.clearAnimation();
                        }
                        if (null != timer) {
                            timer.resetTimer();
                        }
                        resetData();
                    } else {
                        evaluateResult();
                        saveResult(false);
                    }
                }
            }
        }
    }

    @Override
    public void onAudio(byte[] bArr) {
        if (bArr[2] == 124) {
            setInfo = new OxygenSetInfo();
            setInfo.setVideo_play(bArr[4]);
            setInfo.setHeart_high(bArr[5] & 255);
            setInfo.setHeart_low(bArr[6] & 255);
            setInfo.setRole(bArr[7] & 255);
            setInfo.setPr_high(bArr[8] & 255);
            setInfo.setPr_low(bArr[9] & 255);
            setInfo.setSp_low(bArr[10] & 255);

            role = bArr[7] & 255;
            PrefsUtil.putStringPref(activity, PREFS_OXYGEN_SET_INFO, JsonHelper.toJson(setInfo));
            applyRole();
            activity.sendBroadcast(new Intent("update_ui"));
        } else if ((bArr[2] & 255) == 144) {
            evaluateResult();
            // A session of this kind ends with a save that resumes straight into a new session, so
            // the heart animation is restarted.
            saveResult(true);
            heartImage.startAnimation(pulseAnimation);
        }
    }

    @Override
    public void onStatus(ValueBean valueBean) {
        if (countdownDialog != null) {
            countdownDialog.dismiss();
        }
        Activity hostActivity = activity;
        if (hostActivity != null) {
            hostActivity.finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering here and clearing in onDestroy routes device callbacks to this fragment only
        // while it is alive.
        bluetoothManager.dataListener = this;
    }

   //停止监测
    public void stopMonitoring() {
        PrefsUtil.putIntPref(activity, PREFS_DEVICE_STATUS, 8);
        bluetoothManager.disconnect();
        if (timer != null) {
            timer.resetTimer();
        }
        if (isAdded()) {
            activity.finish();
        }
    }

    /**
     * role 0, 1 and 2 set the label and the four pulse thresholds; any other value keeps the label
     * and thresholds from before. For a child (role 1), a pulse of 120 falls between 110 and 130
     * and stays the normal colour.
     */
    public void applyRole() {
        if (roleProgress != null) {
            roleProgress.setRole(role);
        }

        if (role == 0) {
            roleText.setText(R.string.oxygen_adult);
            heartLowThreshold = 50;
            heartNormalThreshold = 60;
            heartHighThreshold = 100;
            heartMaxThreshold = 120;
        } else if (role == 1) {
            roleText.setText(R.string.oxygen_children);
            heartLowThreshold = 75;
            heartNormalThreshold = 110;
            heartHighThreshold = 130;
            heartMaxThreshold = 180;
        } else if (role == 2) {
            roleText.setText(R.string.oxygen_baby);
            heartLowThreshold = 100;
            heartNormalThreshold = 120;
            heartHighThreshold = 140;
            heartMaxThreshold = 200;
        }
    }

    /**
     * Turns the values currently shown on screen into one sample, so it depends on updateValues
     * having left plain integer text in both value views. A SpO2 below 95 counts as low, a pulse
     * above heartHighThreshold as high, and a pulse under heartNormalThreshold as low. Zero
     * readings are never counted: an adult pulse of 55 counts as low, but 0 does not.
     */
    public void recordSample() {
        if (oxygenValue == null) {
            return;
        }
        int sp = Integer.parseInt(oxygenValue.getText().toString());
        int pr = Integer.parseInt(prValue.getText().toString());
        oxygenValues.add(sp);
        if (sp != 0) {
            validOxygen.add(sp);
        }
        chart.setValue(oxygenValues);
        prValues.add(pr);
        chart.setValuePr(prValues);
        if (pr != 0) {
            validPr.add(pr);
        }
        String piText = piValue.getText().toString();
        piValues.add(Float.parseFloat(piText));

        chart.invalidate();
        if (recording) {
            // The timer formats the sample count, so the shown length follows the number of
            // recorded samples.
            timeText.setText(getString(R.string.oxygen_time_Long) + timer.formatMs(oxygenValues.size()));
        }
        if (sp < 95 && sp != 0) {
            lowOxygenCount++;
        }
        if (pr > heartHighThreshold) {
            highPrCount++;
        }
        if (pr < heartNormalThreshold && pr != 0) {
            lowPrCount++;
        }
    }

    public void clearStatusText() {
        if (!activity.isFinishing() && isAdded()) {
            statusText.setText("");
        }
    }

    public void updateVoiceIcon() {
        if (isAdded()) {
            setRightIconRes(audioPlayer.isMuted() ? R.mipmap.nav_ic_voice_off : R.mipmap.nav_ic_voice_on);
        }
    }

    /**
     * A counter must exceed 10 (11 or more samples) to trigger its branch, and branches are tried
     * in the order written. With 12 low-oxygen, 15 high-pulse and 3 low-pulse samples, the
     * high-pulse-with-low-oxygen verdict wins. Each branch sets the text, plays the audio entry at
     * the listed index and opens the countdown dialog.
     */
    public void evaluateResult() {
        if (activity == null || !isAdded()) {
            return;
        }
        if (oxygenValues.size() == 0 || validOxygen.size() == 0 || prValues.size() == 0 || validPr.size() == 0) {
            activity.dismissLoading();
            return;
        }
        if (lowOxygenCount > 10 & lowPrCount > 10) {
            statusText.setTextColor(getResources().getColor(R.color.text_E50C0C));
            statusText.setText(getString(R.string.oxygen_heart_low_ox_low));
            audioPlayer.playAsset(getString(AlleVikTables.oxygenAudioTitleIds[6]));
            showCountdown(getString(R.string.oxygen_heart_low_ox_low));
        } else if (lowOxygenCount > 10 & highPrCount > 10) {
            statusText.setTextColor(getResources().getColor(R.color.text_E50C0C));
            statusText.setText(getString(R.string.oxygen_heart_high_ox_low));
            audioPlayer.playAsset(getString(AlleVikTables.oxygenAudioTitleIds[7]));
            showCountdown(getString(R.string.oxygen_heart_high_ox_low));
        } else if (lowOxygenCount > 10) {
            statusText.setTextColor(getResources().getColor(R.color.text_E50C0C));
            statusText.setText(getString(R.string.oxygen_ox_low));
            audioPlayer.playAsset(getString(AlleVikTables.oxygenAudioTitleIds[3]));
            showCountdown(getString(R.string.oxygen_ox_low));
        } else if (highPrCount > 10) {
            statusText.setTextColor(getResources().getColor(R.color.text_E50C0C));
            statusText.setText(getString(R.string.oxygen_heart_high));
            audioPlayer.playAsset(getString(AlleVikTables.oxygenAudioTitleIds[1]));
            showCountdown(getString(R.string.oxygen_heart_high));
        } else if (lowPrCount > 10) {
            statusText.setTextColor(getResources().getColor(R.color.text_E50C0C));
            statusText.setText(getString(R.string.oxygen_heart_low));
            audioPlayer.playAsset(getString(AlleVikTables.oxygenAudioTitleIds[0]));
            showCountdown(getString(R.string.oxygen_heart_low));
        } else {
            statusText.setTextColor(getResources().getColor(R.color.text_0DA462));
            statusText.setText(getString(R.string.oxygen_healthy));
            audioPlayer.playAsset(getString(AlleVikTables.oxygenAudioTitleIds[2]));
            showCountdown(getString(R.string.oxygen_healthy));
        }
    }

    /**
     * A new dialog replaces the reference on every call, so onStatus and onDestroy only dismiss
     * the latest one.
     */
    public void showCountdown(String contentText) {
        countdownDialog = new CountdownDialog(activity, 1);
        if (!activity.isFinishing() && !countdownDialog.isShowing()) {
            countdownDialog.show();
            countdownDialog.setContentText(contentText);
        }
    }

    /**
     * Clears every sample list and resets the shown PI and time, but leaves the abnormal counters
     * and sessionId untouched.
     */
    public final void resetData() {
        validPr.clear();
        oxygenValues.clear();
        prValues.clear();
        piValues.clear();
        validOxygen.clear();
        sampleQueue.clear();
        heartValues.clear();
        if (!activity.isFinishing() && isAdded()) {
            piValue.setText("0");
            piView.setSugerValue(0f);
            timeText.setText(getString(R.string.oxygen_time_Long) + "00:00");
            tipText.setVisibility(View.VISIBLE);
            tipText.setText(getResources().getString(R.string.oxygen_off_line));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        rootView15 = inflateContent(R.layout.fragment_monitors);
        bangtouView = (OxygenBangtouView) rootView15.findViewById(R.id.iv_anim);
        dataDir = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                ? activity.getExternalFilesDir(null).getPath() + File.separator + "accurate" + File.separator + "json"
                : Environment.getExternalStorageDirectory() + File.separator + "accurate" + File.separator + "json";
    }

    /**
     * The pulse and trend tabs toggle between the live waveform and the trend chart, each time
     * swapping selected state and colours. The role tab opens a menu whose item and dismiss
     * handling live in the two listener classes.
     */
    public void onClick3(View view) {
        int id = view.getId();
        if (id == R.id.tv_pulse) {//脉率和趋势切换
            chart.setVisibility(View.GONE);
            trendLabel.setVisibility(View.GONE);
            trendLayout.setVisibility(View.GONE);
            waveform.setVisibility(View.VISIBLE);
            pulseTab.setTextColor(getResources().getColor(R.color.bg_0095B6));
            trendTab.setTextColor(getResources().getColor(R.color.bg_9A9A9A));
            trendTab.setSelected(false);
            pulseTab.setSelected(true);
        } else if (id == R.id.tv_role) {//角色切换
            roleText.setCompoundDrawablesWithIntrinsicBounds(null, null, activity.getDrawable(R.mipmap.measure_ic_off), null);
            PopupMenu popupMenu = new PopupMenu(getActivity(), view);
            popupMenu.getMenuInflater().inflate(R.menu.role_text, popupMenu.getMenu());
            popupMenu.setOnDismissListener(new PopupDismissListener(this));
            popupMenu.setOnMenuItemClickListener(new RoleMenuItemListener(this));
            popupMenu.show();
        } else if (id == R.id.tv_trend) {//脉率和趋势切换
            chart.setVisibility(View.VISIBLE);
            trendLabel.setVisibility(View.VISIBLE);
            trendLayout.setVisibility(View.VISIBLE);
            waveform.setVisibility(View.GONE);
            trendTab.setSelected(true);
            pulseTab.setSelected(false);
            trendTab.setTextColor(getResources().getColor(R.color.bg_0095B6));
            pulseTab.setTextColor(getResources().getColor(R.color.bg_9A9A9A));
        }
    }

    /**
     * Uploads only historyList's first entry, the newest by test time. It stops only when that
     * record's pulse file exists and is empty. A successful upload is followed by a second request
     * that sends the record's summary with the returned file details.
     */
    public void uploadPulseData() {
        if (historyList.size() <= 0) {
            return;
        }
        OxygenData first = historyList.get(0);
        File file = new File(first.pulsePath);
        if (file.exists() && file.length() <= 0) {
            return;
        }
        SleepApi sleepApi = RetrofitClient.getInstance().getService(SleepApi.class);
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        RetrofitClient.subscribeResult(
                sleepApi.uploadAttachment("PULSE", MultipartBody.Part.createFormData("file", file.getName(), requestBody)),
                "/rest/common/attach/upload",
                new ResultCallback() {
                    @Override
                    public void onError(String str, String str2) {
                    }

                    @Override
                    public void onSuccess(String tag, Object obj) {
                        Result result = (Result) obj;
                        if (result == null || result.code != 0) {
                            return;
                        }
                        FileUploadInfo singleItem = (FileUploadInfo) result.getSingleItem();
                        HighInfo highInfo = new HighInfo();
                        highInfo.setClientId(first.id);
                        highInfo.setDeviceUserId(first.id);
                        highInfo.setSn("");
                        // The split assumes the binding value has at least two "#"-separated
                        // parts.
                        String[] split = PrefsUtil.getStringPref(AppContextHolder.context, PREFS_BINDING).split("#");
                        highInfo.setMac(split[1]);
                        highInfo.setModel(split[0]);
                        highInfo.setCategory(PacketBuffer.detectDeviceType(split[0]));
                        highInfo.setStartTime(CommonUtils.formatDateTime(first.oxygenTimeTest));
                        // A length such as "12:34" becomes 12 * 60 + 34 = 754. Any other number of
                        // parts leaves the time length unset.
                        String[] split2 = first.timeLong.split(":");
                        if (split2.length == 2) {
                            highInfo.setTimeLen((Integer.parseInt(split2[0]) * 60) + Integer.parseInt(split2[1]));
                        }
                        highInfo.setMaxOxygen(first.oxygenMax);
                        highInfo.setAvgOxygen(first.oxygenAverage);
                        highInfo.setMinOxygen(first.oxygenMini);
                        highInfo.setMaxHeart(first.heartMax);
                        highInfo.setAvgHeart(first.heartAverage);
                        highInfo.setMinHeart(first.heartMini);
                        highInfo.setHeartJson(first.heartJson);
                        highInfo.setOxygeJson(first.oxygeJson);
                        highInfo.setPiJson(first.piJson);
                        highInfo.setSpo2Tips(first.spo2Tips);
                        highInfo.setPrTipsBig(first.prTipsBig);
                        highInfo.setPrTipsSmall(first.prTipsSmall);
                        ArrayList<HighInfo.FileData> arrayList = new ArrayList<>();
                        HighInfo.FileData fileData = new HighInfo.FileData();
                        fileData.id = singleItem.getId();
                        fileData.fileName = singleItem.getFileName();
                        fileData.fileType = singleItem.getFileType();
                        fileData.fileSize = singleItem.getFileSize();
                        arrayList.add(fileData);
                        highInfo.setFiles(arrayList);
                        // The last callback receives the uploaded record.
                        RetrofitClient.subscribeResult(
                                RetrofitClient.getInstance().getService(OximeterApi.class).uploadOximeter(highInfo),
                                "/rest/mobile/user/updateUserPic",
                                new DeleteRecordAndRefreshCallback(OxygenMonitorFragment.this, first));
                    }
                });
    }
}
