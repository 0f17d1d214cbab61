/*
 * Drives a live blood-oxygen monitoring screen that shows each oximeter reading, samples the
 * displayed values into parallel history lists, and saves the session as a database record plus a
 * pulse-waveform JSON file. Readings arrive through onReport into showOxygenData. recordSample
 * then reads back the numbers shown on screen, so the views act as shared state between display
 * and storage. Training mode (1) runs a six-second breathing cue and oxygen mode (2) only tags the
 * session. A disconnect reported through onIndex, or a confirmed end, leads to saveRecord, which
 * uploads the waveform file and resets the lists and timer for the next session.
 */
package com.vallabex.zdeerhealthy.monitor.highoxygen.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alderel.view.OxygenBangtouView;
import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.main.db.bean.HighOxygenData;
import com.vallabex.zdeerhealthy.main.db.dao.DaoHelperHighOxygenData;
import com.vallabex.zdeerhealthy.monitor.highoxygen.activity.HighOxygenMainActivity;
import com.vallabex.zdeerhealthy.monitor.highoxygen.activity.TrainIntroduceActivity_;
import com.vallabex.zdeerhealthy.monitor.highoxygen.serivce.UploadHighListService_;
import com.vallabex.zdeerhealthy.monitor.highoxygen.widget.HighChart;
import com.vallabex.zdeerhealthy.monitor.highoxygen.widget.HighEndDialog;
import com.vallabex.zdeerhealthy.monitor.highoxygen.widget.HighScrollLineView;
import com.vallabex.zdeerhealthy.monitor.highoxygen.widget.chart.HighOxygenChart;
import com.vallabex.zdeerhealthy.monitor.highoxygen.widget.chart.HighOxygenScrollLineView;
import com.vallabex.zdeerhealthy.monitor.allevik.audiohelp.AudioPlay;
import com.vallabex.zdeerhealthy.oxygen.widget.WareformView;

import app.media.AlleVikTables;
import sleep.api.SleepApi;
import belmetia.BelmeTiaListener;
import belmetia.OxygenMarkerListener;
import app.oxygen.upload.HighInfoUploadCallback;
import app.oxygen.upload.LocationTracker;
import app.oxygen.util.DateUtil;
import app.UserSession;
import app.oximeter.ble.OximeterManager;
import protocol.DataListener;
import app.health.model.OxygenBean;
import app.health.model.ValueBean;
import app.health.model.WareformEntity;
import app.net.RetrofitClient;
import util.CommonUtils;
import app.util.PeriodicTimer;
import app.util2.JsonFileWriter;
import app.ui.toast.ToastUtil;
import com.google.gson.Gson;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import okhttp3.RequestBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;

import java.io.File;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.IntentBuilder;

/**
 * Registered as the oximeter's data listener in onResume, so device readings and connection-state
 * changes reach this fragment as long as it stays registered.
 */
public class PlateauMonitorFragment extends Fragment implements BelmeTiaListener, DataListener, HighEndDialog.DialogCallback {

    /**
     * Shows the health summary chosen by updateStatusFeedback. It is hidden by hideStatus before
     * each new summary is written.
     */
    public TextView statusView;
    public TextView elapsedView;
    public TextView breathStateView;
    public TextView countdownView;
    /**
     * Data
     */
    public List<Integer> oxygenValues = new ArrayList<>();
    public List<Integer> bpmValues = new ArrayList<>();
    public List<Float> perfusionValues = new ArrayList<>();
    /**
     * Every waveform point for the whole session, unbounded, unlike wareformQueue. saveRecord
     * writes it to the pulse JSON file.
     */
    public List<Integer> wareformValues = new ArrayList<>();
    /**
     * Only the non-zero samples. They give the minimum values and the divisor for the averages in
     * saveRecord, so zero readings never become the stored minimum.
     */
    public List<Integer> oxygenNonZero = new ArrayList<>();
    public List<Integer> bpmNonZero = new ArrayList<>();
    /**
     * Holds the latest reading from showOxygenData. The value shown on screen is what recordSample
     * parses, not this field.
     */
    public int currentOxygen = 0; // 当前血氧值
    public int currentBpm = 0;


    /**
     * 设备
     */
    public OximeterManager oximeterManager;
    public Gson intListEncoder = new Gson();

