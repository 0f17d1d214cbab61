/*
 * Runs a Bluetooth LE sleep and oxygen monitoring screen. onDataReceived rebuilds 0xFE 0x5A frames
 * from notifications and passes every complete frame to parsePacket, which switches on the command
 * byte. Live 0x10 frames update the SpO2 and heart-rate views, their colours and the voice alerts.
 * 0x15 frames build up sample lists, bucket counters and a sleep summary, and the 0x15 end marker
 * calls saveAndReport, which writes JSON files, stores a SleepInfo row, starts an upload and opens
 * the report screen. In mode 1, recordSample adds samples from the displayed values and
 * saveSleepData stores them, while the confirm dialog and the 0x13 frame decide between saving and
 * just closing.
 */
package com.vallabex.zdeerhealthy.monitor.sleep.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.alderel.ble.BleActivity;
import com.alderel.ble.BluetoothLeService;
import com.alderel.utils.diolog.CurrencyDialog;
import com.alderel.utils.diolog.LoadingColorDialog;
import com.alderel.view.OxygenBangtouView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.main.db.bean.SleepInfo;
import com.vallabex.zdeerhealthy.main.db.dao.DaoHelperSleepInfo;
import com.vallabex.zdeerhealthy.monitor.allevik.audiohelp.AudioPlay;
import com.vallabex.zdeerhealthy.monitor.sleep.bean.SleepSetInfo;
import com.vallabex.zdeerhealthy.monitor.sleep.serivce.UploadSleepService;
import com.vallabex.zdeerhealthy.oxygen.widget.ProgressView;

import app.UserSession;
import app.util.PeriodicTimer;
import app.util.PrefsUtil;
import com.common.packet.DataConverter;
import util.CommonUtils;
import app.util2.JsonFileWriter;
import app.ui.toast.ToastUtil;

import java.io.File;
import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

/**
 * The BleActivity callbacks, the packet handlers and the dialog listener all read and write the
 * fields below, so lists and counters build up over every frame of one run.
 */
