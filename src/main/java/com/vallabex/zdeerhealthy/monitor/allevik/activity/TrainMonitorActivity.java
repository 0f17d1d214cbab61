/*
 * Runs a training session against a connected device: it reassembles incoming byte frames, updates
 * the pressure ring, chart, timer, repetition count and action text from them, and sends start,
 * pause, stop and duration commands back through the shared command buffers. The state3 field
 * gates clicks and back presses: a start click sets it to 1, a pause click to 2, and a completion
 * frame to 3. On completion, default mode advances the plan's stage count according to day gaps
 * before saving a record, while countdown mode saves a record labelled with the chosen minutes. A
 * successfully saved record is then uploaded, and a successful upload marks the stored row as
 * uploaded.
 */
package com.vallabex.zdeerhealthy.monitor.allevik.activity;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alderel.bean.Result;
import com.alderel.ble.BleActivity;
import com.alderel.utils.diolog.CurrencyDialog;
import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.main.db.bean.ChooseTreatmentInfo;
import com.vallabex.zdeerhealthy.main.db.bean.AllevikRecord;
import com.vallabex.zdeerhealthy.main.db.dao.DaoHelperChooseTreatmentInfo;
import com.vallabex.zdeerhealthy.main.db.dao.DaoHelperAllevikRecord;
import com.vallabex.zdeerhealthy.main.widget.BottomView_;
import com.vallabex.zdeerhealthy.main.widget.CirclePercentViewNew;
import com.vallabex.zdeerhealthy.monitor.allevik.bean.AllevikRecordUpload;
import com.vallabex.zdeerhealthy.oxygen.widget.FillChartView;

import app.UserSession;
import util.CommonUtils;
import app.net.ResultCallback;
import app.net.RetrofitClient;
import app.util.PrefsUtil;
import allevik.api.AllevikApi;
import app.media.AlleVikTables;
import app.oxygen.util.DateUtil;
import app.ui.toast.ToastUtil;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Also acts as the listener for its own quit dialog, so the confirm and cancel buttons land in
 * onPositiveButtonClicked and onNegativeButtonClicked.
 */
public class TrainMonitorActivity extends BleActivity implements CurrencyDialog.OnDialogButtonListener {
    /**
     * In DEFAULT_MODE the timer and count views are shown and completion goes through the stage
     * logic; in COUNTDOWN_MODE the duration can be changed and the record is labelled with the
     * chosen minutes.
     */
    public static final int DEFAULT_MODE = 0;
    private static final int COUNTDOWN_MODE = 1;
    public DaoHelperChooseTreatmentInfo treatmentDao;
    public ChooseTreatmentInfo treatmentInfo;

    public BottomView_ stopButton;
    public BottomView_ startButton;
    public BottomView_ pauseButton;

    public CirclePercentViewNew percentView;
    public TextView pressureText;
    public FillChartView mFillChartView;
    public TextView durationText;
    public TextView actionText;
    public LinearLayout spareLayout;
    public LinearLayout timeLayout;
    public TextView countText;
    public TextView hintText;
    public List<String> stringList = new ArrayList<>();
    public List<Integer> intList = new ArrayList<>();
    /**
     * Pressure samples drawn by the fill chart; cleared once it passes 335 entries, on reset and
     * on a fresh start.
     */
    public List<Integer> pressureList = new ArrayList<>();
    public ImageView reduceButton;
    public ImageView addButton;
    public TextView tipText;
    public LinearLayout inflateLayout;

    public CurrencyDialog confirmDialog;
    public String actionName = " ";
    public int mode = DEFAULT_MODE;
    public DaoHelperAllevikRecord recordDao;
    /**
     * Seconds taken from bytes 6 (low) and 7 (high) of each running frame.
     */
    public int elapsedSeconds = 0;
    /**
     * Set from DateUtil.getDateTime on a fresh start and parsed back with
     * CommonUtils.parseDateTime when a record is built.
     */
    public String startTime;
    /**
     * In countdown mode the upload parses this back to minutes by removing the pelvic_floor_time0
     * string, so it must hold a bare number followed by that string.
     */
    public String timeLabel = "10分钟00秒";
    /**
     * Countdown duration in minutes; the click handler refuses to add at 20 or more and refuses to
     * reduce at 5 or less.
     */
    public int minutes = 10;
    /**
     * Session state: 0 before start, 1 running, 2 paused, 3 finished; back presses and control
     * clicks branch on it.
     */
    public int state3 = 0;

