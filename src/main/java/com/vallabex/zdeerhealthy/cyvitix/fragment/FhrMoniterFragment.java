/*
 * Shows live fetal heart rate from a Bluetooth device and, while recording, saves audio, heart
 * samples and fetal movement taps. When recording stops, it writes a summary record and a JSON
 * file of the samples. OximeterManager calls back into this fragment. onStatus stores the latest
 * sample, which updateHeartData then shows and logs. onAudio packets go through
 * parseBluetoothData, which handles device settings, the birth date, and packets passed on by
 * broadcast. The isRecording flag gates sampling, movement taps and the save path, and resetRecord
 * clears the per-session lists between recordings. onCreate must run first to set activity,
 * fhrDataDao, bluetoothManager and the storage folders that later methods use. onResume makes this
 * fragment the manager's data listener and loads heart-rate limits; onDestroy disconnects and
 * unregisters the receiver.
 */
package com.vallabex.zdeerhealthy.cyvitix.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.alderel.base.TopBaseFragment;
import com.alderel.fhrchart.view.ADCyviTixChart;
import com.alderel.fhrchart.view.FHRAndTocoScrollLineView;
import com.alderel.utils.diolog.CurrencyDialog;
import com.alderel.utils.diolog.CustomTimeDialog;
import com.alderel.utils.diolog.TimeDiglog;
import com.alderel.view.BangtouView;
import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.cyvitix.CyviTixMainActivity;
import com.vallabex.zdeerhealthy.cyvitix.PregnancyManageActivity_;
import com.vallabex.zdeerhealthy.main.db.bean.FetalRecord;
import com.vallabex.zdeerhealthy.main.db.bean.FhrData;
import com.vallabex.zdeerhealthy.main.db.dao.DaoHelperFhrData;
import com.vallabex.zdeerhealthy.oxygen.bean.OxygenSetInfo;

import app.UserSession;
import app.oximeter.ble.OximeterManager;
import app.util.PeriodicTimer;
import app.util.PrefsUtil;
import app.health.model.OxygenBean;
import app.health.model.PacketBuffer;
import app.health.model.ValueBean;
import protocol.DataListener;
import protocol.ProtocolV3;
import util.CommonUtils;
import app.chart.listener.ChartTimeSpan;
import app.util2.JsonFileWriter;
import app.oxygen.util.DateUtil;
import cyvitix.listener.BangtouProgressRunnable;
import app.ui.toast.ToastUtil;
import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Serves as OximeterManager's DataListener while resumed, and as the button listener for the
 * confirm dialogs it creates.
 */
public class FhrMoniterFragment extends TopBaseFragment implements DataListener, CurrencyDialog.OnDialogButtonListener {

    /**
     * Starts true, but is set to false in onCreate when the activity's fromType is 0, so
     * that entry waits for the user to start recording.
     */
    public boolean isRecording = true;  //当前录音状态
    public CustomTimeDialog timeDialog;
    public CurrencyDialog confirmDialog;
    public ADCyviTixChart heartChart;

    /**
     * Holds every sample taken while recording, zeros included. Its size is passed to
     * monitorHelper.formatMs for the timer, and the whole list is written to the JSON file on
     * save.
     */
    public ArrayList<Integer> heartValues = new ArrayList<>();
    /**
     * Holds the timer text at each accepted movement tap; moveCount is always set from its size.
     */
    public ArrayList<String> moveTimes = new ArrayList<>();
    /**
     * Holds the same taps as FetalRecord entries. The list is handed by reference to
     * scrollLineView.points for drawing and serialized into the saved record.
     */
    public ArrayList<ChartTimeSpan> moveRecords = new ArrayList<>();
    /**
     * Holds only samples above zero, so max, min and average ignore gaps in the signal.
     */
    public List<Integer> validHeartValues = new ArrayList<>();
    /**
     * Wall-clock milliseconds of the last accepted movement tap, used to enforce the 15-second
     * spacing.
     */
    public long lastMoveTime = 0L;
    public Gson gson = new Gson();
    /**
     * handleClick ignores every click while this equals 2.
     */
    public int playState = STATE_IDLE;
    /**
     * Summed in toggleRecording when saving and cleared by resetRecord at each recording start.
     */
    public int heartSum;
    public Handler handler = new Handler();
    public int moveCount;
    /**
     * Counts consecutive samples at or below zero; any positive sample sets it back to 0.
     */
    public int zeroStreak = 0; // 连续0计数
    /**
     * Latest sample from onStatus, read by updateHeartData; null until the first status arrives.
     */
    public ValueBean heartData;
    /**
     * Set anew whenever recording starts or is reset, from the current milliseconds, e.g. audioDir
     * + "audio_1700000000000.wav".
     */
    public String audioFilePath = null; // 当前录音文件路径
    /**
     * recordId comes from DateUtil.getDateTime at recording start; it names the JSON file and is
     * parsed back into the record time.
     */
    public String recordId, audioDir, jsonDir;