public class DailyMonitorActiviy extends BleActivity implements CurrencyDialog.OnDialogButtonListener {
    /**
     * saveAndReport reads avgSpo2, maxHeartRate and avgHeartRate after a 0x15 summary frame fills
     * them. saveSleepData declares locals with the same names, so it never uses these fields.
     */
    public int avgSpo2;
    public int maxSpo2Value;
    public int minSpo2;
    public int avgHeartRate;
    public int maxHeartRate;
    public int sleepQuality;
    /**
     * Sleep durations, each decoded as a 16-bit little-endian value from the 80-byte summary
     * frame.
     */
    public int lightSleepTime, deepSleepTime, sleepLatency, remSleepTime, awakeTime;
    public PeriodicTimer timeFormatter;
    public String heartDirPath, oxygenDirPath;
    public ImageView imageView;
    public int maxSpo2;
    public TextView statusTextView;
    public ProgressView spo2Progress, heartRateProgress;
    public TextView spo2TextView, heartRateTextView;
    /**
     * These are defaults until the first live frame arrives. Every 0x10 frame of at least 18 bytes
     * overwrites them from bytes 15, 16 and 17, and they drive the text colours, the progress
     * ranges and the consecutive-alert counters.
     */
    public int lowSpo2Threshold = 89;
    public int highHeartRateThreshold = 100;
    public int lowHeartRateThreshold = 60;
    /**
     * Shows one decimal place, using the separator of the default locale, which is why the result
     * has commas replaced by dots.
     */
    public DecimalFormat decimalFormat = new DecimalFormat("#0.0");
    /**
     * Elapsed seconds reported by the device in mode 2. Below 1800 (30 minutes), ending a run
     * closes the screen without a report.
     */
    public int durationSeconds = 0;
    public TextView timeTextView;
    public AudioPlay audioPlay;
    public TextView hintTextView;
    public TextView ratioTextView;
    public DataConverter commandFactory = new DataConverter();
    /**
     * The raw lists keep 0 for invalid readings. saveSleepData indexes the SpO2 and heart-rate
     * lists by the same position, and recordSample is the only method that fills the valid lists,
     * which hold values above zero.
     */
    public List<Integer> spo2Values = new ArrayList<>();
    public List<Integer> heartRateValues = new ArrayList<>();
    /**
     * Sleep stage codes from 0x15 type-2 frames, each stored as its byte minus 1.
     */
    public List<Integer> sleepStageValues = new ArrayList<>();
    public List<Integer> validSpo2Values = new ArrayList<>();
    public List<Integer> validHeartRateValues = new ArrayList<>();
    // 睡眠检测 返回原始数据解析
    public int spo2Under80Count;
    public int spo2Under85Count;
    public int spo2Under90Count;
    public int spo2Under95Count;
    public int spo2Above95Count = 0;
    public int heartRateAbove100Count;
    public int heartRateBelow60Count;
    public int heartRateNormalCount = 0;
    /**
     * Mode 1 uses the recordSample lists, a 10-sample minimum and a heart-rate floor of 50. Other
     * modes use the 30-minute minimum and a floor of 35, and mode 2 also takes the elapsed time
     * from 0x10 frames.
     */
    public int measureMode;
    // Frame being collected by onDataReceived; state holds its length and total the bytes so far.
    public byte[] buffer;
    public CurrencyDialog confirmDialog;
    /**
     * recordSample fills these counts: SpO2 below 95, heart rate below 60 (zeros excluded) and
     * heartRateAboveCount for heart rate above 100. Both kinds of SleepInfo record store them.
     */
    public int heartRateBelowCount = 0;
    public int spo2BelowCount = 0;
    /**
     * Epoch seconds from the summary frame, after the zone's raw offset is subtracted.
     * saveAndReport formats endTime - startTime as the duration and stores startTime * 1000.
     */
    public long startTime = 0;
    public String fileName;
    /**
     * Raw 16-bit values from the summary frame, stored later in tenths.
     */
    public int ratioValue1, ratioValue2;
    public long endTime = 0;
    public Gson gson = new Gson();
    public DaoHelperSleepInfo sleepInfoDao;
    public LoadingColorDialog loadingDialog2;
    /**
     * Both save methods reload this from the "SleepSetInfo" preference. When that preference is
     * absent, the record's second user id is 0.
     */
    public SleepSetInfo sleepSetInfo = null;
    public OxygenBangtouView bangtouView;
    /**
     * Count consecutive 0x10 frames with SpO2 below the threshold, or with heart rate outside the
     * low/high thresholds. A count of 40 plays a voice alert and restarts that count.
     */
    public int consecutiveLowSpo2Count = 0;
    public int consecutiveLowHeartRateCount = 0;
    public int heartRateAboveCount = 0;
    public Animation animation;