    public TrainMonitorActivity() {
    }

    @Override
    public boolean usesEventBus() {
        return false;
    }

    @Override
    public void onStatusChanged(int status) {
        // 8 is the same status value this class broadcasts after disconnecting on a 0x0F frame.
        if (status == 8) {
            new AllevikMainActivity_.IntentBuilder_(this).start();
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both DAOs take the application context, so they don't hold a reference to this activity.
        treatmentDao = new DaoHelperChooseTreatmentInfo(getApplicationContext());
        recordDao = new DaoHelperAllevikRecord(getApplicationContext());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        pressureList = null;
    }

    // Frames start with 0xF1 0x5A, followed by the total frame length
    @Override
    public void onDataReceived(byte[] buffer) {
        // The counters persist across calls, so a frame may arrive split over several buffers:
        // total counts the bytes gathered so far, state holds the expected length and data the
        // frame. For example, F1 5A 0A followed by seven more bytes: F1 sets total to 1; at 5A the
        // next byte gives a length of 10, so a 10-byte array is allocated and F1 and 5A are stored
        // at indexes 0 and 1. The length byte itself is copied next at index 2, and the frame is
        // handed on once total reaches 10.
        for (int idx = 0; idx < buffer.length; idx++) {
            if (total == 0) {
                if (buffer[idx] == (byte) 0xF1) {
                    total++;
                }
            } else if (total == 1) {
                // The length byte must be in the same buffer as 0x5A and be at least 4; otherwise
                // the header is discarded and the scan waits for a new 0xF1.
                if (buffer[idx] == (byte) 0x5A && idx + 1 < buffer.length && (buffer[idx + 1] & 0xFF) >= 4) {
                    state = buffer[idx + 1] & 0xFF;
                    data = new byte[state];
                    data[0] = (byte) 0xF1;
                    data[total++] = buffer[idx];
                } else {
                    total = 0;
                }
            } else {
                // Bytes after the header are copied as-is with no checksum test. The frame is only
                // handed on once exactly `state` bytes are collected.
                data[total++] = buffer[idx];
                if (total == state) {
                    total = 0;
                    handlePacket(data);
                }
            }
        }
    }

    /**
     * Dispatches on byte 3: type 0x08 updates the live views (it needs at least 10 bytes), type
     * 0x07 with byte 4 equal to 0x0A ends the session, and type 0x0F with byte 5 equal to 1
     * disconnects.
     */
    public void handlePacket(byte[] packet) {
        if (packet == null || packet.length < 4) {
            return;
        }
        if (packet[3] == (byte) 0x08) {
            if (packet.length < 10) {
                return;
            }
            // Byte 8 is shown raw and scaled against 150 for the ring; for example, 75 gives 50
            // percent.
            pressureText.setText((packet[8] & 0xFF) + "");
            float percentage = (packet[8] & 0xFF) / 150.0F * 100.0F;
            ObjectAnimator animator = ObjectAnimator.ofFloat(percentView, "percentage", 0.0F, percentage);
            // A zero-duration animator sets the ring's "percentage" property at once instead of
            // animating it.
            animator.setDuration(0);
            animator.start();
            // Byte 4 selects the phase: 0x01 runs the exercise display, and 0x02 shows the
            // inflation countdown.
            if (packet[4] == (byte) 0x01) {
                if (mode == DEFAULT_MODE && actionText.getVisibility() == View.INVISIBLE) {
                    actionText.setVisibility(View.VISIBLE);
                }
                // Adding the 336th sample clears the whole list, so the chart starts over from
                // empty.
                pressureList.add(packet[8] & 0xFF);
                if (pressureList.size() > 335) {
                    pressureList.clear();
                }
                // Byte 9 is shown plus one, so 0 is displayed as "1次".
                countText.setText((packet[9] & 0xFF) + 1 + "次");
                // For example, byte 7 = 0x01 and byte 6 = 0x2C give 300 seconds, shown as "05:00".
                elapsedSeconds = ((packet[7] & 0xFF) << 8) | (packet[6] & 0xFF);
                String minute = decimalFormat.format(elapsedSeconds / 60);
                String seconds = decimalFormat.format(elapsedSeconds % 60);
                durationText.setText(minute + ":" + seconds);
                mFillChartView.setValue(pressureList);
                // Byte 5 selects the action: codes 1–4 play a prompt and set the action name, 5
                // sets the name silently, 0 keeps the previous name, and 7 resets the views. Byte
                // 6 is appended as a signed value followed by "s".
                switch (packet[5]) {
                    case (byte) 0x00:
                        actionText.setText(actionName + packet[6] + "s");
                        break;
                    case (byte) 0x01:
                        audioPlayer.playAsset(getString(AlleVikTables.audioTitleIds[3]));
                        actionName = getString(R.string.pelvic_floor_action1);
                        actionText.setText(actionName + packet[6] + "s");
                        break;
                    case (byte) 0x02:
                        audioPlayer.playAsset(getString(AlleVikTables.audioTitleIds[3]));
                        actionName = getString(R.string.pelvic_floor_action2);
                        actionText.setText(actionName + packet[6] + "s");
                        break;
                    case (byte) 0x03:
                        audioPlayer.playAsset(getString(AlleVikTables.audioTitleIds[6]));
                        actionName = getString(R.string.pelvic_floor_action3);
                        actionText.setText(actionName + packet[6] + "s");
                        break;
                    case (byte) 0x04:
                        audioPlayer.playAsset(getString(AlleVikTables.audioTitleIds[5]));
                        actionName = getString(R.string.pelvic_floor_action4);
                        actionText.setText(actionName + packet[6] + "s");
                        break;
                    case (byte) 0x05:
                        actionName = getString(R.string.pelvic_floor_action5);
                        actionText.setText(actionName + packet[6] + "s");
                        break;
                    case (byte) 0x07:
                        resetView();
                        break;
                }
            } else if (packet[4] == (byte) 0x02) {
                if (packet[5] == (byte) 0x07) {
                    resetView();
                } else {
                    actionText.setText(getString(R.string.pelvic_floor_inflating) + packet[6] + "s");
                    if (packet[6] == 0 && tipText.getText().toString().equals(getString(R.string.pelvic_floor_end_inflation))) {
                        tipText.setVisibility(View.GONE);
                        inflateLayout.setVisibility(View.VISIBLE);
                        audioPlayer.playAsset(getString(AlleVikTables.audioTitleIds[1]));
                    }
                }
            }
        } else if (packet[3] == (byte) 0x07) {
            if (packet.length > 4 && packet[4] == (byte) 0x0A) {
                // Setting state 3 before anything else makes onControlClick ignore further clicks
                // and makes a back press take the finishWithBack path.
                state3 = 3;
                startButton.setSelected(false);
                stopButton.setSelected(false);
                startButton.setEnabled(false);
                stopButton.setEnabled(false);
                if (mode == DEFAULT_MODE) {
                    try {
                        saveTreatmentRecord(0);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                } else {
                    audioPlayer.playAsset(getString(AlleVikTables.audioTitleIds[12]));
                    hintText.setVisibility(View.VISIBLE);
                    // Countdown records get an empty stage string and the minutes label; they are
                    // uploaded with timeMode 1 only if the insert did not return -1.
                    AllevikRecord record = new AllevikRecord(UserSession.getInstance().getUserId(), CommonUtils.parseDateTime(startTime), "", timeLabel, 0,
                            treatmentInfo.treatmentName, getString(AlleVikTables.treatmentTitleIds[treatmentInfo.treatmentType]), treatmentInfo.treatmentId);
                    long id = recordDao.saveAllevikRecord(record);
                    if (id != -1) {
                        uploadRecord(record, 1);
                    }
                    finishWithStop();
                }
            }
        } else if (packet[3] == (byte) 0x0F) {
            if (packet.length > 5 && packet[5] == 0x01) {
                // After disconnecting, status 8 is sent as a "bluetooth_status" broadcast.
                manager.disconnect();
                sendBroadcast(new Intent("bluetooth_status").putExtra("status", 8));
            }
        }
    }

    /**
     * Sends buildCommand(0) to the device and returns the treatment info with RESULT_CANCELED;
     * finishWithBack performs the same steps.
     */
    public void finishWithStop() {
        byte[] command = commandBuffer.buildCommand(0);
        manager.sendPacket(command);
        Intent returnIntent = new Intent();
        returnIntent.putExtra("ChooseTreatmentInfo", treatmentInfo);
        setResult(RESULT_CANCELED, returnIntent);
        finish();
    }

    /**
     * A new dialog is built on each call; its texts and button labels are set after show() and
     * only when the activity isn't finishing.
     */
    public final void showQuitDialog() {
        confirmDialog = new CurrencyDialog(this, 1);
        confirmDialog.listener = this;
        if (!this.isFinishing() && !confirmDialog.isShowing()) {
            confirmDialog.show();
            confirmDialog.setContentText(getString(R.string.pelvic_floor_diolog_back));
            confirmDialog.confirmButton.setText(getString(R.string.oxygen_top_determine));
            confirmDialog.cancelButton.setText(getString(R.string.oxygen_top_cancel));
        }
    }

    @Override
    public void onBackPressed() {
        // While running or paused (and in state 4) the user must confirm; after completion the
        // activity returns at once; before a start, the stop command is sent straight away.
        if (state3 == 1 || state3 == 2 || state3 == 4) {
            showQuitDialog();
        } else if (state3 == 3) {
            finishWithBack();
        } else {
            // controlCommand is a shared array whose byte 4 holds the command code, so every
            // sender overwrites that byte (10, 12 or 9) just before sending.
            byte[] command = commandBuffer.controlCommand;
            command[4] = 10;
            manager.sendPacket(command);
            audioPlayer.playAsset(getString(R.string.pelvic_floor_audio_13));
            reduceButton.setEnabled(true);
            addButton.setEnabled(true);
            if (confirmDialog != null) {
                confirmDialog.dismiss();
            }
            finish();
        }
    }

    @Override
    public void onPositiveButtonClicked(View view) {
        // Repeats the unconfirmed branch of onBackPressed: send code 10, play the prompt,
        // re-enable the duration buttons, dismiss and finish.
        byte[] command = commandBuffer.controlCommand;
        command[4] = 10;
        manager.sendPacket(command);
        audioPlayer.playAsset(getString(R.string.pelvic_floor_audio_13));
        reduceButton.setEnabled(true);
        addButton.setEnabled(true);
        if (confirmDialog != null) {
            confirmDialog.dismiss();
        }
        finish();
    }

    @Override
    public void onNegativeButtonClicked(View view) {
        if (confirmDialog != null) {
            confirmDialog.dismiss();
        }
    }

    public final void finishWithBack() {
        byte[] command = commandBuffer.buildCommand(0);
        manager.sendPacket(command);
        Intent returnIntent = new Intent();
        returnIntent.putExtra("ChooseTreatmentInfo", treatmentInfo);
        setResult(RESULT_CANCELED, returnIntent);
        finish();
    }

    /**
     * The stage count is compared with the plan total. At or past the total, a session on a later
     * calendar day than the last stored record restarts the count at 1. Below the total, the first
     * record always advances it; otherwise it advances only when the day gap reaches the plan
     * interval. For example, with an interval of 2, a last record two days back advances the
     * count, and one day back leaves it unchanged.
     */
    public final void saveTreatmentRecord(int timeMode) throws ParseException {
        List<AllevikRecord> recordList = recordDao.findRecordsByPlan(treatmentInfo.treatmentId, getString(AlleVikTables.treatmentTitleIds[treatmentInfo.treatmentType]),
                treatmentInfo.treatmentName);
        if (treatmentInfo.treatmentNum >= treatmentInfo.treatmentTotal) {
            String lastTime = CommonUtils.formatDate(recordList.get(recordList.size() - 1).StartTime);
            String currentTime = CommonUtils.formatDate(CommonUtils.parseDateTime(startTime));
            // Both times are formatted to dates and then parsed back as yyyy-MM-dd, so the time of
            // day is dropped: 23:50 on one day and 00:10 on the next differ by one day.
            SimpleDateFormat inFormatter = new SimpleDateFormat("yyyy-MM-dd");
            Date date1 = inFormatter.parse(lastTime);
            Date date2 = inFormatter.parse(currentTime);
            long diff = date2.getTime() - date1.getTime();
            long day = diff / (24 * 60 * 60 * 1000);
            if (day > 0) {
                treatmentInfo.treatmentNum = 1;
                treatmentDao.updateTreatment(treatmentInfo);
            }
        } else {
            if (recordList == null || recordList.size() == 0) {
                treatmentInfo.treatmentNum++;
                treatmentDao.updateTreatment(treatmentInfo);
            } else {
                String lastTime = CommonUtils.formatDate(recordList.get(recordList.size() - 1).StartTime);
                String currentTime = CommonUtils.formatDate(CommonUtils.parseDateTime(startTime));
                SimpleDateFormat inFormatter = new SimpleDateFormat("yyyy-MM-dd");
                Date date1 = inFormatter.parse(lastTime);
                Date date2 = inFormatter.parse(currentTime);
                long diff = date2.getTime() - date1.getTime();
                long day = diff / (24 * 60 * 60 * 1000);
                if (day >= treatmentInfo.interval) {
                    treatmentInfo.treatmentNum++;
                    treatmentDao.updateTreatment(treatmentInfo);
                }
            }
        }
        hintText.setVisibility(View.VISIBLE);
        audioPlayer.playAsset(getString(AlleVikTables.audioTitleIds[12]));
        // Stage brackets 1–3, 4–9, 10–15 and 16 or more pick the time label; uploadRecord uses the
        // same brackets for the duration in seconds.
        if (treatmentInfo.treatmentNum <= 3) {
            timeLabel = getString(R.string.pelvic_floor_time1);
        } else if (treatmentInfo.treatmentNum <= 9) {
            timeLabel = getString(R.string.pelvic_floor_time2);
        } else if (treatmentInfo.treatmentNum <= 15) {
            timeLabel = getString(R.string.pelvic_floor_time3);
        } else {
            timeLabel = getString(R.string.pelvic_floor_time4);
        }

        // The record is built after the stage update, so its "num/total" text carries the new
        // stage number.
        AllevikRecord record = new AllevikRecord(UserSession.getInstance().getUserId(), CommonUtils.parseDateTime(startTime),
                treatmentInfo.treatmentNum + "/" + treatmentInfo.treatmentTotal, timeLabel, 0,
                treatmentInfo.treatmentName, getString(AlleVikTables.treatmentTitleIds[treatmentInfo.treatmentType]), treatmentInfo.treatmentId);
        long id = recordDao.saveAllevikRecord(record);
        if (id != -1) {
            uploadRecord(record, timeMode);
        }
        finishWithStop();
    }

    /**
     * Fills the upload request from the record and the current treatment info. The
     * "Device_binding" preference is split on "#", with model at index 0 and MAC at index 1. The
     * record's id, as a string, becomes the client id.
     */
    public void uploadRecord(final AllevikRecord pfRecord, int timeMode) {
        AllevikRecordUpload recordReq = new AllevikRecordUpload();
        recordReq.setClientId("" + pfRecord.id);
        final String[] deviceStorage = PrefsUtil.getStringPref(this, "Device_binding").split("#");
        recordReq.setModel(deviceStorage[0]);
        recordReq.setMac(deviceStorage[1]);
        recordReq.setStartTime(CommonUtils.formatDateTime(pfRecord.StartTime));
        // timeMode 0 uses fixed seconds per stage bracket; any other value derives seconds from
        // timeLabel, so "15" plus the time0 suffix gives 900.
        if (timeMode == 0) {
            if (treatmentInfo.treatmentNum <= 3) {
                recordReq.setTimeLong(600L);
            } else if (treatmentInfo.treatmentNum <= 9) {
                recordReq.setTimeLong(640L);
            } else if (treatmentInfo.treatmentNum <= 15) {
                recordReq.setTimeLong(600L);
            } else {
                recordReq.setTimeLong(810L);
            }
        } else {
            String number = timeLabel.replace(getString(R.string.pelvic_floor_time0), "");
            recordReq.setTimeLong(Long.parseLong(number) * 60L);
        }
        recordReq.setTreatmentId(pfRecord.treatmentId);
        recordReq.setStrength(pfRecord.strength);
        recordReq.setIntervalDays(treatmentInfo.interval);
        recordReq.setNowStage(treatmentInfo.treatmentNum);
        recordReq.setStages(treatmentInfo.treatmentTotal);
        recordReq.setTreatmentType(treatmentInfo.treatmentType);
        recordReq.setPlanType(pfRecord.plan);
        Log.e("@@@@@@", recordReq.toString() + "========");
        RetrofitClient.subscribeResult(RetrofitClient.getInstance().getService(AllevikApi.class).uploadTreatmentAb(recordReq),
                "/rest/mobile/plevic/uploadTreatmentAbDo", new ResultCallback() {
                    @Override
                    public void onSuccess(String tag, Object result) {
                        Result uploadResult = (Result) result;
                        Log.e("@@@@@@", uploadResult.toString() + "========");
                        // Only a result code of 0 marks the row with isUpdate "1"; errors just
                        // show a toast, and the row stays unmarked.
                        if (uploadResult.code == 0) {
                            pfRecord.isUpdate = "1";
                            recordDao.updateAllevikRecord(pfRecord);
                        }
                    }

                    @Override
                    public void onError(String tag, String errorMsg) {
                        ToastUtil.show(errorMsg);
                    }
                });
    }


    /**
     * All clicks are ignored once the session is finished (state 3).
     */
    public void onControlClick(View mainLayout) {
        if (state3 == 3) {
            return;
        }
        byte[] write;
        switch (mainLayout.getId()) {
            case R.id.iv_Add:
                if (minutes >= 20) {
                    return;
                }
                // Minutes are reread from the duration text before adding; for example, "10:00"
                // becomes 15, the text shows "15:00", and 900 seconds are sent.
                minutes = Integer.parseInt(durationText.getText().toString().split(":")[0]);
                minutes += 5;
                durationText.setText(minutes + ":00");
                sendTreatmentCommand();
                break;
            case R.id.iv_Reduce:
                if (minutes <= 5) {
                    return;
                }
                minutes -= 5;
                durationText.setText(minutes + ":00");
                sendTreatmentCommand();
                break;
            case R.id.bv_pause:
                // Pause only takes effect while running; it sends code 12 and moves to state 2.
                if (state3 == 1) {
                    state3 = 2;
                    audioPlayer.playAsset(getString(R.string.pelvic_floor_audio_10));
                    pauseButton.setSelected(true);
                    pauseButton.setEnabled(true);
                    startButton.setEnabled(false);
                    startButton.setSelected(false);
                    write = commandBuffer.controlCommand;
                    write[4] = 12;
                    manager.sendPacket(write);
                }
                break;
            case R.id.bv_start:
                // From state 4 the chart and samples are cleared, the start time is stamped, code
                // 9 is sent and the duration buttons are locked; any other state sends code 12 and
                // restores the running button states.
                if (state3 == 4) {
                    mFillChartView.dataList.clear();
                    mFillChartView.invalidate();
                    pressureList.clear();
                    startTime = DateUtil.getDateTime();
                    write = commandBuffer.controlCommand;
                    write[4] = 9;
                    manager.sendPacket(write);
                    audioPlayer.playAsset(getString(R.string.pelvic_floor_audio_4));
                    pauseButton.setSelected(false);
                    pauseButton.setEnabled(false);
                    startButton.setEnabled(true);
                    startButton.setSelected(true);
                    stopButton.setEnabled(true);
                    stopButton.setSelected(true);
                    reduceButton.setEnabled(false);
                    reduceButton.setImageResource(R.mipmap.new_pelvic_ic_reduce_n);
                    addButton.setEnabled(false);
                    addButton.setImageResource(R.mipmap.new_pelvic_ic_add_n);
                } else {
                    audioPlayer.playAsset(getString(R.string.pelvic_floor_audio_12));
                    write = commandBuffer.controlCommand;
                    write[4] = 12;
                    manager.sendPacket(write);
                    pauseButton.setSelected(false);
                    pauseButton.setEnabled(false);
                    startButton.setEnabled(true);
                    startButton.setSelected(true);
                }
                state3 = 1;
                if (mode == DEFAULT_MODE) {
                    timeLayout.setVisibility(View.VISIBLE);
                    countText.setVisibility(View.VISIBLE);
                } else {
                    // The label is fixed when start is pressed, so minute changes made afterwards
                    // don't alter the saved label.
                    timeLabel = minutes + getString(R.string.pelvic_floor_time0);
                    timeLayout.setVisibility(View.INVISIBLE);
                }
                break;
            case R.id.bv_end:
                showQuitDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Returns the views to the pre-inflation state, with the chart, samples and pressure cleared;
     * start and stop become disabled and pause selected. Countdown mode also re-enables the
     * duration buttons and shows the chosen minutes.
     */
    public void resetView() {
        tipText.setVisibility(View.VISIBLE);
        inflateLayout.setVisibility(View.GONE);
        actionText.setVisibility(View.INVISIBLE);
        countText.setVisibility(View.INVISIBLE);
        mFillChartView.dataList.clear();
        mFillChartView.invalidate();
        pressureList.clear();
        pressureText.setText("0");
        tipText.setText(getString(R.string.pelvic_floor_assess_inflation));
        pauseButton.setSelected(true);
        pauseButton.setEnabled(true);
        startButton.setEnabled(false);
        startButton.setSelected(false);
        stopButton.setEnabled(false);
        stopButton.setSelected(false);
        audioPlayer.playAsset(getString(AlleVikTables.audioTitleIds[11]));
        if (mode == COUNTDOWN_MODE) {
            reduceButton.setEnabled(true);
            reduceButton.setImageResource(R.mipmap.new_pelvic_ic_reduce);
            addButton.setEnabled(true);
            addButton.setImageResource(R.mipmap.new_pelvic_ic_add);
            durationText.setText(minutes + ":00");
        }
    }

    /**
     * "#00" pads to at least two digits: 5 becomes "05", while 125 stays "125".
     */
    public DecimalFormat decimalFormat = new DecimalFormat("#00");

    /**
     * Byte 4 is the treatment code for the plan type, bytes 5 and 6 are fixed, and bytes 7–8 carry
     * the duration in seconds, low byte first; 15 minutes = 900 = 0x0384, giving 0x84 then 0x03.
     */
    public void sendTreatmentCommand() {
        byte[] command = commandBuffer.treatmentCommand;
        command[4] = AlleVikTables.toTreatmentCode(AlleVikTables.treatmentTitleIds[treatmentInfo.treatmentType]);
        command[5] = (byte) 0x01;
        command[6] = 0x07;
        command[7] = (byte) (minutes * 60 & 0xFF);
        command[8] = (byte) ((minutes * 60 >> 8) & 0xFF);
        manager.sendPacket(command);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys only refresh the mute icon and return false, leaving the event unconsumed;
        // other keys go to the superclass.
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                updateVolumeIcon(true);
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                updateVolumeIcon(false);
                break;
            default:
                return super.onKeyDown(keyCode, event);
        }
        return false;
    }

    /**
     * Volume up first unmutes the music stream; either way, the icon then shows whether that
     * stream is muted.
     */
    public void updateVolumeIcon(boolean flag) {
        if (flag) {
            ((AudioManager) audioPlayer.context.getSystemService(Context.AUDIO_SERVICE))
                    .adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_UNMUTE, 0);
        }
        rightImage.setImageResource(((AudioManager) audioPlayer.context.getSystemService(Context.AUDIO_SERVICE))
                .isStreamMute(AudioManager.STREAM_MUSIC) ? R.mipmap.nav_ic_voice_off : R.mipmap.nav_ic_voice_on);
    }
}
