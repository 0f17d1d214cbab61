/*
 * Runs one treatment session on a Bluetooth device from a single screen. Taps on start, pause, end
 * and the plus/minus icons change minutes, strength, remainingSeconds and state2, then push a
 * packet built in the shared commandBuffer through manager. Packets from the device in
 * onDataReceived refresh the strength and countdown, and a countdown of zero calls saveRecord.
 * saveRecord may advance the plan stage, stores and uploads an AllevikRecord, then sends a stop
 * packet and closes the screen. state2 starts at 0 and becomes 1 on start, 2 on pause and 3 when
 * the countdown ends; treatmentInfo, mode and the views must be set before any tap or packet.
 */
package com.vallabex.zdeerhealthy.monitor.allevik.activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alderel.ble.BleActivity;
import com.alderel.utils.diolog.CurrencyDialog;
import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.main.db.bean.ChooseTreatmentInfo;
import com.vallabex.zdeerhealthy.main.db.bean.AllevikRecord;
import com.vallabex.zdeerhealthy.main.db.dao.DaoHelperChooseTreatmentInfo;
import com.vallabex.zdeerhealthy.main.db.dao.DaoHelperAllevikRecord;
import com.vallabex.zdeerhealthy.main.widget.BottomView_;
import com.vallabex.zdeerhealthy.main.widget.CirclePercentView;
import com.vallabex.zdeerhealthy.monitor.allevik.bean.AllevikRecordUpload;

import app.net.RetrofitClient;
import app.ui.toast.ToastUtil;
import allevik.api.AllevikApi;
import app.allevik.listener.AllevikMonitorRecordCallback;
import app.media.AlleVikTables;
import app.oxygen.util.DateUtil;
import app.util.PrefsUtil;
import util.CommonUtils;
import app.text.StringUtils;
import app.UserSession;