    @Override
    public boolean usesEventBus() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onDestroy and the save paths use the DAO and the audio player without null checks, so
        // both are created here.
        sleepInfoDao = new DaoHelperSleepInfo(getApplicationContext());
        audioPlay = new AudioPlay(this);
    }

    @Override
    public void onBackPressed() {
        // 监测过程中屏蔽返回键
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses any open dialogs so they don't outlive the activity's window.
        if (confirmDialog != null) {
            confirmDialog.dismiss();
        }
        if (loadingDialog2 != null) {
            loadingDialog2.dismiss();
        }
        audioPlay.release();
    }

    @Override
    public void onDataReceived(byte[] data) {
        // A notification shorter than 3 bytes is dropped whole, even in the middle of a frame.
        if (data.length < 3) {
            return;
        }
        for (int i = 0; i < data.length; i++) {
            int index = total;
            if (index == 0) {
                // 帧头第一个字节 0xFE
                if (data[i] == (byte) 0xFE) {
                    total = index + 1;
                    continue;
                }
            } else if (index != 1) {
                // 帧数据写入缓冲区，收满后处理
                byte[] frame = buffer;
                total = index + 1;
                frame[index] = data[i];
                // When total reaches the length, the frame is complete. Resetting total first lets
                // a following 0xFE in the same notification start the next frame.
                if (total == state) {
                    total = 0;
                    parsePacket(frame);
                    Log.e("<-------->处理", CommonUtils.bytesToHex(buffer));
                }
                continue;
            } else if (data[i] == (byte) 0x5A) {
                // 帧头第二个字节 0x5A，下一个字节为帧长度
                int lengthIndex = i + 1;
                // 0x5A is accepted only when the next byte in this same notification is a length
                // of at least 4. Otherwise the search restarts, including when 0x5A is the last
                // byte of the notification.
                if (lengthIndex < data.length && (data[lengthIndex] & 0xFF) >= 4) {
                    state = data[lengthIndex] & 0xFF;
                    buffer = new byte[state];
                    // Index 0 holds the 0xFE seen on the previous byte, which may have arrived in
                    // an earlier notification.
                    buffer[0] = (byte) 0xFE;
                    total = index + 1;
                    // Here index is 1, so this stores the 0x5A. The length byte goes into
                    // buffer[2] on the next pass through the branch above.
                    buffer[index] = data[i];
                    continue;
                }
            }
            // A byte that doesn't fit the header starts the search for 0xFE again, and the
            // rejected byte itself is not retried as a 0xFE.
            total = 0;
        }
    }

    @Override
    public void onStatusChanged(int status) {
        // Status 8 is treated as a disconnection: the user gets a toast and the screen closes.
        if (status == 8) {
            ToastUtil.show("蓝牙已断开，请退出重新连接");
            finish();
        }
    }

    @Override
    public void onPositiveButtonClicked(View view) {
        // In mode 1, fewer than 10 samples closes without saving; otherwise the recordSample data
        // is saved first. Other modes always send the end command and dismiss the dialog only from
        // 1800 seconds on. What happens next depends on the frames parsePacket receives
        // afterwards.
        if (measureMode == 1) {
            if (spo2Values.size() < 10) {
                finish();
            } else {
                saveSleepData();
                confirmDialog.dismiss();
                finish();
            }
        } else {
            if (durationSeconds < 1800) {
                manager.sendRaw(commandFactory.endCommand);
            } else {
                manager.sendRaw(commandFactory.endCommand);
                confirmDialog.dismiss();
            }
        }
    }

    @Override
    public void onNegativeButtonClicked(View view) {
        confirmDialog.dismiss();
    }

    public void saveSleepData() {
        // With no sample above zero for either value, the method returns without saving or showing
        // a message.
        if (validSpo2Values.size() == 0 || validHeartRateValues.size() == 0) {
            return;
        }
        // Maxima come from the full lists and minima from the valid lists, so a zero reading can't
        // become the minimum.
        int maxSpo2 = Collections.max(spo2Values);
        int minSpo2 = Collections.min(validSpo2Values);
        int maxHeartRate = Collections.max(heartRateValues);
        int minHeartRate = Collections.min(validHeartRateValues);
        // The sums include zero samples but are divided by the count of valid samples, so zeros
        // don't lower the average. SpO2 samples 96, 0, 98 give 194 / 2 = 97, and 95, 0, 98
        // truncate 193 / 2 to 96.
        int avgSpo2 = 0;
        int avgHeartRate = 0;
        for (int i = 0; i < spo2Values.size(); i++) {
            avgSpo2 += spo2Values.get(i);
            avgHeartRate += heartRateValues.get(i);
        }
        // If the stored SleepSetInfo JSON exists, it supplies the record's second user id.
        String stringPref = PrefsUtil.getStringPref(this, "SleepSetInfo");
        if (stringPref != null) {
            Type type = new TypeToken<SleepSetInfo>() {
            }.getType();
            sleepSetInfo = gson.fromJson(stringPref, type);
        }
        // 保存Json文件
        StringBuilder heartPathBuilder = new StringBuilder()
                .append(heartDirPath)
                .append(File.separator)
                .append("heartJsonPath")
                .append(File.separator)
                .append("heart_");
        // The result is heartDirPath/heartJsonPath/heart_<fileName>.json. The oxygen file uses
        // oxygenDirPath, the same subfolder name and an oxyge_ prefix.
        String heartJsonPath = heartPathBuilder.append(fileName).append(".json").toString(); // 心率保存文件路径

        StringBuilder oxygenPathBuilder = new StringBuilder()
                .append(oxygenDirPath)
                .append(File.separator)
                .append("heartJsonPath")
                .append(File.separator)
                .append("oxyge_");
        String oxygenJsonPath = oxygenPathBuilder.append(fileName).append(".json").toString(); // 血氧保存文件路径

        JsonFileWriter.writeFile(oxygenJsonPath, gson.toJson(spo2Values));
        JsonFileWriter.writeFile(heartJsonPath, gson.toJson(heartRateValues));
        // The start time is parsed from fileName. The duration is the time label's text with the
        // label prefix removed, so timeTextView must already hold the text written by
        // recordSample.
        SleepInfo sleepInfo = new SleepInfo(UserSession.getInstance().getUserId(), sleepSetInfo != null ? sleepSetInfo.getUserId()
                : 0, measureMode, maxSpo2, avgSpo2 / validSpo2Values.size(), minSpo2, maxHeartRate, minHeartRate, avgHeartRate / validHeartRateValues.size(),
                CommonUtils.parseDateTime(fileName),
                timeTextView.getText().toString().replace(getString(R.string.oxygen_time_Long), ""),
                heartJsonPath,
                oxygenJsonPath, heartRateBelowCount, heartRateAboveCount, spo2BelowCount);
        int messageId;
        // A return of -1 means the insert failed; the upload starts only after a successful save.
        if (sleepInfoDao.saveSleepInfo(sleepInfo) != -1) {
            // 上传数据
            UploadSleepService.startUpload(this, sleepInfo);
            messageId = R.string.oxygen_saved_successfully;
        } else {
            messageId = R.string.oxygen_saved_failed;
        }
        ToastUtil.show(getString(messageId));
    }


    public void showConfirmDialog() {
        // Every call builds a new dialog and assigns it to confirmDialog, the instance the button
        // callbacks dismiss.
        confirmDialog = new CurrencyDialog(this, 1);
        confirmDialog.listener = this;
        if (isFinishing() || confirmDialog.isShowing()) {
            return;
        }
        confirmDialog.show();
        // The limits match onPositiveButtonClicked: under 10 samples in mode 1, or under 30
        // minutes in other modes, selects a warning. Otherwise the plain end message is used.
        if (measureMode == 1) {
            if (spo2Values.size() < 10) {
                confirmDialog.setContentText(getString(R.string.sleep_watch_end_time_n, "10"));
                confirmDialog.confirmButton.setText(getString(R.string.oxygen_top_determine));
                confirmDialog.cancelButton.setText(getString(R.string.oxygen_top_cancel));
                return;
            }
        } else {
            if (durationSeconds < (30 * 60)) {
                confirmDialog.setContentText(getString(R.string.sleep_watch_end_time, "30"));
                confirmDialog.confirmButton.setText(getString(R.string.oxygen_top_determine));
                confirmDialog.cancelButton.setText(getString(R.string.oxygen_top_cancel));
                return;
            }
        }
        confirmDialog.setContentText(getString(R.string.sleep_watch_end));
        confirmDialog.confirmButton.setText(getString(R.string.oxygen_top_determine));
        confirmDialog.cancelButton.setText(getString(R.string.oxygen_top_cancel));
    }

    /**
     * Switches on the command byte at index 3. packet[2] is the frame length, the same byte
     * onDataReceived used to size the buffer.
     */
    public void parsePacket(byte[] packet) {
        // 处理收到的包
        if (packet == null || packet.length < 4) {
            return;
        }
        if ((packet[0] & 0xff) != 0xfe || (packet[1]) != 0x5a) {
            return;
        }
        switch (packet[3]) {
            // Shows a non-cancellable report-generation dialog, ignoring any exception from
            // showing it. buildCommand(0) is sent either way.
            case (byte) 0x14:
                try {
                    if (!isFinishing()) {
                        loadingDialog2 = LoadingColorDialog.create(this);
                        loadingDialog2.setCancelable(false);
                        loadingDialog2.show();
                        String loadingMessage = getString(R.string.sleep_watch_Report_generation);
                        loadingDialog2.messageView.setText(loadingMessage);
                    }
                } catch (Exception e) {
                }
                manager.sendRaw(commandFactory.buildCommand(0));
                break;
            case (byte) 0x18:
                if (packet.length < 7) {
                    break;
                }
                // Uses only the low four bits of byte 6: 0x2B gives 11.
                bangtouView.setMax(packet[6] & 0xf);
                break;
            // Byte 4 picks the content: 1 for samples, 2 for stages and summary. A 7-byte frame
            // with 0xFF in bytes 4 and 5 is the end marker.
            case 0x15:
                if (packet.length < 5) {
                    break;
                }
                // 数据传送结束，保存并生成报告
                switch (packet[2] & 0xff) {
                    case 7:
                        switch (packet[4] & 0xff) {
                            case 0xff:
                                switch (packet[5] & 0xff) {
                                    case 0xff:
                                        saveAndReport();
                                        break;
                                }
                                break;
                        }
                        break;
                }
                // packet[4] is compared as a signed byte, so the end marker's 0xFF (-1) matches no
                // case here.
                switch (packet[4]) {
                    case 0:
                        break;
                    case 1:
                        // Reads byte pairs from index 7 up to the second-to-last byte, skipping
                        // indexes 80 to 87. An odd byte holds SpO2 in its low 7 bits, and its top
                        // bit becomes bit 8 of the heart rate in the next even byte. 0x61 then
                        // 0x48 gives SpO2 97 and heart rate 72. 0xE0 then 0x10 gives SpO2 96 and
                        // heart rate 256 + 16 = 272, which is over 250 and stored as 0.
                        for (int i = 7; i < packet.length - 1; i++) {
                            if (i < 80 || i > 87) {
                                if (i % 2 != 0) {
                                    int spo2 = packet[i] & (byte) 127;
                                    if (spo2 > 100) {
                                        spo2 = 0;
                                    }
                                    // SpO2 outside 70 to 100 is stored as 0: it stays in the list
                                    // but is left out of the buckets.
                                    spo2 = 70 <= spo2 && spo2 <= 100 ? spo2 : 0;
                                    // 获取血氧值  spo2
                                    spo2Values.add(spo2);
                                    if (spo2 > 0) {
                                        if (spo2 < 80) {
                                            spo2Under80Count++;
                                        } else if (spo2 < 85) {
                                            spo2Under85Count++;
                                        } else if (spo2 < 90) {
                                            spo2Under90Count++;
                                        } else if (spo2 < 95) {
                                            spo2Under95Count++;
                                        } else {
                                            spo2Above95Count++;
                                        }
                                    }
                                } else {
                                    int rawHeartRate = ((packet[i - 1] & 0xff) >> 7 << 8) | (packet[i] & 0xff);
                                    int heartRate = rawHeartRate > 250 ? 0 : rawHeartRate;
                                    // 获取心率值 heartRate
                                    heartRateValues.add(heartRate);
                                    if (heartRate > 0 && heartRate < 251) {
                                        if (heartRate > 100) {
                                            heartRateAbove100Count++;
                                        } else if (heartRate < 60) {
                                            heartRateBelow60Count++;
                                        } else {
                                            heartRateNormalCount++;
                                        }
                                    }
                                }
                            }
                        }
                        break;
                    case 2:
                        // An 80-byte (0x50) frame carries the night summary, with stage codes from
                        // index 55. Any other frame carries stage codes from index 7. Multi-byte
                        // fields are little-endian: 0x2C 0x01 in bytes 19 and 20 gives 300.
                        if ((packet[2] & 0xff) == 0x50 && packet.length > 52) {
                            ratioValue1 = (packet[20] & 0xff) << 8 | (packet[19] & 0xff);
                            ratioValue2 = (packet[22] & 0xff) << 8 | (packet[21] & 0xff);

                            maxHeartRate = packet[0x2c] & 0xff;
                            maxSpo2Value = packet[0x2a] & 0xff;
                            minSpo2 = packet[0x2b] & 0xff;
                            maxSpo2 = (packet[24] & 0xff) << 8 | (packet[23] & 0xff);
                            avgSpo2 = (packet[26] & 0xff) << 8 | (packet[25] & 0xff);
                            avgHeartRate = (packet[28] & 0xff) << 8 | (packet[27] & 0xff);
                            sleepLatency = (packet[38] & 0xff) << 8 | (packet[37] & 0xff);
                            lightSleepTime = (packet[34] & 0xff) << 8 | (packet[33] & 0xff);
                            deepSleepTime = (packet[36] & 0xff) << 8 | (packet[35] & 0xff);
                            // Bytes 11 to 14 form a little-endian 32-bit count of seconds. The
                            // default zone's raw offset is subtracted in seconds, so 28800 comes
                            // off at UTC+8.
                            startTime = ((packet[14] & 0xff) << 24 | (packet[13] & 0xff) << 16 | (packet[12] & 0xff) << 8 | packet[11] & 0xff) - TimeZone.getDefault().getRawOffset() / 1000;
                            endTime = ((packet[18] & 0xff) << 24 | (packet[17] & 0xff) << 16 | (packet[16] & 0xff) << 8 | packet[15] & 0xff) - TimeZone.getDefault().getRawOffset() / 1000;
                            sleepQuality = packet[45] & 0xff;
                            remSleepTime = (packet[50] & 0xff) << 8 | (packet[49] & 0xff);
                            awakeTime = ((packet[52] & 0xff) << 8 | (packet[51] & 0xff));
                            // 记录睡眠过程中分期数据
                            for (int i = 55; i < packet.length - 1; i++) {
                                if (packet[i] != 0x00) {
                                    // Nonzero bytes are stored minus 1, so codes 1, 2, 3 become 0,
                                    // 1, 2. Zero bytes are skipped, and the last byte is never
                                    // read.
                                    sleepStageValues.add(packet[i] - 1);
                                }
                            }
                        } else {
                            for (int i = 7; i < packet.length - 1; i++) {
                                if (packet[i] != 0x00) {
                                    sleepStageValues.add(packet[i] - 1);
                                }
                            }
                        }
                        break;
                }
                break;
            case 0x10:
                if (packet.length < 18) {
                    break;
                }
                // 传送测量数据
                int spo2 = packet[6] > 100 ? 0 : packet[6] & 0xff;
                // The heart rate is byte 5 unsigned. Byte 4 counts only through its sign: a
                // negative byte widens and masks to 0xFF00, which pushes the value over 250, so it
                // becomes 0.
                int heartRate = (packet[4] & 0xff00 | packet[5] & 0xff) > 250 ? 0 : packet[4] & 0xff00 | packet[5] & 0xff;
                // Bytes 7 and 8 form a big-endian value in thousandths: 0x01F4 (500) gives 0.5.
                float red = ((packet[7] & 0xff) << 8 | (packet[8] & 0xff)) / 1000.0f;
                // Byte 15 is read signed, while bytes 16 and 17 are masked to unsigned.
                lowSpo2Threshold = packet[15];
                highHeartRateThreshold = packet[16] & 0xff;
                lowHeartRateThreshold = packet[17] & 0xff;
                // 获取血氧值  spo2
                spo2Progress.setSugerValue(spo2);
                // 获取心率值 heartRate
                heartRateProgress.setSugerValue_(heartRate);
                if (spo2 > 0) {
                    // SpO2 below 89 is red whatever the device threshold is, and from 89 up to the
                    // threshold it is orange. A threshold below 89 therefore leaves no orange
                    // band.
                    if (spo2 < 89) {
                        // 设置为红色
                        spo2TextView.setTextColor(Color.RED);
                    } else if (spo2 <= lowSpo2Threshold) {
                        // 设置为橙色 0xff8000
                        spo2TextView.setTextColor(getColor(R.color.text_FF8000));
                    } else {
                        // 设置为默认色 333
                        spo2TextView.setTextColor(getColor(R.color.text_333333));
                    }
                } else {
                    // 设置为默认色 333
                    spo2TextView.setTextColor(getColor(R.color.text_333333));
                }
                spo2Progress.setLowSpo2(lowSpo2Threshold);
                if (heartRate > 0) {
                    // The floor is 50 in mode 1 and 35 in other modes. With thresholds 60 and 100
                    // in mode 1: 40 is red, 55 orange, 80 default, 110 orange and 130 red.
                    if (heartRate >= (measureMode == 1 ? 50 : 35)) {
                        if (heartRate >= lowHeartRateThreshold) {
                            if (heartRate <= highHeartRateThreshold) {
                                // 设置为默认色 333
                                heartRateTextView.setTextColor(getColor(R.color.text_333333));
                            } else if (heartRate > 120) {
                                // 设置为红色
                                heartRateTextView.setTextColor(Color.RED);
                            } else {
                                // 设置为橙色 0xff8000
                                heartRateTextView.setTextColor(getColor(R.color.text_FF8000));
                            }
                        } else {
                            // 设置为橙色 0xff8000
                            heartRateTextView.setTextColor(getColor(R.color.text_FF8000));
                        }
                    } else {
                        // 设置为红色
                        heartRateTextView.setTextColor(Color.RED);
                    }
                } else {
                    // 设置为默认色 333
                    heartRateTextView.setTextColor(getColor(R.color.text_333333));
                }
                if (spo2 < lowSpo2Threshold & spo2 > 0) {
                    consecutiveLowSpo2Count++;
                } else {
                    consecutiveLowSpo2Count = 0;
                }

                // & binds tighter than |, so this counts readings that are below the low threshold
                // and above zero, or above the high threshold.
                if (heartRate < lowHeartRateThreshold & heartRate > 0 | heartRate > highHeartRateThreshold) {
                    consecutiveLowHeartRateCount++;
                }
                else {
                    consecutiveLowHeartRateCount = 0;
                }

                // When both counters reach 40, the combined alert plays. Otherwise only the
                // counter that reached 40 plays its alert and restarts, and the other keeps
                // counting.
                if (consecutiveLowSpo2Count >= 40 && consecutiveLowHeartRateCount >= 40) {
                    consecutiveLowSpo2Count = 0;
                    consecutiveLowHeartRateCount = 0;
                    audioPlay.playAsset(getString(R.string.sleep_audio_10));
                } else if (consecutiveLowSpo2Count >= 40) {
                    consecutiveLowSpo2Count = 0;
                    audioPlay.playAsset(getString(R.string.sleep_audio_9));
                } else if (consecutiveLowHeartRateCount >= 40) {
                    consecutiveLowHeartRateCount = 0;
                    audioPlay.playAsset(getString(R.string.sleep_audio_8));
                }

                spo2TextView.setText(spo2 + "");
                heartRateTextView.setText(heartRate + "");
                // red is always formatted, but the label updates only when red is 0 or above
                // 0.511: 0.512 shows "0.5", and 0.3 leaves the previous text. With SpO2 and heart
                // rate both 0, the label shows "0".
                String ratioString = decimalFormat.format(red).replace(",", ".");
                if (spo2 == 0 && heartRate == 0) {
                    ratioString = "0";
                    ratioTextView.setText(ratioString);
                } else {
                    if (red > 0.511 || red == 0) {
                        ratioTextView.setText(ratioString);
                    }
                }
                // Mode 2 reads elapsed seconds from big-endian bytes 12 and 13 (0x07 0x08 is
                // 1800), and its heart-rate bar starts at 35. Other modes start the bar at 50,
                // matching the colour floor.
                if (measureMode == 2) {
                    durationSeconds = ((packet[12] & 0xff) << 8) | (packet[13] & 0xff);
                    String time = timeFormatter.formatHms(durationSeconds);
                    timeTextView.setText(getString(R.string.oxygen_time_Long) + time);
                    heartRateProgress.rangeStart = 35;
                    heartRateProgress.rangeLow = lowHeartRateThreshold;
                    heartRateProgress.rangeHigh = highHeartRateThreshold;
                } else {
                    heartRateProgress.rangeStart = 50;
                    heartRateProgress.rangeLow = lowHeartRateThreshold;
                    heartRateProgress.rangeHigh = highHeartRateThreshold;
                }
                break;
            case 0x13:
                // In mode 1 the screen closes, after saving if there are at least 10 samples.
                // Other modes close here only for runs under 1800 seconds; longer runs stay open.
                if (measureMode == 1) {
                    if (spo2Values.size() < 10) {
                        finish();
                    } else {
                        saveSleepData();
                        finish();
                    }
                } else {
                    if (durationSeconds < 1800) {
                        finish();
                    }
                }
                break;
        }
    }

    /**
     * Builds the full record from the summary fields, bucket counters and stage list gathered from
     * 0x15 frames. The JSON file layout matches saveSleepData.
     */
    public void saveAndReport() {
        // 保存Json文件
        StringBuilder heartPathBuilder = new StringBuilder()
                .append(heartDirPath)
                .append(File.separator)
                .append("heartJsonPath")
                .append(File.separator)
                .append("heart_");
        String heartJsonPath = heartPathBuilder.append(fileName).append(".json").toString(); // 心率保存文件路径

        StringBuilder oxygenPathBuilder = new StringBuilder()
                .append(oxygenDirPath)
                .append(File.separator)
                .append("heartJsonPath")
                .append(File.separator)
                .append("oxyge_");
        String oxygenJsonPath = oxygenPathBuilder.append(fileName).append(".json").toString(); // 血氧保存文件路径

        JsonFileWriter.writeFile(oxygenJsonPath, gson.toJson(spo2Values));
        JsonFileWriter.writeFile(heartJsonPath, gson.toJson(heartRateValues));
        // The duration is the summary's end minus start in seconds, cast to int.
        String time = timeFormatter.formatHms((int) (endTime - startTime));
        String stringPref = PrefsUtil.getStringPref(this, "SleepSetInfo");
        if (stringPref != null) {
            Type type = new TypeToken<SleepSetInfo>() {
            }.getType();
            sleepSetInfo = gson.fromJson(stringPref, type);
        }

        // startTime is stored in milliseconds and the two ratios in tenths, so a raw 125 becomes
        // 12.5.
        SleepInfo sleepInfo = new SleepInfo(UserSession.getInstance().getUserId(), sleepSetInfo != null ? sleepSetInfo.getUserId()
                : 0, measureMode, maxHeartRate, minSpo2, maxSpo2Value, maxSpo2, avgSpo2, avgHeartRate, startTime * 1000,
                time,
                heartJsonPath,
                oxygenJsonPath,
                heartRateBelowCount, heartRateAboveCount, spo2BelowCount, ratioValue1 / 10f, ratioValue2 / 10f, spo2Under80Count, spo2Under85Count, spo2Under90Count,
                spo2Under95Count, heartRateAbove100Count, heartRateBelow60Count, heartRateNormalCount, sleepLatency, lightSleepTime, deepSleepTime,
                gson.toJson(sleepStageValues),
                sleepQuality,
                remSleepTime, awakeTime, spo2Above95Count
        );
        if (sleepInfoDao.saveSleepInfo(sleepInfo) != -1) {
            ToastUtil.show(getString(R.string.oxygen_saved_successfully));
            // Sets byte 5 of the status command to 0, then writes it directly through the BLE
            // service; the write is skipped when leService is null.
            byte[] command = commandFactory.statusCommand;
            command[5] = (byte) 0;
            BluetoothLeService service = manager.leService;
            if (service != null) {
                service.writeData(command);
            }
            // 上传数据
            UploadSleepService.startUpload(this, sleepInfo);
            // Passes the record to the report screen as the "mSleepInfo" extra, then dismisses the
            // loading dialog from the 0x14 frame and closes this screen.
            SleepReportActivity_.IntentBuilder_ reportBuilder = new SleepReportActivity_.IntentBuilder_(this);
            reportBuilder.get().putExtra("mSleepInfo", sleepInfo);
            reportBuilder.start();
            if (loadingDialog2 != null) {
                loadingDialog2.dismiss();
            }

            finish();
        } else {
            // On a failed insert only a toast appears; the screen and any loading dialog stay as
            // they are.
            ToastUtil.show(getString(R.string.oxygen_saved_failed));
        }
    }

    /**
     * 记录当前显示的血氧和心率
     */
    public void recordSample() {
        // 获取血氧值
        int spo2Value = Integer.parseInt(spo2TextView.getText().toString());
        // 获取心率值
        int heartRateValue = Integer.parseInt(heartRateTextView.getText().toString());
        // The parseInt calls above need integer text in both views, as written by 0x10 frames.
        // Both readings are appended even when 0, so the two lists stay the same size.
        spo2Values.add(spo2Value);
        heartRateValues.add(heartRateValue);

        // Only nonzero readings reach the valid lists that provide minima and averages.
        if (spo2Value > 0) {
            validSpo2Values.add(spo2Value);
        }
        if (heartRateValue > 0) {
            validHeartRateValues.add(heartRateValue);
        }
        // The elapsed time is the sample count read as seconds: the 90th sample shows 90 seconds.
        String time = timeFormatter.formatHms(spo2Values.size());
        timeTextView.setText(getString(R.string.oxygen_time_Long) + time);
        // SpO2 below 95 and heart rate below 60 skip zero readings, and these counts go into the
        // saved record.
        if (spo2Value < 95 && spo2Value != 0) {
            spo2BelowCount++;
        }
        if (heartRateValue > 100) {
            heartRateAboveCount++;
        }
        if (heartRateValue < 60 && heartRateValue != 0) {
            heartRateBelowCount++;
        }
    }

}