    public BangtouView progressView;
    public TextView statusText;
    public TextView heartRateText;
    public TextView timerText;
    public TextView birthCountdownText;
    public TextView pregnantWeeksText;
    public ImageView imageView;
    public TextView moveCountText;

    public LottieAnimationView animationView;
    public DaoHelperFhrData fhrDataDao;
    public CyviTixMainActivity activity;
    public TextView controlText;
    public TextView titleText2;
    public OximeterManager bluetoothManager;

    public FHRAndTocoScrollLineView scrollLineView;
    public PeriodicTimer monitorHelper;
    public View rootView3;

    public static final int STATE_IDLE = 0;

    /**
     * Heart-rate limits, 110 to 160 unless onResume loads stored settings; values outside the
     * range are shown in red.
     */
    public int heartLow = 110;
    public int heartHigh = 160;

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        // The monitor layout is inflated through the base fragment, and its views are looked up
        // from rootView3.
        rootView3 = inflateContent(R.layout.fragment_fhr_monitors);
        animationView = rootView3.findViewById(R.id.mlottieAnimationView);
        animationView.setAnimation("cardiac_ic_audio.json");
        heartChart = rootView3.findViewById(R.id.aDCyviTixChart);
        if (heartChart != null) {
            scrollLineView = heartChart.getLineView();
            // Clears the trace so a recreated view starts from an empty chart.
            scrollLineView.clearData();
            scrollLineView.requestLayout();
            scrollLineView.setFetalMoveBitmap(R.mipmap.ic_count);
        }
    }


    /**
     * Runs when the user picks a birth date. It shows the countdown, sends the date to the device
     * and stores it in the session.
     */
    public TimeDiglog.OnTimeSetListener birthDateListener = new TimeDiglog.OnTimeSetListener() {
        @Override
        public void onTimeSet(int type, int year, int mouth, int data, int hour, int minute) {
            // Differences are in milliseconds and turned into whole days. For example, a date 20
            // days ahead gives days = 20 and shows "2周6天", while 5 days gives "0周5天".
            long currentDate = CommonUtils.parseDate(CommonUtils.getCurrentDateGmt8());
            long chooseDate = CommonUtils.parseDate(year + "-" + mouth + "-" + data);
            long day = chooseDate - currentDate;
            if (day == 0) {
                birthCountdownText.setText("离宝宝出生：0周0天");
            } else {
                int days = (int) (day / 1000 / 3600 / 24);
                if (days < 7) {
                    birthCountdownText.setText("离宝宝出生：0周" + days + "天");
                } else {
                    birthCountdownText.setText("离宝宝出生：" + (days / 7) + "周" + (days % 7) + "天");
                }
            }
            byte[] data1 = ProtocolV3.COMMAND_76;
            // The device takes the year as an offset from 1970 in a single byte, so 2025 is sent
            // as 55; month and day are sent as chosen. This writes into the array referenced by
            // ProtocolV3.COMMAND_76 itself, so bytes 3 to 5 keep the last chosen date.
            data1[3] = (byte) (year - 1970);
            data1[4] = (byte) (mouth);
            data1[5] = (byte) (data);
            // Sends the date command to the device through the Bluetooth manager.
            bluetoothManager.writeData(data1);
            birthCountdownText.setVisibility(View.VISIBLE);
            // Stores the date without zero padding, e.g. "2025-3-7". parseBluetoothData builds the
            // same format.
            UserSession.getInstance().setBirthDate(year+"-"+mouth+"-"+data);
        }
    };

    /**
     * Raw packets are parsed here; heart values arrive separately through onStatus.
     */
    @Override
    public void onAudio(byte[] data) {
        parseBluetoothData(data);

    }

    @Override
    public void onStatus(ValueBean value) {
        // Only stores the sample; showing and logging it happen in updateHeartData.
        heartData = value;
    }

    @Override
    public void onIndex(int value) {
        // At index 8, an active recording is first stopped and saved through toggleRecording. Then
        // the device is disconnected and the activity finished.
        if (value == 8) {
            if (isRecording){
                toggleRecording();
            }
            stopAndExit();
        }
    }

    @Override
    public void onReport(OxygenBean bean) {
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * Handles one sample per call. The chart, timer, progress bar and alert state all advance by
     * one step each time.
     */
    public void updateHeartData() {
        if (isAdded()) {
            // Returns until the first onStatus has arrived.
            if (heartData == null) {
                return;
            }
            if (isRecording){
                if (heartRateText != null && heartData != null) {
                    heartRateText.setTextColor(heartData.value <= heartHigh && heartData.value >= heartLow ? getResources().getColor(R.color.text_333333) : Color.RED);
                    heartRateText.setText(heartData.value + "");

                }
                if (progressView != null) {
                    // Scales the rate to a 0–10 bar with the fraction dropped: 140 gives 5.83,
                    // shown as 5, and 240 gives 10.
                    int progress = (int) ((heartData.value / 240f) * 10);
                    progressView.setMax(progress);
                    // Passes the same progress to BangtouProgressRunnable after 500 ms.
                    handler.postDelayed(new BangtouProgressRunnable(this, progress), 500);
                }
                // Zeros are kept here so the list length matches the number of samples, which
                // drives the timer.
                heartValues.add(heartData.value);
                scrollLineView.addData(heartData.value, 0);
                if (heartData.value > 0) {
                    validHeartValues.add(heartData.value);
                }
                // 更新计时
                if (timerText != null) {
                    // The timer shows the number of samples taken, as formatted by monitorHelper.
                    timerText.setText(monitorHelper.formatMs(heartValues.size()));
                }
                // 报警逻辑
                if (heartData.value <= 0) {
                    zeroStreak++;
                } else {
                    zeroStreak = 0;
                }
                // After 30 samples in a row at or below zero, a warning with an icon replaces the
                // status text. A single positive sample restores the normal recording text.
                if (zeroStreak >= 30) { //连续30次无有效信号则提醒
                    statusText.setTextColor(getResources().getColor(R.color.text_FF8000));
                    statusText.setText(getString(R.string.fhr_tips));
                    Drawable drawable = getResources().getDrawable(R.mipmap.commen_ic_warn);
                    statusText.setCompoundDrawablesWithIntrinsicBounds(drawable, null,null, null);
                } else {
                    statusText.setTextColor(getResources().getColor(R.color.text_999999));
                    statusText.setText(getString(R.string.fhr_audio_ing));
                    statusText.setCompoundDrawablesWithIntrinsicBounds(null, null,null, null);
                }
            } else {
                // While not recording, the timer is held at 00:00.
                if (timerText != null) {
                    timerText.setText("00:00");
                }
            }
        }
    }


    public void handleClick(View v) {
        if (playState == 2) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_PregnantWeeks:
                PregnancyManageActivity_.IntentBuilder_ intent = new PregnancyManageActivity_.IntentBuilder_(activity);
                intent.start();
                break;
            // Taps count only while recording. The first tap is always accepted; later ones need
            // more than 15 s since the last accepted tap. Taps at 0 s, 10 s and 20 s accept the
            // first and third and reject the second with a toast, since 20 > 15.
            case R.id.iv_move:
                if (isRecording) {
                    if (moveCount == 0) {
                        moveTimes.add(getTimerText());
                        lastMoveTime = System.currentTimeMillis();
                        moveRecords.add(new FetalRecord(getTimerText()));
                    } else {
                        if (System.currentTimeMillis() - lastMoveTime > 15 * 1000) {
                            lastMoveTime = System.currentTimeMillis();
                            moveTimes.add(getTimerText());
                            moveRecords.add(new FetalRecord(getTimerText()));
                        } else {
                            ToastUtil.show(getString(R.string.fhr_record));
                            return;
                        }
                    }
                    // moveCount is taken from the list size so the two always agree.
                    this.moveCount = moveTimes.size();
                    moveCountText.setText(moveCount + "");
                    // The chart draws movement markers from this shared list, and invalidate
                    // redraws it.
                    scrollLineView.points = moveRecords;
                    scrollLineView.invalidate();
                }
                break;
            case R.id.tv_end:
                toggleRecording();
                break;
            // Reset asks for confirmation first; the reset runs in onPositiveButtonClicked for
            // mode 1.
            case R.id.tv_rest:
                showConfirmDialog(1);
                break;
            default:
                break;
        }
    }


    /**
     * Mode 1 shows the reset prompt and mode 2 the exit prompt. Other modes show the dialog
     * without setting its text.
     */
    public final void showConfirmDialog(int mode) {
        confirmDialog = new CurrencyDialog(activity, mode);
        // Routes the dialog buttons back to onPositiveButtonClicked and onNegativeButtonClicked.
        confirmDialog.listener = this;
        if (!activity.isFinishing()) {
            if (confirmDialog.isShowing()) {
                return;
            }
            confirmDialog.show();
            if (mode == 1) {
                confirmDialog.setContentText(getString(R.string.fhr_audio_reset_n));
                confirmDialog.confirmButton.setText(getString(R.string.oxygen_top_determine));
                confirmDialog.cancelButton.setText(getString(R.string.oxygen_top_cancel));
            } else if (mode == 2) {
                confirmDialog.setContentText(getString(R.string.fhr_audio_exit));
                confirmDialog.confirmButton.setText(getString(R.string.oxygen_top_determine));
                confirmDialog.cancelButton.setText(getString(R.string.oxygen_top_cancel));
            }

        }

    }

    @Override
    public void onPositiveButtonClicked(View view) {
        if (confirmDialog != null) {
            confirmDialog.dismiss();
        }
        // Mode 1 restarts the current recording; any other mode stops and exits.
        if (confirmDialog.mode == 1) {
            // Empties the chart's stored FHR values and its running count, average and sum, then
            // scrolls back to the start.
            List<Integer> values = scrollLineView.mFhrset;
            if (values != null) {
                values.clear();
                scrollLineView.count = 0;
                scrollLineView.average = 0;
                scrollLineView.sum = 0.0;
            }
            scrollLineView.scrollTo(0, scrollLineView.getScrollY());
            scrollLineView.invalidate();
            // 重置录音
            audioFilePath = audioDir + "audio_" + System.currentTimeMillis() + ".wav";
            bluetoothManager.stopRecording();
            File recordedFile = new File(bluetoothManager.filePath);
            if (recordedFile.isFile() && recordedFile.exists()) {
                recordedFile.delete();
            }
            bluetoothManager.prepareFile(audioFilePath);
            bluetoothManager.startRecording();
            // Clears the session lists so the restarted recording keeps none of the earlier
            // samples or taps.
            resetRecord();
        } else {
            stopAndExit();
        }
    }

    @Override
    public void onNegativeButtonClicked(View view) {
        if (confirmDialog != null) {
            confirmDialog.dismiss();
        }
    }

    /**
     * 重置所有数据记录
     */

    public final void resetRecord() {
        moveTimes.clear();
        this.moveCount = 0;
        lastMoveTime = 0L;
        moveRecords.clear();
        heartValues.clear();
        validHeartValues.clear();
        this.heartSum = 0;
        moveCountText.setText(moveCount + "");
    }

    public void stopAndExit() {
        // Stores 8 under "Device_statu" before disconnecting and finishing.
        PrefsUtil.putIntPref(activity, "Device_statu", 8);
        bluetoothManager.disconnect();
        if (monitorHelper != null) {
            monitorHelper.resetTimer();
        }
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * Movement times are taken as the displayed timer text, in whatever format formatMs produces.
     */
    public final String getTimerText() {
        return timerText.getText().toString();
    }

    /**
     * Alternates between stopping and saving and starting a new recording. It does nothing when
     * the fragment is not attached.
     */
    public void toggleRecording() {
        if (!isAdded()) {
            return;
        }
        if (isRecording) {
            isRecording = false;
            controlText.setText(getString(R.string.fhr_audio_start));  //设置文字-------------------
            //保存数据
            int max = validHeartValues.size() == 0 ? 0 : Collections.max(validHeartValues);
            int min = validHeartValues.size() == 0 ? 0 : Collections.min(validHeartValues);
            // The average uses integer division: samples 130, 140 and 145 sum to 415, and 415 / 3
            // gives 138.
            for (int i = 0; i < validHeartValues.size(); i++) {
                heartSum += validHeartValues.get(i);
            }

            // The record gets the summary values, the JSON and audio paths, the time parsed from
            // recordId, the movement count and records, and the final timer text.
            FhrData fhrData = new FhrData(1, max, validHeartValues.size() == 0 ? 0 : heartSum / validHeartValues.size(), min, "",
                    jsonDir + File.separator + "fhr" + File.separator + recordId + ".json", audioFilePath, CommonUtils.parseDateTime(recordId),
                    moveCount, moveTimes == null ? "[]" : gson.toJson(moveRecords), timerText.getText().toString());
            // The JSON file at jsonDir/fhr/recordId.json holds every sample, zeros included, as a
            // JSON array.
            JsonFileWriter.writeFile(jsonDir + File.separator + "fhr" + File.separator + recordId + ".json", gson.toJson(heartValues));
            bluetoothManager.stopRecording();
            // A return value of 1 is treated as saved and shows the finished status; anything else
            // shows a failure toast.
            if (fhrDataDao.saveFhrData(fhrData) == 1) {
                statusText.setTextColor(getResources().getColor(R.color.text_FF8000));
                statusText.setText(getString(R.string.fhr_audio_finish));//显示录制完成
                Drawable drawable = getResources().getDrawable(R.mipmap.commen_ic_normal);
                statusText.setCompoundDrawablesWithIntrinsicBounds(drawable, null,null, null);
            } else {
                ToastUtil.show(getString(R.string.oxygen_saved_failed));
            }
        } else { // 开始录制
            // Each start gets a new audio file, an empty chart, a new recordId and cleared session
            // lists.
            audioFilePath = audioDir + "audio_" + System.currentTimeMillis() + ".wav";
            bluetoothManager.prepareFile(audioFilePath);
            bluetoothManager.startRecording();
            isRecording = true;
            scrollLineView.clearData();
            recordId = DateUtil.getDateTime();
            resetRecord();
            statusText.setTextColor(getResources().getColor(R.color.text_999999));
            statusText.setText(getString(R.string.fhr_audio_ing));
            statusText.setCompoundDrawablesWithIntrinsicBounds(null, null,null, null);
            controlText.setText(getString(R.string.fhr_audio_end));//设置文字--------------------------------
        }
    }


    /**
     * Chooses the handler by the command byte at index 2. Codes other than 0x7C, 0x76 and 0x77 are
     * ignored.
     */
    public void parseBluetoothData(byte[] data) {
        if (!isAdded()) {
            return;
        }
        // Device settings sync copies bytes 4 to 10 into OxygenSetInfo and stores it as JSON under
        // "OxygenSetInfo". It then broadcasts "update_ui"; onResume reads heart_low and heart_high
        // from this stored value.
        if (data[2] == 0x7C) {  //同步数据
            Log.e("@@@@@@", "同步数据======" + CommonUtils.bytesToHex(data));
            OxygenSetInfo oxygenSetInfo = new OxygenSetInfo();
            oxygenSetInfo.setVideo_play(data[4]);
            // Masking with 0xFF reads each byte as 0–255, not as a signed value.
            oxygenSetInfo.setHeart_high(data[5] & 0XFF);
            oxygenSetInfo.setHeart_low(data[6] & 0XFF);
            oxygenSetInfo.setRole(data[7] & 0XFF);
            oxygenSetInfo.setPr_high(data[8] & 0XFF);
            oxygenSetInfo.setPr_low(data[9] & 0XFF);
            oxygenSetInfo.setSp_low(data[10] & 0XFF);
            PrefsUtil.putStringPref(activity, "OxygenSetInfo", gson.toJson(oxygenSetInfo));
            activity.sendBroadcast(new Intent("update_ui"));
        } else if (data[2] == 0x76) {
            // The date reply uses the same layout as COMMAND_76. The ints are added before any
            // string joining, so bytes 55, 3, 7 become "2025-3-7".
            String dateStr = (0xFF & data[3]) + 1970 + "-" + (int) (0xFF & data[4]) + "-" + (0xFF & data[5]);
            long currentDate = CommonUtils.parseDate(CommonUtils.getCurrentDateGmt8());
            long chooseDate = CommonUtils.parseDate(dateStr);
            long day = chooseDate - currentDate;
            if (day == 0) {
                birthCountdownText.setText("离宝宝出生：0周0天");
            } else if (day < 0) {
                int days = (int) ((currentDate - chooseDate) / 1000 / 3600 / 24);
                birthCountdownText.setText("您的宝宝已经出生：" + days + "天");
            } else {
                int days = (int) (day / 1000 / 3600 / 24);
                if (days < 7) {
                    birthCountdownText.setText("离宝宝出生：0周" + days + "天");
                } else {
                    birthCountdownText.setText("离宝宝出生：" + (days / 7) + "周" + (days % 7) + "天");
                }
            }
            UserSession.getInstance().setBirthDate(dateStr);
        } else if (data[2] == 0x77) {
            // The whole 0x77 packet is passed on as the "data" extra of a "bluetooth_data"
            // broadcast.
            activity.sendBroadcast(new Intent("bluetooth_data").putExtra("data", data));
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // activity, fhrDataDao and bluetoothManager are set here and used by almost every other
        // method.
        activity = (CyviTixMainActivity) getActivity();
        fhrDataDao = new DaoHelperFhrData(activity.getApplicationContext());
        bluetoothManager = OximeterManager.getInstance(getActivity().getApplicationContext());
        // Registered here against the captured activity and unregistered in onDestroy.
        activity.registerReceiver(historyReceiver, new IntentFilter("now_history"));

        // With fromType 0, the screen opens idle until the user starts recording.
        if (activity.fromType == 0) {
            isRecording = false;
        }
        // API 30 and later use the app-specific external folder; older versions use the shared
        // external storage root. audioDir ends with a separator because file names are appended
        // directly, while jsonDir is joined with a separator later.
        if (Build.VERSION.SDK_INT >= 30) { //API 30 及以上使用应用专属外部目录
            jsonDir = activity.getExternalFilesDir(null).getPath() + File.separator + "accurate" + File.separator + "json";
            audioDir = activity.getExternalFilesDir(null).getPath() + File.separator + "accurate" + File.separator + "audio" + File.separator;
        } else {
            jsonDir = Environment.getExternalStorageDirectory() + File.separator + "accurate" + File.separator + "json";
            audioDir = Environment.getExternalStorageDirectory() + File.separator + "accurate" + File.separator + "audio" + File.separator;
        }
    }

    /**
     * 接收 now_history 广播
     */
    public BroadcastReceiver historyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The "history" extra sets the monitor's mute flag and defaults to false, or unmuted,
            // when absent.
            boolean isChecked = intent.getBooleanExtra("history", false);
            if (bluetoothManager.bluetoothService != null) {
                if (bluetoothManager.bluetoothService.monitor != null) {
                    bluetoothManager.bluetoothService.monitor.muted = isChecked;
                }
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // From here on, the manager's callbacks come to this fragment.
        bluetoothManager.dataListener = this;
        if (bluetoothManager.bluetoothService != null) {
            if (bluetoothManager.bluetoothService.monitor != null) {
                // Playback is unmuted each time the screen resumes.
                bluetoothManager.bluetoothService.monitor.muted = false;
            }
        }
            // Only when detectDeviceType returns 3 is the stored birth date shown as a countdown,
            // using the same rules as parseBluetoothData.
            if (PacketBuffer.detectDeviceType(bluetoothManager.device == null? null :bluetoothManager.device.getName()) == 3) {
                if (UserSession.getInstance().getBirthDate() != null) {
                    long currentDate = CommonUtils.parseDate(CommonUtils.getCurrentDateGmt8());
                    long chooseDate = CommonUtils.parseDate(UserSession.getInstance().getBirthDate());
                    long day = chooseDate - currentDate;
                    if (day == 0) {
                        birthCountdownText.setText("离宝宝出生：0周0天");
                    } else if (day < 0) {
                        int days = (int) ((currentDate - chooseDate) / 1000 / 3600 / 24);
                        birthCountdownText.setText("您的宝宝已经出生：" + days + "天");
                    } else {
                        int days = (int) (day / 1000 / 3600 / 24);
                        if (days < 7) {
                            birthCountdownText.setText("离宝宝出生：0周" + days + "天");
                        } else {
                            birthCountdownText.setText("离宝宝出生：" + (days / 7) + "周" + (days % 7) + "天");
                        }
                    }
                }
                birthCountdownText.setVisibility(View.VISIBLE);
            }
        // Loads the limits from the settings last synced by parseBluetoothData; if none are
        // stored, 110 and 160 stay in use.
        String  oxygenSetInfoStr = PrefsUtil.getStringPref(activity, "OxygenSetInfo");
        if (oxygenSetInfoStr != null) {
            OxygenSetInfo oxygenSetInfo = gson.fromJson(oxygenSetInfoStr, new TypeToken<OxygenSetInfo>() {
            }.getType());
            heartLow = oxygenSetInfo.getHeart_low();
            heartHigh = oxygenSetInfo.getHeart_high();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bluetoothManager != null) {
            // Disconnects the device when the fragment is destroyed, then removes the receiver
            // registered in onCreate.
            bluetoothManager.disconnect();
        }
        // Uses the activity captured in onCreate, matching the registerReceiver call.
        activity.unregisterReceiver(historyReceiver);
        // 清理资源
        monitorHelper = null;
        handler = null;
    }

}