import org.androidannotations.api.UiThreadExecutor;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class AllevikMonitorActivity extends BleActivity implements CurrencyDialog.OnDialogButtonListener {

    /**
     * String resource id resolved with getString for the record's plan name and for the name check
     * in saveRecord.
     */
    public int treatmentNameRes;
    /**
     * Current level, taken from device echoes and from the strength icons; written as byte 9 of
     * command packets and stored in the record.
     */
    public int strength = 0;
    //初始化强度
    public int initialStrength = 0;
    //按钮状态
    public int state2 = 0;
    /**
     * Session length in minutes, changed in steps of 5; the reduce icon stops at 5, and custom
     * plans cap the add icon by mode.
     */
    public int minutes = 25;
    public ChooseTreatmentInfo treatmentInfo;
    public DaoHelperChooseTreatmentInfo treatmentInfoDao;
    public DaoHelperAllevikRecord recordDao;
    public boolean isCustomPlan = false;//是否为自定义方案
    /**
     * Countdown in seconds, carried as two little-endian bytes, so it ranges from 0 to 65535.
     */
    public int remainingSeconds = 0;
    /**
     * Pads to three digits, so strength 7 shows as "007".
     */
    public DecimalFormat strengthFormat = new DecimalFormat("#000");
    public DecimalFormat minuteFormat = new DecimalFormat("#0");
    /**
     * Replaced on start by the minutes text plus the time suffix resource; saveRecord stores it
     * and parses it back to minutes for the upload.
     */
    public String durationText = "25分钟00秒";
    /**
     * Saved under "startTime" on start and read back in onCreate, so saveRecord can still date the
     * session if the activity is recreated.
     */
    public String startTime;
    public static final int DEFAULT_CODE = 0;
    public CurrencyDialog dialog;
    public List<AllevikRecord> records;
    /**
     * Written as byte 4 of every treatment packet and used to pick the minute cap for custom
     * plans.
     */
    public byte mode;

    public CirclePercentView circleView;
    public TextView strengthText;
    public TextView minutesText;
    public TextView secondsText;
    public TextView messageText;
    public BottomView_ startButton;
    public BottomView_ pauseButton;
    public BottomView_ endButton;

    public ImageView addMinuteButton;
    public ImageView reduceMinuteButton;
    public ImageView addStrengthButton;
    public ImageView reduceStrengthButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        treatmentInfoDao = new DaoHelperChooseTreatmentInfo(getApplicationContext());
        recordDao = new DaoHelperAllevikRecord(getApplicationContext());
        // Restores the start time of a session begun before this instance was created.
        startTime = PrefsUtil.getStringPref(AllevikMonitorActivity.this, "startTime");

    }

    @Override
    public boolean usesEventBus() {
        return false;
    }

    @Override
    public void onDataReceived(byte[] data) {
        // Packets shorter than 7 bytes are dropped; the strength and time branches check for their
        // bytes 7 and 8 themselves.
        if (data.length < 7) return;
        // Masking gives the unsigned value; a raw signed byte would read 0xF1 as -15 and never
        // match.
        int cmd = data[0] & 0xFF;
        if (cmd == 0xF1) {
            switch (data[3]) {
                // 强度
                case 3: {
                    // Strength is taken only when byte 6 is 1 and byte 7 is present.
                    if (data[6] == 1 && data.length > 7) {
                        strength = data[7] & 255;
                        String text = strengthFormat.format(strength);
                        strengthText.setText(text + "");
                    }
                }
                break;
                // 剩余时间
                case 4: {
                    if (data.length < 9) break;
                    // Little-endian: data[7]=0x2C and data[8]=0x01 give 0x012C, which is 300
                    // seconds.
                    remainingSeconds = (data[7] & 255) | ((data[8] & 255) << 8);

                    refreshDisplay();

                    //剩余时间为0
                    if (remainingSeconds == 0) {
                        // From here start taps are ignored, end sends its packet without asking,
                        // and the confirm button only shows a toast.
                        state2 = 3;
                        audioPlayer.playAsset(getString(R.string.pelvic_floor_audio_11));
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        try {
                            // saveRecord also sends the stop packet and finishes the activity.
                            saveRecord();
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                    }
                }
                break;
                // 电极探头使用次数已满
                case 5:
                    // Locks every control so no further command can be sent before the stop packet
                    // goes out.
                    leftImage.setEnabled(false);
                    pauseButton.setEnabled(false);
                    endButton.setEnabled(false);
                    addStrengthButton.setEnabled(false);
                    reduceStrengthButton.setEnabled(false);
                    messageText.setVisibility(View.VISIBLE);
                    messageText.setText("电极探头使用次数已满，请更换");
                    sendStopAndFinish();
                    break;
                // 断开连接
                case 15:
                    // Only when byte 5 is 1; the broadcast carries status 8, the same value
                    // onStatusChanged reacts to.
                    if (data[5] == 1) {
                        manager.disconnect();
                        sendBroadcast(new Intent("bluetooth_status").putExtra("status", 8));
                    }
                    break;
            }

        }
    }

    @Override
    public void onStatusChanged(int status) {
        // Status 8 sends the user back to AllevikMainActivity_ and closes this screen.
        if (status == 8) {
            AllevikMainActivity_.intent(this).start();
            finish();
        }
    }

    /**
     * Loads earlier records of this plan, choosing the title table by treatmentId (0 or 2, 3, any
     * other) and indexing it by treatmentType. It then updates the plan stage, writes the record
     * and uploads it. Throws ParseException if a date string cannot be parsed back.
     */
    public final void saveRecord() throws ParseException {
        if (treatmentInfo.treatmentId == 0 || treatmentInfo.treatmentId == 2) {
            records = recordDao.findRecordsByPlan(treatmentInfo.treatmentId, getString(AlleVikTables.treatmentTitleIds[treatmentInfo.treatmentType]), treatmentInfo.treatmentName);
        } else if (treatmentInfo.treatmentId == 3) {
            records = recordDao.findRecordsByPlan(treatmentInfo.treatmentId, getString(AlleVikTables.extraTreatmentTitleIds[treatmentInfo.treatmentType]), treatmentInfo.treatmentName);
        } else {
            records = recordDao.findRecordsByPlan(treatmentInfo.treatmentId, getString(AlleVikTables.secondaryTreatmentTitleIds[treatmentInfo.treatmentType]), treatmentInfo.treatmentName);
        }
        // Stages advance while the plan is unfinished, or at any time for the custom plan name.
        if (treatmentInfo.treatmentNum < treatmentInfo.treatmentTotal || treatmentInfo.treatmentName.equals(getString(R.string.pelvic_floor_treatment_plan_custom))) {
            if (records != null && records.size() != 0) {
                // Last session time is updateTime, or the StartTime of the last stored record when
                // updateTime is 0.
                long lastTime = treatmentInfo.updateTime == 0 ? records.get(records.size() - 1).StartTime : treatmentInfo.updateTime;
                String lastDate = CommonUtils.formatDate(lastTime);//上次治疗日期
                String nowDate = CommonUtils.formatDate(CommonUtils.parseDateTime(startTime));
                // Formatting and reparsing as "yyyy-MM-dd" drops the time of day, so sessions at
                // 23:50 and at 00:10 the next day give an interval of 1, not 0.
                DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                Date d1 = format.parse(lastDate);
                Date d2 = format.parse(nowDate);
                long date = d1.getTime();
                long now = d2.getTime();

                long interval = (now - date) / (1000 * 60 * 60 * 24);
                // A stage counts only after treatmentInfo.interval days; with interval 2, a
                // session one day later leaves treatmentNum unchanged and one two days later adds
                // 1.
                if (interval >= treatmentInfo.interval) {
                    treatmentInfo.updateTime = CommonUtils.parseDateTime(startTime);
                    treatmentInfo.treatmentNum += 1;
                    treatmentInfoDao.updateTreatment(treatmentInfo);
                }
            } else {
                // With no earlier records, this session counts as a stage at once.
                treatmentInfo.treatmentNum += 1;
                treatmentInfo.updateTime = CommonUtils.parseDateTime(startTime);
                treatmentInfoDao.updateTreatment(treatmentInfo);
            }

        } else if (treatmentInfo.treatmentNum >= treatmentInfo.treatmentTotal && !treatmentInfo.treatmentName.equals(getString(R.string.pelvic_floor_treatment_plan_custom))) {
            // With no time to compare, the screen closes here without storing a record or sending
            // the stop packet.
            if (treatmentInfo.updateTime == 0 && (records == null || records.size() == 0)) {
                finish();
                return;
            }
            long lastTime = treatmentInfo.updateTime == 0 ? records.get(records.size() - 1).StartTime : treatmentInfo.updateTime;
            String lastDate = CommonUtils.formatDate(lastTime);//上次治疗日期
            String nowDate = CommonUtils.formatDate(CommonUtils.parseDateTime(startTime));
            DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            Date d1 = format.parse(lastDate);
            Date d2 = format.parse(nowDate);
            long date = d1.getTime();
            long now = d2.getTime();
            long interval = (now - date) / (1000 * 60 * 60 * 24);
            if (interval >= treatmentInfo.interval) {
                treatmentInfo.treatmentNum = 1;
                treatmentInfo.updateTime = CommonUtils.parseDateTime(startTime);
                treatmentInfoDao.updateTreatment(treatmentInfo);
            }

        }
        // Returns the buttons to their idle look while the save and upload run.
        startButton.setSelected(true);
        startButton.setEnabled(true);
        pauseButton.setSelected(false);
        endButton.setSelected(false);
        pauseButton.setEnabled(false);
        endButton.setEnabled(false);

        messageText.setVisibility(View.VISIBLE);

        AllevikRecord record;
        // Stage text is "num/total", e.g. "3/10"; a custom plan with treatmentId other than 0
        // keeps it only for the "腹直肌康复" name and stores an empty string otherwise.
        if (isCustomPlan) {
            if (treatmentInfo.treatmentId == 0) {
                //治疗计划
                record = new AllevikRecord(UserSession.getInstance().getUserId(), CommonUtils.parseDateTime(startTime), treatmentInfo.treatmentNum + "/" + treatmentInfo.treatmentTotal,
                        durationText, strength, treatmentInfo.treatmentName, getString(treatmentNameRes), treatmentInfo.treatmentId);
            } else {
                if (getString(treatmentNameRes).equals("腹直肌康复")) {
                    record = new AllevikRecord(UserSession.getInstance().getUserId(), CommonUtils.parseDateTime(startTime), treatmentInfo.treatmentNum + "/" + treatmentInfo.treatmentTotal,
                            durationText, strength, treatmentInfo.treatmentName, getString(treatmentNameRes), treatmentInfo.treatmentId);
                } else {
                    record = new AllevikRecord(UserSession.getInstance().getUserId(), CommonUtils.parseDateTime(startTime), "",
                            durationText, strength, treatmentInfo.treatmentName, getString(treatmentNameRes), treatmentInfo.treatmentId);
                }
            }
        } else {
            record = new AllevikRecord(UserSession.getInstance().getUserId(), CommonUtils.parseDateTime(startTime), treatmentInfo.treatmentNum + "/" + treatmentInfo.treatmentTotal,
                    durationText, strength, treatmentInfo.treatmentName, getString(treatmentNameRes), treatmentInfo.treatmentId);
        }

        // The upload below runs only when the returned id is not -1.
        int id = recordDao.saveAllevikRecord(record);
        Log.e("@@@@@", "====保存成功=" + id);

        if (id != -1) {
            //上传记录
            AllevikRecordUpload upload = new AllevikRecordUpload();
            upload.setClientId(record.id + "");
            // The binding string is split on '#': the first part becomes the model and the second
            // the MAC, so it must contain at least one '#'.
            String[] strings = PrefsUtil.getStringPref(this, "Device_binding").split("#");

            upload.setModel(strings[0]);
            upload.setMac(strings[1]);
            upload.setStartTime(CommonUtils.formatDateTime(record.StartTime));
            // Removes the suffix from durationText and converts the minutes to seconds, e.g. "25"
            // plus the suffix gives 1500.
            upload.setTimeLong(Long.parseLong(durationText.replace(AllevikMonitorActivity.this.getString(R.string.pelvic_floor_time0), "")) * 60L);
            upload.setTreatmentId(record.treatmentId);
            upload.setStrength(record.strength);
            upload.setIntervalDays(treatmentInfo.interval);
            upload.setNowStage(treatmentInfo.treatmentNum);
            upload.setStages(treatmentInfo.treatmentTotal);
            upload.setTreatmentType(treatmentInfo.treatmentType);
            upload.setPlanType(record.plan);

            // The callback gets the stored record so it can act on the upload result.
            RetrofitClient.subscribeResult(RetrofitClient.getInstance().getService(AllevikApi.class).uploadTreatmentAb(upload), "/rest/mobile/plevic/uploadTreatmentAbDo", new AllevikMonitorRecordCallback(AllevikMonitorActivity.this, record));
        }
        sendStopAndFinish();
    }

    /**
     * Fills the shared treatmentCommand buffer in place: byte 4 mode, 5 plan code, 6 the command,
     * 7–8 remainingSeconds little-endian, 9 strength. For 1500 seconds, byte 7 is 0xDC and byte 8
     * is 0x05. Each call overwrites what the previous call wrote.
     */
    public void sendCommand(byte command) {
        byte[] commandBuffer = this.commandBuffer.treatmentCommand;
        commandBuffer[4] = mode;
        commandBuffer[5] = AlleVikTables.planNameToCode(this, treatmentInfo.treatmentName);
        commandBuffer[6] = command;
        commandBuffer[7] = (byte) (remainingSeconds & 0xff);
        commandBuffer[8] = (byte) ((remainingSeconds >> 8) & 0xff);

        commandBuffer[9] = (byte) strength;

        manager.sendPacket(commandBuffer);

    }

    /**
     * Same layout as sendCommand with command 5, but it sends initialStrength and then takes it as
     * the current strength and shows it.
     */
    public void sendStrength() {

        byte[] commandBuffer = this.commandBuffer.treatmentCommand;
        commandBuffer[4] = mode;
        commandBuffer[5] = AlleVikTables.planNameToCode(this, treatmentInfo.treatmentName);
        commandBuffer[6] = 5;
        commandBuffer[7] = (byte) (remainingSeconds & 0xff);
        commandBuffer[8] = (byte) ((remainingSeconds >> 8) & 0xff);

        commandBuffer[9] = (byte) initialStrength;
        manager.sendPacket(commandBuffer);

        strength = initialStrength;
        String s = strengthFormat.format(strength);
        strengthText.setText(s);
    }


    /**
     * Builds a new dialog on every call and replaces the field; the listener routes its buttons to
     * onPositiveButtonClicked and onNegativeButtonClicked.
     */
    public final void showConfirmDialog() {
        dialog = new CurrencyDialog(AllevikMonitorActivity.this, 1);
        dialog.listener = AllevikMonitorActivity.this;
        if (!isFinishing() && !dialog.isShowing()) {
            dialog.show();
            String nowTime = getString(R.string.pelvic_floor_cancel);
            dialog.setContentText(nowTime);
            String okText = getString(R.string.oxygen_top_determine);
            dialog.confirmButton.setText(okText);
            String cancelText = getString(R.string.oxygen_top_cancel);
            dialog.cancelButton.setText(cancelText);
        }
    }

    /**
     * Sends the packet built from DEFAULT_CODE, then closes the screen.
     */
    public void sendStopAndFinish() {
        byte[] stplData = this.commandBuffer.buildCommand(DEFAULT_CODE);
        manager.sendPacket(stplData);
        finish();
    }

    /**
     * Every branch checks state2 first, so the same icon behaves differently before start, while
     * running, while paused and after the end.
     */
    public void onControlClick(View view) {

        switch (view.getId()) {
            case R.id.bv_start:
                if (state2 == 0) {

                    audioPlayer.playAsset(getString(R.string.pelvic_floor_audio_4));
                    // 25 minutes gives a 1500-second countdown for the start packet.
                    remainingSeconds = minutes * 60;
                    startTime = DateUtil.getDateTime();
                    PrefsUtil.putStringPref(this, "startTime", startTime);
                    String s = minutesText.getText().toString();

                    durationText = s + getString(R.string.pelvic_floor_time0);

                    //发送开始盆底肌方案的指令
                    sendCommand((byte) 1);
                    //如果初始化强度不为0
                    if (initialStrength != 0) {
                        // Sent after the start packet, so the device begins the session before it
                        // gets the preset strength.
                        sendStrength();
                    }

                    if (isCustomPlan) {
                        // Custom plans lock the length once the session runs.
                        addMinuteButton.setEnabled(false);
                        reduceMinuteButton.setEnabled(false);
                    }

                    startButton.setSelected(false);
                    startButton.setEnabled(false);
                    pauseButton.setEnabled(true);
                    pauseButton.setSelected(true);
                    endButton.setEnabled(true);
                    endButton.setSelected(true);
                } else if (state2 == 3) {
                    return;
                } else {
                    // Resumes from pause and sends command 2, the same byte the pause branch
                    // sends.
                    audioPlayer.playAsset(getString(R.string.pelvic_floor_audio_12));
                    sendCommand((byte) 2);

                    startButton.setSelected(false);
                    startButton.setEnabled(false);
                    pauseButton.setEnabled(true);
                    pauseButton.setSelected(true);
                }
                state2 = 1;
                break;

            case R.id.bv_pause:
                if (state2 == 1) {
                    state2 = 2;
                    audioPlayer.playAsset(getString(R.string.pelvic_floor_audio_10));
                    sendCommand((byte) 2);

                    startButton.setSelected(true);
                    startButton.setEnabled(true);

                    pauseButton.setEnabled(false);
                    pauseButton.setSelected(false);
                }
                break;

            case R.id.bv_end:
                // While time remains and the session has not finished, ending needs confirmation;
                // otherwise command 3 goes out and the screen closes.
                if (state2 != 3 && remainingSeconds != 0) {
                    showConfirmDialog();
                } else {
                    sendCommand((byte) 3);
                    finish();
                }
                break;

            case R.id.iv_pelvicReduce: {
                // At 5 minutes the check stops further reduction; 10 becomes 5, 5 stays 5.
                if (minutes < 10) return;
                minutes = minutes - 5;
                String s = minuteFormat.format(minutes);
                minutesText.setText(s);
                remainingSeconds = minutes * 60;
                sendCommand((byte) 7);
            }
            break;

            case R.id.iv_pelvicAdd: {
                // Reads back from the text because refreshDisplay rewrites minutesText with the
                // remaining minutes.
                minutes = StringUtils.parseIntText(minutesText);

                // Caps apply only to custom plans: 40 for mode 25, 25 for mode 9 and 30 for any
                // other mode; other plans have no cap.
                if (isCustomPlan) {
                    if (mode == 25) {
                        if (minutes >= 40) return;
                    } else if (mode == 9) {
                        if (minutes >= 25) return;
                    } else {
                        if (minutes >= 30) return;
                    }
                }

                minutes = minutes + 5;
                String s = minuteFormat.format(minutes);
                minutesText.setText(s);
                remainingSeconds = minutes * 60;
                sendCommand((byte) 7);
            }
            break;

            case R.id.iv_strengthReduce: {
                // Strength can change only while running, and never goes below 0.
                if (state2 != 1) return;
                if (strength < 1) return;
                strength = strength - 1;
                String s = strengthFormat.format(strength);
                strengthText.setText(s);
                sendCommand((byte) 5);
            }
            break;

            case R.id.iv_strengthAdd: {
                if (state2 != 1) return;
                // Re-read from the text, which device echoes also update; the check lets 99 become
                // 100 and then stops.
                strength = StringUtils.parseIntText(strengthText);
                if (strength > 99) return;
                strength = strength + 1;
                String s = strengthFormat.format(strength);
                strengthText.setText(s);
                sendCommand((byte) 5);
            }
            break;
        }
    }

    public void enableLeftIcon() {
        leftImage.setEnabled(true);
    }

    /**
     * Duration 0 makes the circle jump straight to the value, on a scale of 0 to 100.
     */
    public final void animateCircle(float percentage) {
        ObjectAnimator animation = ObjectAnimator.ofFloat(circleView, "percentage", 0f, 100 * percentage);
        animation.setDuration(0);
        animation.start();
    }

    /**
     * For 1499 seconds it shows "24" minutes and "59s" and fills the circle to about 98%.
     */
    public void refreshDisplay() {
        String strengthString = strengthFormat.format(strength);


        strengthText.setText(strengthString);

        String timerString = minuteFormat.format(remainingSeconds / 60);
        minutesText.setText(timerString);

        int seconds = remainingSeconds % 60;

        secondsText.setText(seconds + "s");

        // The circle follows only the seconds within the current minute, so it goes back to 0 at
        // each whole minute.
        animateCircle((float) seconds / 60);
    }

    @Override
    public void onBackPressed() {
        // A running or paused session needs confirmation; otherwise the stop packet is sent and
        // the tagged UI tasks are cancelled before closing.
        if (state2 == 1 || state2 == 2) {
            showConfirmDialog();
        } else {
            byte[] stopData = this.commandBuffer.buildCommand(DEFAULT_CODE);
            manager.sendPacket(stopData);
            UiThreadExecutor.cancelAll("AllevikMonitorActivity");
            finish();
        }
    }

    @Override
    public void onDestroy() {
        // Dismissing here keeps a dialog from staying attached to a destroyed activity.
        super.onDestroy();
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onPositiveButtonClicked(View button) {
        // After the countdown has ended, confirming only shows a toast.
        if (state2 == 3) {
            ToastUtil.show("治疗完毕，请重新开始");
            return;
        }
        if (dialog != null) {
            dialog.dismiss();
        }
        // Confirmed end: command 4 goes out before the audio plays and the screen closes.
        sendCommand((byte) 4);
        audioPlayer.playAsset(getString(R.string.pelvic_floor_audio_13));
        finish();
    }

    @Override
    public void onNegativeButtonClicked(View button) {
        // Cancelling only hides the dialog; the session and state2 are unchanged.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

}