    public boolean measuring = false;   // 是否正在测量
    /**
     * onIndex calls updateStatusFeedback only while this is 0. saveRecord chooses resetSession
     * over resetWithoutTimer when it is not 0.
     */
    public int mode = 0;   // 测量模式：0 无 1 训练 2 吸氧
    public String recordTime; // 记录时间

    /**
     * 声音 计时
     */
    public AudioPlay audioPlayer;
    public PeriodicTimer periodicTimer;

    /**
     * 训练呼吸
     */
    public int connectState = 0;   // 连接状态，8 为断开
    /**
     * Counts 6 down to 1 and wraps to 6. The wrap is the point where tickBreath switches between
     * inhale and exhale.
     */
    public int breathCountdown = 6;
    public int elapsedSeconds = 0;
    /**
     * These three counters grow by one per sample outside the limits. updateStatusFeedback treats
     * a count above 10 as an alert, and saveRecord stores the counts and then zeroes them.
     */
    public int lowOxygenCount = 0; // 血氧过低
    public int highBpmCount = 0; // 心脉过高
    public int lowBpmCount = 0; // 心脉过低
    /**
     * The limits are exclusive. With the defaults, 59 counts as low and 60 does not. 101 counts as
     * high and 100 does not.
     */
    public int bpmLowerLimit = 60; // 心脉下限
    public int bpmUpperLimit = 100; // 心脉上限

    public HighEndDialog endDialog;
    public OxygenMarkerListener markerListener;
    public String dirPath;
    public HighOxygenChart oxygenChart;
    public HighOxygenScrollLineView oxygenScrollLineView;
    public HighChart chart;
    public HighScrollLineView scrollLineView;
    public OxygenBangtouView bangtouView;

    /**
     * 数据格式，保留一位小数
     */
    public DecimalFormat decimalFormat = new DecimalFormat("#0.0");

    /**
     * 波形数据队列
     */
    public LinkedList<WareformEntity> wareformQueue = new LinkedList<WareformEntity>();
    public DaoHelperHighOxygenData daoHelper;

    @Override
    public void onIndex(int index) {

        if (!isAdded()) { return; }

        this.connectState = index;
        if (connectState == 8 && activity.isMonitor) {
            activity.isMonitor = false;
            oximeterManager.disconnect();
            timeView.setCompoundDrawablesWithIntrinsicBounds(activity.getDrawable(R.mipmap.time_ic_timing_d), null, null, null);
            tipsView.setText(getResources().getString(R.string.oxygen_off_line));
            tipsView.setVisibility(View.VISIBLE);

            // Stops any breathing cue and sets measuring to false before the buttons are restored.
            // mode is left as it was, so the mode==0 check and saveRecord still see the session's
            // mode.
            endTraining();

            oxygenButton.setVisibility(View.VISIBLE);
            trainButton.setVisibility(View.VISIBLE);
            trainButton.setEnabled(false);
            trainButton.setBackgroundResource(R.mipmap.button_bg_hui);
            trainButton.setTextColor(activity.getColor(R.color.text_666666));

            breathImage.clearAnimation();
            // saveRecord calls Collections.max/min on these lists and divides by the non-zero
            // counts. A session with no samples, or with only zero readings, is therefore
            // discarded here instead of saved.
            if (oxygenValues.size() == 0 || oxygenNonZero.size() == 0 || bpmValues.size() == 0 || bpmNonZero.size() == 0) {
                activity.dismissLoading();
                resetWithoutTimer(); // 复位
            } else {
                if (mode == 0) { updateStatusFeedback(); } // 播报 状态
                saveRecord();
            }
        }
    }


    public TextView timeView;
    public TextView tipsView;

    public WareformView waveformView;

    public TextView bpmView;

    public TextView oxygenValueView;

    public TextView perfusionView;

    /**
     * 显示数据
     */
    public void showOxygenData(OxygenBean oxygenBean) {
        if (!isAdded()) { return; }

        if (activity.isMonitor) {
            currentOxygen = oxygenBean.oxygenValue;
            // A pulse of 511 from the device is treated as no reading and shown as 0.
            currentBpm = oxygenBean.bpm == 511 ? 0 : oxygenBean.bpm;

            bangtouView.setMax(oxygenBean.strength); // 强度数据显示

            TextView oxygen = oxygenValueView;
            // Colour bands for oxygen: 80 or below is red, 81 to 89 is orange, and 90 or above is
            // blue. For example, 85 shows orange, and 0 shows "0" in blue.
            if (currentOxygen > 0) {
                if (currentOxygen <= 80) {
                    oxygen.setTextColor(activity.getColor(R.color.bg_EA5050));
                } else if (currentOxygen < 90) {
                    oxygen.setTextColor(activity.getColor(R.color.text_FF8000));
                } else {
                    oxygen.setTextColor(activity.getColor(R.color.text_198EFF));
                }
            } else {
                oxygen.setTextColor(activity.getColor(R.color.text_198EFF));
            }
            oxygen.setText(String.valueOf(currentOxygen > 0 ? currentOxygen : 0));

            // Colour bands for pulse: 50 or below is red, 51 to 59 is orange, 60 to 100 is blue,
            // 101 to 120 is orange, and above 120 is red. For example, 110 shows orange, 130 shows
            // red, and 0 shows blue.
            bpmView.setTextColor(currentBpm > 0 ? (currentBpm <= 50 ? activity.getColor(R.color.bg_EA5050) : (currentBpm >= 60 ? (currentBpm <= 100 ? activity.getColor(R.color.text_198EFF) : (currentBpm > 120 ? activity.getColor(R.color.bg_EA5050) : activity.getColor(R.color.text_FF8000))) : activity.getColor(R.color.text_FF8000))) : activity.getColor(R.color.text_198EFF));
            if (currentBpm <= 0) {
                bpmView.setText(String.valueOf(0));
            } else if (currentBpm <= 250) {
                bpmView.setText(currentBpm + "");
            }

            WareformEntity wareform = oxygenBean.wareform;
            // A sensor-state flag takes priority over a movement flag, so at most one tip shows.
            // The tip is hidden when neither flag is set.
            if (wareform.sensorState == 1) {
                tipsView.setVisibility(View.VISIBLE);
                tipsView.setText(activity.getString(R.string.oxygen_tips2));
            } else if (wareform.sportsState == 1) {
                tipsView.setVisibility(View.VISIBLE);
                tipsView.setText(activity.getString(R.string.oxygen_tips1));
            } else {
                tipsView.setVisibility(View.GONE);
            }

            wareformValues.add(wareform.wareform);

            // 添加数据到队列尾部
            wareformQueue.offer(wareform);

            // 数据超过 200 个将旧数据 取出
            if (wareformQueue.size() > 200) {
                wareformQueue.poll();
            }

            // 波形 绘制数据队列
            waveformView.setPoints(wareformQueue);

            // Replacing a comma with a dot keeps the text parseable by Float.parseFloat in
            // recordSample when the locale's decimal separator is a comma.
            String perfusion = decimalFormat.format(oxygenBean.perfusionIndex).replace(",", ".");
            // A perfusion index equal to 0.511 leaves the previous text on screen.
            if (oxygenBean.perfusionIndex != 0.511) {
                perfusionView.setText(perfusion);
            }
        }
    }

    public HighOxygenMainActivity activity;

    /**
     * 更新状态反馈 与播报
     */
    public void updateStatusFeedback() {
        if (activity == null || !isAdded()) {
            return;
        }
        statusView.setVisibility(View.VISIBLE);

        // The view is made visible and then immediately passed to hideStatus. It stays hidden
        // whenever the activity is present and not finishing.
        hideStatus();

        if (lowOxygenCount > 10 & lowBpmCount > 10) {
            statusView.setTextColor(getResources().getColor(R.color.text_E50C0C));
            statusView.setText(getString(R.string.oxygen_heart_low_ox_low));
            audioPlayer.playAsset(getString(AlleVikTables.oxygenAudioTitleIds[6]));
        } else if (lowOxygenCount > 10 & highBpmCount > 10) {
            statusView.setTextColor(getResources().getColor(R.color.text_E50C0C));
            statusView.setText(getString(R.string.oxygen_heart_high_ox_low));
            audioPlayer.playAsset(getString(AlleVikTables.oxygenAudioTitleIds[7]));
        } else if (lowOxygenCount > 10) {
            statusView.setTextColor(getResources().getColor(R.color.text_E50C0C));
            statusView.setText(getString(R.string.oxygen_ox_low));
            audioPlayer.playAsset(getString(AlleVikTables.oxygenAudioTitleIds[3]));
        } else if (highBpmCount > 10) {
            statusView.setTextColor(getResources().getColor(R.color.text_E50C0C));
            statusView.setText(getString(R.string.oxygen_heart_high));
            audioPlayer.playAsset(getString(AlleVikTables.oxygenAudioTitleIds[1]));
        } else if (lowBpmCount > 10) {
            statusView.setTextColor(getResources().getColor(R.color.text_E50C0C));
            statusView.setText(getString(R.string.oxygen_heart_low));
            audioPlayer.playAsset(getString(AlleVikTables.oxygenAudioTitleIds[0]));
        } else {
            statusView.setTextColor(getResources().getColor(R.color.text_0DA462));
            statusView.setText(getString(R.string.oxygen_healthy));
            audioPlayer.playAsset(getString(AlleVikTables.oxygenAudioTitleIds[2]));
        }
    }

    public void hideStatus() {
        Activity activity = this.activity;
        if (activity != null && !activity.isFinishing()) {
            statusView.setVisibility(View.GONE);
        }
    }



    /******************************************************************************/

    public void handleClick(View v) {
        switch (v.getId()) {
            case R.id.bt_train: // 训练
                measuring = true;
                mode = 1;
                endButton.setVisibility(View.VISIBLE);
                endButton.setBackgroundResource(R.mipmap.button_bg);
                endButton.setText("结束训练");
                trainLayout.setVisibility(View.VISIBLE);
                // Starts the breathing countdown while measuring is already true. tickBreath
                // returns at once if measuring is false.
                tickBreath();
                audioPlayer.playAsset("xiqi.mp3"); // 播放吸气音频
                oxygenButton.setVisibility(View.GONE);
                trainButton.setVisibility(View.GONE);
                if (activity.isMonitor) {
                    chartLayout.setVisibility(View.VISIBLE);
                }
                statusLabel.setText("未训练");
                statusValue.setText("有训练");
                break;
            case R.id.bt_oxygen: // 吸氧
                measuring = true;
                mode = 2;
                endButton.setVisibility(View.VISIBLE);
                endButton.setBackgroundResource(R.mipmap.button_bg_n);
                endButton.setText("结束吸氧测量");
                oxygenButton.setVisibility(View.GONE);
                trainButton.setVisibility(View.GONE);
                if (activity.isMonitor) {
                    chartLayout.setVisibility(View.VISIBLE);
                }
                statusLabel.setText("未吸氧");
                statusValue.setText("有吸氧");
                break;
            case R.id.ll_introduce:
                new TrainIntroduceActivity_.IntentBuilder_(activity).start();
                break;
            case R.id.tv_trainEnd:
                // While monitoring, ending goes through a confirmation dialog that reports back
                // through this fragment as its callback. Without a connection, the session ends at
                // once and nothing is saved here.
                if (activity.isMonitor) {
                    endDialog = new HighEndDialog(activity);
                    endDialog.callback = this;
                    endDialog.show();
                    switch (mode) {
                        case 1:
                            // 训练 结束
                            endDialog.confirmButton.setText("结束训练");
                            break;
                        case 2:
                            // 吸氧 结束
                            endDialog.confirmButton.setText("结束吸氧");
                            break;
                    }
                } else {
                    endTraining();// 训练 结束
                    oxygenButton.setVisibility(View.VISIBLE);
                    trainButton.setVisibility(View.VISIBLE);
                }
                break;
        }
    }



    /**
     * Takes one sample by parsing the numbers currently shown in the oxygen, pulse and perfusion
     * views. It appends to the parallel lists and chart series, and updates the elapsed time and
     * the alert counters. The views must hold plain numeric text, or parsing throws.
     */
    public void recordSample() {
        if (!isAdded()) {
            return;
        }
        int oxygenValue = Integer.parseInt(oxygenValueView.getText().toString());
        int bpmValue = Integer.parseInt(bpmView.getText().toString());
        oxygenValues.add(oxygenValue);

        // The secondary series receives an entry on every sample, either the reading or 0, so it
        // keeps one value per sample. Only the mode-active stretches carry real values.
        if (measuring) {
            oxygenScrollLineView.addSecondaryValue(oxygenValue);
            scrollLineView.addSecondaryValue(bpmValue);
        } else {
            oxygenScrollLineView.addSecondaryValue(0);
            scrollLineView.addSecondaryValue(0);
        }
        bpmValues.add(bpmValue);
        perfusionValues.add(Float.parseFloat(perfusionView.getText().toString()));

        if (oxygenValue != 0) {
            oxygenNonZero.add(oxygenValue);
        }

        if (bpmValue != 0) {
            bpmNonZero.add(bpmValue);
        }

        scrollLineView.addValue(bpmValue);
        oxygenScrollLineView.addValue(oxygenValue);

        if (activity.isMonitor) {
            // The count of samples taken is passed to formatMs, so the elapsed time shown follows
            // the number of recorded samples.
            timeView.setText(getString(R.string.oxygen_time_Long) + periodicTimer.formatMs(oxygenValues.size()));
        }

        // Zero readings are excluded from the low counts, so a lost signal does not count as low
        // oxygen or a low pulse. For example, 88 counts as low oxygen and 0 does not.
        if (oxygenValue < 90 && oxygenValue != 0) {
            lowOxygenCount ++;
        }

        if (bpmValue > bpmUpperLimit) {
            highBpmCount ++;
        }

        if (bpmValue < bpmLowerLimit && bpmValue != 0) {
            lowBpmCount ++;
        }
    }

    public TextView statusLabel;
    public TextView statusValue;
    public ImageView breathImage;
    public TextView endButton;
    public LinearLayout trainLayout;
    public TextView trainButton;
    public TextView oxygenButton;

    public LinearLayout bottomLayout;

    /**
     * When the switch is on, adjusts the music stream on the audio player's context. The icon
     * always follows the player's own mute state, not the checked argument.
     */
    public void updateVoiceIcon(boolean checked) {
        if (checked) { // 声音开
            AudioManager audioManager = (AudioManager) audioPlayer.context.getSystemService(Context.AUDIO_SERVICE);
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, 100, 0);
        }
        voiceIcon.setImageResource(audioPlayer.isMuted() ? R.mipmap.nav_ic_voice_off : R.mipmap.nav_ic_voice_on);
    }

    public View extraView;
    public ImageView voiceIcon;
    public LinearLayout chartLayout;
    public TextView locationView;
    public TextView altitudeView;
    public TextView headerView;
    public ImageView iconView;
    public Animation breathAnimation;

    /**
     * 重置
     */
    public final void resetSession() {
        clearData();
        mode = 0;

        scrollLineView.clearData();
        oxygenScrollLineView.reset();


        // 重置计时
        periodicTimer.resetTimer();

        // The time text is written only while the fragment is attached. The timer is still reset
        // even when the text is skipped.
        if (!activity.isFinishing() && isAdded()) {
            timeView.setText(getString(R.string.oxygen_time_Long) + "00:00");
        }

        if (connectState != 8) {
            // 开始计时
            periodicTimer.startTimer();
        }
    }

    /**
     * Clears data and stops the timer without restarting it. The clear steps run before the
     * finishing and attached checks, so they happen even during teardown.
     */
    public final void resetWithoutTimer() {
        clearData();
        // 重置计时
        periodicTimer.resetTimer();
        // 清除动画
        breathImage.clearAnimation();
        if (activity.isFinishing()) {
            return;
        }
        if (!isAdded()) { return; }

        timeView.setText(getString(R.string.oxygen_time_Long) + "00:00");
    }

    /**
     * 保存 记录
     */
    public void saveRecord() {
        if (!isAdded()) { return; }

        int maxOxygenValues = Collections.max(this.oxygenValues);
        int minOxygenValues = Collections.min(this.oxygenNonZero);

        int maxBpmValues = Collections.max(this.bpmValues);
        int minBpmValues = Collections.min(this.bpmNonZero);

        int sumOxygenValues = 0,
                sumBpmValues = 0;
        for (int i = 0; i < this.oxygenValues.size(); i++) {
            sumOxygenValues += this.oxygenValues.get(i);
            sumBpmValues += this.bpmValues.get(i);
        }

        // The file is named from recordTime, for example dirPath/pulse/pulse_<recordTime>.json.
        // recordTime is renewed after a successful save so the next session gets a new file.
        String jsonPath = dirPath + File.separator + "pulse" + File.separator + "pulse_" + recordTime + ".json";
        JsonFileWriter.writeFile(jsonPath, intListEncoder.toJson(wareformValues));

        HighOxygenData data = new HighOxygenData(UserSession.getInstance().getUserId(),
                maxOxygenValues,
                sumOxygenValues / this.oxygenNonZero.size(),
                minOxygenValues,
                maxBpmValues,
                sumBpmValues / this.bpmNonZero.size(),
                minBpmValues,
                CommonUtils.parseDateTime(recordTime),
                periodicTimer.formatMs(this.oxygenValues.size()),
                intListEncoder.toJson(this.bpmValues),
                intListEncoder.toJson(this.oxygenValues),
                intListEncoder.toJson(this.perfusionValues),
                jsonPath,
                Integer.parseInt(altitudeView.getText().toString().replace("m", "").replace(" ", "")),
                mode,
                intListEncoder.toJson(oxygenScrollLineView.getData_()),
                intListEncoder.toJson(scrollLineView.getData_()),
                "", "", "", "", 0.0, 0.0,
                lowOxygenCount, highBpmCount, lowBpmCount);

        int insertId;
        try {
            // A SQLException is mapped to -1, so the failure toast shows and the lists stay
            // intact.
            insertId = this.daoHelper.dao.create(data);
        } catch (SQLException e) {
            e.printStackTrace();
            Log.e("@@@@@@@@@@", "====" + e.toString());
            insertId = -1;
        }

        if (insertId != -1) { // 成功
            // markerListener is always the LocationTracker created in onCreate, so this cast
            // holds. The tracker and the saved record go to the upload callback.
            LocationTracker tracker = (LocationTracker) markerListener;

            // 上传脉搏波形文件，仅跳过已存在的空文件
            File file = new File(data.pulsePath);
            if (!file.exists() || file.length() > 0L) {
                SleepApi sleepApi = RetrofitClient.getInstance().getService(SleepApi.class);
                RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                RetrofitClient.subscribeResult(sleepApi.uploadAttachment("PULSE", MultipartBody.Part.createFormData("file", file.getName(), fileBody)),
                        "/rest/common/attach/upload", new HighInfoUploadCallback(tracker, data));
            }

            Activity activity = this.activity;
            if (activity == null || activity.isFinishing()) {
                return;
            }
            recordTime = DateUtil.getDateTime();

            // Counters are cleared only after the activity check. If the activity is gone, the
            // record is saved but the counters and lists keep their values.
            lowOxygenCount = 0;
            highBpmCount = 0;

            lowBpmCount = 0;

            chartLayout.setVisibility(View.GONE);

            if (mode != 0) {
                resetSession();
            } else {
                resetWithoutTimer();
            }
            // Reloads the history list so the new record appears without leaving the screen.
            HighWelroLixFragment historyFragment = this.activity.historyFragment;
            if (historyFragment != null) {
                historyFragment.loadLocalRecords();
            }
            ToastUtil.show(getString(R.string.oxygen_saved_successfully));
        } else {
            ToastUtil.show(getString(R.string.oxygen_saved_failed)); // 失败
        }
    }

    /**
     * 训练呼吸状态
     */
    public void tickBreath() {
        if (activity.isFinishing()) {
            return;
        }

        if (measuring) {
            elapsedSeconds += 1;
            elapsedView.setText(this.periodicTimer.formatMs(elapsedSeconds));
            if (breathCountdown > 1) {
                breathCountdown -= 1;
            } else {
                breathCountdown = 6;
            }
            countdownView.setText(breathCountdown + "s");

            if (breathCountdown == 6) {
                // 吸气 呼气
                if (breathStateView.getText().toString().equals("呼气")) {
                    breathStateView.setText("吸气");
                    audioPlayer.playAsset("xiqi.mp3");
                } else {
                    breathStateView.setText("呼气");
                    audioPlayer.playAsset("huqi.mp3");
                }
            }
            tickBreath();
        } else {
            // Once measuring is false, the elapsed count is zeroed so the next training starts
            // from 0.
            elapsedSeconds = 0;
        }
    }

    /**
     * Empties the chart series and every session list, including the waveform queue. Called by
     * both reset paths before the timer is reset.
     */
    public void clearData() {
        oxygenScrollLineView.reset();
        scrollLineView.clearData();
        this.bpmNonZero.clear();
        this.oxygenValues.clear();
        this.bpmValues.clear();
        this.perfusionValues.clear();
        this.oxygenNonZero.clear();
        this.wareformQueue.clear();
        this.wareformValues.clear();
    }

    /**
     * 训练 结束
     */
    public final void endTraining() {
        breathStateView.setText("吸气");
        breathCountdown = 6;
        elapsedSeconds = 0;
        measuring = false;
        trainLayout.setVisibility(View.GONE);
        endButton.setVisibility(View.GONE);
        UiThreadExecutor.cancelAll("PlateauMonitorFragment");
        countdownView.setText(breathCountdown + "s");
        elapsedView.setText(periodicTimer.formatMs(elapsedSeconds));

        List<Integer> chartData = oxygenScrollLineView.getData_();
        // The chart stays visible only if some oxygen series value is above 0. An empty or null
        // series leaves its visibility unchanged.
        if (chartData != null && chartData.size() > 0) {
            if (Collections.max(chartData) > 0) {
                chartLayout.setVisibility(View.VISIBLE);
            } else {
                chartLayout.setVisibility(View.GONE);
            }
        }
    }

    /******************************************************************************/

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Dismisses any open end dialog and stops the audio player and location tracking along
        // with the fragment.
        Dialog dialog = endDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        audioPlayer.release();
        ((LocationTracker) markerListener).stopTracking();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Registers this fragment as the oximeter's data listener on every resume. Location
        // tracking restarts, and the receiver is then called with no location until a fix arrives.
        oximeterManager.dataListener = this;

        ((LocationTracker) markerListener).startTracking(activity);
        ((LocationTracker) markerListener).receiver.onLocationLost(null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The host activity must be HighOxygenMainActivity, or this cast throws. Later code reads
        // its isMonitor flag, historyFragment and loading dialog.
        activity = (HighOxygenMainActivity) getActivity();

        oximeterManager = OximeterManager.getInstance(activity);
        markerListener = (new LocationTracker(this));

        daoHelper = new DaoHelperHighOxygenData(activity);
        Dao<HighOxygenData, Integer> dao = daoHelper.dao;
        List<HighOxygenData> toUploads = null;

        if (dao != null) {
            try {
                QueryBuilder<HighOxygenData, Integer> q = dao.queryBuilder();
                q.orderBy("oxygenTimeTest", false);
                Where<HighOxygenData, Integer> u = q.where();
                u.eq("isUpdate", "0");
                u.and();
                u.eq("user_id", UserSession.getInstance().getUserId());
                toUploads = u.query();
            } catch (Exception e) {
                Log.e("<-------->", "Exception" + e.getMessage());
                toUploads = null;
            }
        }
        if (toUploads != null && toUploads.size() > 0) {
            IntentBuilder intentBuilder = new UploadHighListService_.IntentBuilder_(getActivity());
            intentBuilder.get().putExtra("acc_highInfo", (ArrayList) toUploads);
            intentBuilder.getContext().startService(intentBuilder.get());
        }
    }

    @Override
    public void onLocationFix(Location location) {
        if (location == null) {
            return;
        }
        if (!isAdded()) { return; }

        // Shows the whole metres of the absolute altitude. For example, -12.7 becomes "12m", which
        // is the format saveRecord parses back.
        altitudeView.setText((int) Math.abs(location.getAltitude()) + "m");
    }

    @Override
    public void onOxygenDataSaved(HighOxygenData oxygen) {
        if (oxygen == null) {
            return;
        }
        this.daoHelper.updateOxygenData(oxygen);
    }

    @Override
    public void onLocationLost(Location location) {
        if (!isAdded()) { return; }

        locationView.setText("...(...)");
    }

    @Override
    public void onStatus(ValueBean value) {

    }

    @Override
    public void onAudio(byte[] chunk) {

    }

    @Override
    public void onReport(OxygenBean value) {
        if (!isAdded()) { return; }

        showOxygenData(value);
    }

    public View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_plateau_monitor, container, false);
        bangtouView = rootView.findViewById(R.id.iv_anim);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        dirPath = Build.VERSION.SDK_INT >= 30 ? activity.getExternalFilesDir(null).getPath() + File.separator + "accurate" + File.separator + "json" : Environment.getExternalStorageDirectory() + File.separator + "accurate" + File.separator + "json";
    }
}
