/*
 * Runs a staged stimulation session over Bluetooth. Button taps in onClick2 change local state and
 * send frames through sendCommand. onDataReceived rebuilds incoming frames byte by byte and
 * updates the strength, elapsed time and phase, or handles a stage end. The elapsedSeconds and
 * strength fields flow both ways: the device reports them, and every outgoing frame echoes them
 * back. At a stage end the current stage is uploaded, then the next stage is loaded, a Kegel phase
 * is announced, or the whole session is saved and the screen closes. treatmentInfo, planInfo,
 * needDoStage, the stage lists and the views are read without null checks.
 */
package com.vallabex.zdeerhealthy.monitor.allevik.activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.vallabex.zdeerhealthy.monitor.allevik.audiohelp.AudioPlay;
import com.alderel.bean.Result;
import com.alderel.ble.BleActivity;
import com.alderel.utils.diolog.CountDownOneDialog;
import com.alderel.utils.diolog.CurrencyDialog;
import com.alderel.utils.diolog.DownTimeDialog;
import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.main.db.bean.ChooseTreatmentInfo;
import com.vallabex.zdeerhealthy.main.db.bean.AllevikRecord;
import com.vallabex.zdeerhealthy.main.db.dao.DaoHelperAllevikRecord;
import com.vallabex.zdeerhealthy.main.widget.BottomView_;
import com.vallabex.zdeerhealthy.main.widget.CirclePercentView;
import com.vallabex.zdeerhealthy.monitor.allevik.bean.DoctorPlanInfoNew;
import com.vallabex.zdeerhealthy.monitor.allevik.bean.NeedDoStage;
import com.vallabex.zdeerhealthy.monitor.allevik.bean.AllevikDownload;
import com.vallabex.zdeerhealthy.monitor.allevik.bean.TreatmentDoctorStage;
import com.vallabex.zdeerhealthy.monitor.allevik.bean.UpoloadTreatmentDoctor;

import app.AppContextHolder;
import app.UserSession;
import util.CommonUtils;
import app.net.ResultCallback;
import app.net.RetrofitClient;
import app.util.PrefsUtil;
import app.util.TimeFormatter;
import allevik.api.AllevikApi;
import app.oxygen.util.DateUtil;
import app.media.AlleVikTables;
import app.ui.toast.ToastUtil;
import tracking.page.event.PageTracker;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class DoctorMoniterActivity extends BleActivity implements CurrencyDialog.OnDialogButtonListener, CountDownOneDialog.OnActionSelectedListener {

    public ChooseTreatmentInfo treatmentInfo;
    public TextView timerText, strengthText, minutesText;
    public CirclePercentView percentView;
    public ProgressBar progressBar;
    public ImageView addButton, reduceButton, iconView;
    public BottomView_ startButton, pauseButton, endButton;
    public TimeFormatter timeFormatter;
    public LottieAnimationView animationView;
    public TextView tipText;
    public LinearLayout tipLayout;
    public TextView remainingText, nextStageText, statusText;
    public CurrencyDialog confirmDialog;
    public DownTimeDialog downTimeDialog;
    public CountDownOneDialog countDownDialog;
    /**
     * Last status passed to onStatusChanged. tickCountdown skips the pre-stage dialog when this
     * equals 8, the same value broadcast after the case-15 disconnect.
     */
    public int bleStatus;
    public DaoHelperAllevikRecord recordDao;

    public String sessionId;

    public AudioPlay audioPlayer = new AudioPlay(AppContextHolder.context);
    /**
     * Shared counter for both tickCountdown and countDown. Each sets it before recursing and
     * leaves it at 0.
     */
    public int countdown = 0;
    // 当前强度值
    public int strength = 0;
    // 当前总时长（秒）
    public int totalSeconds = 0;
    /**
     * 0 while running and 1 while paused. A value of 1 blocks strength changes, and the value
     * picks the button state in refreshButtons.
     */
    public int pauseFlag = 0;

    /**
     * Indexed by stageIndex, which advances only when a stage-end frame carries status 1. Only the
     * first entry of kegelStageList is ever read.
     */
    public List<TreatmentDoctorStage> stageList = new ArrayList<>();
    public List<TreatmentDoctorStage> kegelStageList = new ArrayList<>();
    public int stageIndex = 0;
    public TreatmentDoctorStage currentStage;
    public NeedDoStage needDoStage;
    public DoctorPlanInfoNew planInfo;

    /**
     * Pads to three digits, so 7 shows as "007" and 100 as "100".
     */
    public DecimalFormat threeDigitFormat = new DecimalFormat("#000");


    /**
     * Dispatches every control tap. Each action that changes device state ends with a sendCommand
     * call carrying the current elapsedSeconds and strength.
     */
    public void onClick2(View view) {
        switch (view.getId()) {
            case R.id.bv_start:
                this.setRunning(true);
                this.pauseFlag = 0;
                this.refreshButtons();
                this.audioPlayer.playAsset(getString(R.string.pelvic_floor_audio_12));
                this.sendCommand((byte) 2);
                this.animationView.playAnimation();
                break;
            case R.id.bv_pause:
                this.setRunning(false);
                this.pauseFlag = 1;
                this.refreshButtons();
                this.audioPlayer.playAsset(getString(R.string.pelvic_floor_audio_10));
                this.sendCommand((byte) 2);
                break;
            case R.id.bv_end:
                // The end dialog appears only once the device has reported progress. With
                // elapsedSeconds at 0 the tap does nothing. Confirming leads to
                // onPositiveButtonClicked.
                if (elapsedSeconds > 0) {
                    this.confirmDialog = new CurrencyDialog(this, 1);
                    this.confirmDialog.listener = this;
                    // The isFinishing and isShowing checks stop the dialog from showing twice or
                    // on a closing activity.
                    if (!this.isFinishing() && !this.confirmDialog.isShowing()) {
                        this.confirmDialog.show();
                        CurrencyDialog dialog = this.confirmDialog;
                        String text = this.getString(R.string.pelvic_floor_cancel);

                        dialog.setContentText(text);
                        text = this.getString(R.string.oxygen_top_determine);
                        dialog.confirmButton.setText(text);
                        text = this.getString(R.string.oxygen_top_cancel);
                        dialog.cancelButton.setText(text);
                    }
                }
                break;
            case R.id.iv_strengthAdd:
                // Increase is refused during the rest phase, whose "休息" text is set by the case-4
                // frame, and while paused. The value is re-read from the displayed text because
                // initStage resets only the text.
                if (!statusText.getText().toString().equals("休息") && pauseFlag != 1) {
                    strength = Integer.parseInt(strengthText.getText().toString());//当前强度值
                    reduceButton.setEnabled(true);
                    reduceButton.setImageResource(R.mipmap.pelvic_ic_reduce_new);
                    strength++;
                    // For example, 99 becomes 100, which greys out and disables the add button.
                    // The reduce button was already re-enabled because the value is now above 0.
                    if (strength == 100) {// 达到最大值
                        addButton.setImageResource(R.mipmap.pelvic_ic_add_new_n);
                        addButton.setEnabled(false);
                    }
                    strengthText.setText(threeDigitFormat.format(strength));
                    // Command 5 carries the new strength in byte 9.
                    this.sendCommand((byte) 5);
                }
                break;
            case R.id.iv_strengthReduce:
                // Unlike increase, reduce does not check the rest phase. It stops at 0, so going
                // from 1 to 0 disables the reduce button.
                if (pauseFlag != 1 && strength > 0) {
                    addButton.setImageResource(R.mipmap.pelvic_ic_add_new);
                    addButton.setEnabled(true);
                    strength--;
                    if (strength == 0) {
                        reduceButton.setImageResource(R.mipmap.pelvic_ic_reduce_new_n);
                        reduceButton.setEnabled(false);
                    }
                    strengthText.setText(threeDigitFormat.format(strength));
                    this.sendCommand((byte) 5);
                }
                break;
        }
    }

    public int elapsedSeconds = 0;
    public DecimalFormat minuteFormat = new DecimalFormat("#0");

    /**
     * Parser state lives in fields and so persists across calls: total counts bytes matched, state
     * holds the frame length, and data is the frame buffer. A frame can therefore span packets.
     * The layout is -15, 90, a length byte, a type at index 3, then the payload.
     */
    @Override
    public void onDataReceived(byte[] packet) {
        for (int i = 0; i < packet.length; ++i) {
            if (this.total == 0) {
                if (packet[i] == -15) {
                    this.total++;
                }
            } else if (this.total == 1) {
                // The second byte must be 90 and must be followed by a length byte above 3.
                // Otherwise the parser drops back to looking for -15. The -15 was matched on the
                // previous byte, which may have been in an earlier packet.
                if (packet[i] == 90) {
                    int lengthIndex = i + 1;
                    // Requiring a length above 3 guarantees that data[3] exists when the frame is
                    // dispatched.
                    if (lengthIndex < packet.length && (packet[lengthIndex] & 255) > 3) {
                        this.state = packet[lengthIndex] & 255;
                        this.data = new byte[this.state];
                        // Both header bytes are stored here, leaving total at 2. The length byte
                        // itself is then copied by the next iteration through the else branch. For
                        // example, with length 12, data[2..11] fill from the following bytes, and
                        // dispatch happens when total reaches 12.
                        this.data[0] = (byte) -15;
                        this.data[this.total++] = packet[i];
                        continue;
                    }
                }

                this.total = 0;
            } else {
                this.data[this.total++] = packet[i];
                if (this.total == this.state) {
                    // total is reset before dispatch so that the next byte starts a fresh search
                    // for -15.
                    this.total = 0;
                    switch (this.data[3]) {
                        case 3:
                            // Strength report. The length check guards the read of index 7.
                            if (this.data.length > 7 && this.data[6] == 1) {
                                this.strength = this.data[7] & 255;
                                if (this.strength > 0) {
                                    this.reduceButton.setImageResource(R.mipmap.pelvic_ic_reduce_new);
                                }

                                String strengthStr = this.threeDigitFormat.format(this.strength);
                                this.strengthText.setText("" + strengthStr);
                            }
                            break;
                        case 4:
                            if (this.data.length <= 10) {
                                break;
                            }
                            // Little-endian, the same order sendCommand writes. For example,
                            // data[7]=0x2C and data[8]=0x01 give 300 seconds.
                            this.elapsedSeconds = (this.data[8] & 255) << 8 | this.data[7] & 255;
                            this.refreshProgress();
                            // A zero in data[10] means the rest phase, so the animation pauses and
                            // the status text then blocks strength increases.
                            if (this.data[10] == 0) {
                                this.animationView.pauseAnimation();
                                this.statusText.setText("休息");
                                this.nextStageText.setText("下一阶段：刺激");
                            } else {
                                this.animationView.playAnimation();
                                this.statusText.setText("刺激");
                                this.nextStageText.setText("下一阶段：休息");
                            }
                            break;
                        case 5:
                            // The device reports its probe usage limit. A stop command (4) is sent
                            // and the screen closes.
                            this.tipLayout.setVisibility(View.VISIBLE);
                            this.tipText.setText("电极探头使用次数已满，请更换");
                            this.audioPlayer.playAsset(getString(R.string.pelvic_floor_audio_13));
                            this.sendCommand((byte) 4);
                            this.exitActivity();
                            break;
                        case 15:
                            // On status 1 the link is dropped and status 8 is broadcast.
                            // tickCountdown checks that same value.
                            if (this.data.length > 5 && this.data[5] == 1) {
                                this.manager.disconnect();
                                this.sendBroadcast((new Intent("bluetooth_status")).putExtra("status", 8));
                            }
                            break;
                        case 67:
                            if (this.data.length <= 6) {
                                break;
                            }
                            String tipStr = "";
                            // Stage-end report with its outcome in data[6]: 1 moves to the next
                            // stimulation stage, 2 switches to Kegel, and anything else completes
                            // the session.
                            if (this.data[6] == 1) {
                                // The upload runs before stageIndex advances, so it reports the
                                // stage just finished with its strength text still shown.
                                // initStage later resets that text to 000.
                                this.uploadTreatment();
                                this.countdown = 5;
                                this.addButton.setEnabled(false);
                                this.reduceButton.setEnabled(false);
                                // Pre-increment: with stageIndex 0 this loads stageList[1]. There
                                // is no bounds check, so the list must hold a next stage.
                                this.currentStage = this.stageList.get(++this.stageIndex);
                                tipStr = "下一阶段：电刺激 " + this.currentStage.sortTimeLong + "分钟";

                                this.countDownDialog = new CountDownOneDialog(this);
                                this.countDownDialog.show();
                                this.countDownDialog.titleView.setText(tipStr);
                                this.countDownDialog.listener = this;
                                this.initStage();
                                // Starting from 5, the countdown dialog ticks to 0, then the
                                // 3-2-start dialog opens unless the link reported status 8.
                                this.tickCountdown(1);
                            } else if (this.data[6] == 2) {
                                this.uploadTreatment();
                                // A countdown of 10 run through tickCountdown(2) ends by finishing
                                // the activity instead of starting another stage.
                                this.countdown = 10;
                                this.currentStage = this.kegelStageList.get(0);
                                tipStr = "下一阶段：kegel训练 " + this.currentStage.sortTimeLong + "分钟";

                                this.countDownDialog = new CountDownOneDialog(this);
                                this.countDownDialog.show();
                                this.countDownDialog.actionImage.setImageResource(R.mipmap.changing_);
                                this.countDownDialog.titleView.setText(tipStr);
                                this.countDownDialog.listener = this;
                                this.tickCountdown(2);
                            } else {
                                // A new session id is taken first, so the saved record and the
                                // upload share it.
                                this.sessionId = DateUtil.getDateTime();// 训练ID （训练时间戳）
                                this.audioPlayer.playAsset(getString(R.string.pelvic_floor_audio_11));
                                // 保存记录
                                List<AllevikDownload.DetailsDTO> detailsDTOS = new ArrayList<>();
                                // Each planned stage of planInfo.needDoStage is copied with
                                // strength fixed at 0.
                                for (int j = 0; j < planInfo.needDoStage.details.size(); j++) {
                                    AllevikDownload.DetailsDTO detailsDTO = new AllevikDownload.DetailsDTO();
                                    detailsDTO.setSortName(planInfo.needDoStage.details.get(j).sortName);
                                    detailsDTO.setSortTimeLong(planInfo.needDoStage.details.get(j).sortTimeLong);
                                    detailsDTO.setStrength(0);
                                    detailsDTOS.add(detailsDTO);
                                }

                                // The progress string is finishStages+1 over stages, so 2 and 5
                                // give "3/5". The duration comes from needDoStage.timeLong, so 20
                                // gives "20分钟00秒".
                                AllevikRecord record = new AllevikRecord(UserSession.getInstance().getUserId(), CommonUtils.parseDateTime(this.sessionId), planInfo.finishStages + 1 + "/" + planInfo.stages, this.needDoStage.timeLong + "分钟00秒", this.strength, this.treatmentInfo.treatmentName, this.getString(AlleVikTables.treatmentTitleIds[this.treatmentInfo.treatmentType]), this.treatmentInfo.treatmentId, "1", JsonHelper.toJson(detailsDTOS));
                                // The upload runs only when the save returned something other than
                                // -1.
                                if (this.recordDao.saveAllevikRecord(record) != -1) {
                                    this.uploadTreatment();
                                }

                                this.tipLayout.setVisibility(View.VISIBLE);
                                this.tipText.setText(getString(R.string.pelvic_floor_treatment_tips));
                                this.tipText.setCompoundDrawablesWithIntrinsicBounds(this.getDrawable(R.mipmap.commen_ic_normal_n), null, null, null);
                                // All three controls are disabled before exiting so that no
                                // further taps send commands while the activity finishes.
                                this.startButton.setSelected(false);
                                this.startButton.setEnabled(false);
                                this.pauseButton.setEnabled(false);
                                this.pauseButton.setSelected(false);
                                this.endButton.setEnabled(false);
                                this.endButton.setSelected(false);
                                this.exitActivity();
                            }
                            break;
                    }
                }
            }
        }

    }

    /**
     * Recursive: each call decrements once and calls itself. Starting from 3 it sets "2", "1",
     * then "开始", and the call at 0 dismisses the dialog. On reaching 0 it re-enables the strength
     * buttons disabled by the stage-end handler and starts a new session id. downTimeDialog must
     * already exist.
     */
    public void countDown() {
        if (this.countdown > 0) {
            --this.countdown;
            if (this.countdown == 0) {
                this.addButton.setEnabled(true);
                this.reduceButton.setEnabled(true);
                this.sessionId = DateUtil.getDateTime();// 训练ID （训练时间戳）
                this.downTimeDialog.countdownView.setText("开始");
            } else {
                this.downTimeDialog.countdownView.setText(this.countdown + "");
            }

            this.countDown();
        } else {
            this.downTimeDialog.dismiss();
        }

    }

    /**
     * Overwrites bytes 4 to 9 of the shared treatmentCommand buffer in place on every call and
     * leaves the other bytes untouched. For example, elapsedSeconds 300 writes 44 to byte 7 and 1
     * to byte 8.
     */
    public void sendCommand(byte command) {
        byte[] buffer = this.commandBuffer.treatmentCommand;
        buffer[4] = AlleVikTables.toAlternateTreatmentCode(AlleVikTables.treatmentTitleIds[this.treatmentInfo.treatmentType]);
        buffer[5] = AlleVikTables.planNameToCode(this, this.treatmentInfo.treatmentName);
        // 指令类型
        buffer[6] = command;
        buffer[7] = (byte) (this.elapsedSeconds & 255);//（训练运行时间 总秒数）
        buffer[8] = (byte) (this.elapsedSeconds >> 8 & 255);//（训练运行时间 总秒数）
        buffer[9] = (byte) this.strength;//频率信号强度： 0~100
        this.manager.sendPacket(buffer);
    }

    /**
     * Recursive, like countDown. Starting from 5 it shows "4s" to "1s". At 0, stage 2 finishes the
     * activity, while stage 1 opens the 3-2-start dialog. countDown leaves countdown at 0, so the
     * next recursion dismisses countDownDialog.
     */
    public void tickCountdown(int stage) {
        if (this.countdown > 0) {
            --this.countdown;
            if (this.countdown == 0) {
                if (stage == 2) {
                    this.finish();
                } else if (!this.isFinishing() && this.bleStatus != 8) {
                    // 下一阶段开始前倒计时
                    this.downTimeDialog = new DownTimeDialog(this);
                    this.downTimeDialog.show();
                    this.countdown = 3;
                    this.countDown();
                    this.audioPlayer.playAsset("dowmtime.mp3");
                }
            } else {
                this.countDownDialog.countdownView.setText(this.countdown + "s");
            }

            this.tickCountdown(stage);
        } else if (this.countDownDialog != null) {
            this.countDownDialog.dismiss();
        }

    }

    @Override
    public boolean usesEventBus() {
        return false;
    }

    @Override
    public void onStatusChanged(int status) {
        this.bleStatus = status;
        Log.e("@@@@@@@@@", status + "=============");
    }

    public void setRunning(boolean running) {
        if (running) {
            this.animationView.playAnimation();
        } else {
            this.animationView.pauseAnimation();
        }

    }

    public void exitActivity() {
        this.finish();
    }

    /**
     * Any pauseFlag other than 0 or 1 returns early, so the end button is left unchanged.
     */
    public void refreshButtons() {
        switch (this.pauseFlag) {
            case 0:
                this.startButton.setEnabled(false);
                this.startButton.setSelected(false);
                this.pauseButton.setEnabled(true);
                this.pauseButton.setSelected(true);
                break;
            case 1:
                this.startButton.setEnabled(true);
                this.startButton.setSelected(true);
                this.pauseButton.setEnabled(false);
                this.pauseButton.setSelected(false);
                break;
            default:
                return;
        }

        this.endButton.setEnabled(true);
        this.endButton.setSelected(true);
    }

    /**
     * Converts the stage length from minutes: 15 gives totalSeconds 900, "15:00" and a progress
     * maximum of 900. Only the strength text is reset, not the strength field; the add handler
     * reads the text, so the next increase yields 1.
     */
    public void initStage() {
        this.totalSeconds = this.currentStage.sortTimeLong * 60;
        this.timerText.setText(this.currentStage.sortTimeLong + ":00");
        this.progressBar.setMax(this.totalSeconds);
        this.addButton.setImageResource(R.mipmap.pelvic_ic_add_new);
        this.addButton.setEnabled(true);

        String strengthStr = this.threeDigitFormat.format(0L);
        this.strengthText.setText(strengthStr);
    }

    /**
     * A zero-duration ObjectAnimator sets the view's "percentage" property through its setter, so
     * a fraction of 0.5 sets 50.
     */
    public final void setPercentage(float fraction) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(percentView, "percentage", new float[]{0.0F, fraction * 100.0F});
        animator.setDuration(0L);
        animator.start();
    }


    /**
     * Worked example: totalSeconds 900 and elapsed 125 give remaining 775 and minutes "2". The
     * circle shows 5/60, about 8.3%, so it fills once per minute and restarts. The progress bar
     * shows remaining time, so it shrinks.
     */
    public void refreshProgress() {
        String text = this.timeFormatter.formatMs(this.totalSeconds - this.elapsedSeconds);
        this.remainingText.setText(text);
        this.progressBar.setProgress(this.totalSeconds - this.elapsedSeconds);

        text = this.minuteFormat.format(this.elapsedSeconds / 60);
        this.minutesText.setText(text);

        float fraction = (float) (this.elapsedSeconds % 60) / 60.0F;
        this.setPercentage(fraction);
    }

    /**
     * Splits the "Device_binding" preference on "#" and needs at least two parts, using indexes 0
     * and 1. The report uses the current stage, sessionId, planInfo.finishStages and the strength
     * parsed from the displayed text. Errors are toasted; the successful result is not used
     * further.
     */
    public void uploadTreatment() {
        // 获取本地设备id
        String deviceBind = PrefsUtil.getStringPref(this, "Device_binding");
        String[] deviceBeans = deviceBind.split("#");

        UpoloadTreatmentDoctor upoloadTreatmentDoctor = new UpoloadTreatmentDoctor(
                deviceBeans[0], deviceBeans[1], this.sessionId, currentStage.sortTimeLong, currentStage.treatmentId, "",
                planInfo.finishStages, Integer.parseInt(strengthText.getText().toString()), currentStage.sort + "", currentStage.stageId);

        String logText = "=====" + upoloadTreatmentDoctor.toString();
        Log.e("=====", logText);

        RetrofitClient.subscribeResult(RetrofitClient.getInstance().getService(AllevikApi.class)
                .uploadTreatmentDoctor(upoloadTreatmentDoctor), "/rest/mobile/plevic/upoloadTreatmentDoctorDo", new ResultCallback() {
            @Override
            public void onError(String url, String message) {
                ToastUtil.show(message);
            }

            @Override
            public void onSuccess(String url, Object response) {
                Result result = (Result) response;
            }
        });
    }

    /**
     * Choices 0 and 1 send command 1 and stay on the screen. Any other choice sends command 0 and
     * closes the activity.
     */
    @Override
    public void onActionSelected(View view, int which) {
        if (this.countDownDialog != null) {
            this.countDownDialog.dismiss();
        }
        if (which != 0 && which != 1) {
            byte[] command = this.commandBuffer.buildCommand(0);
            this.manager.sendPacket(command);
            this.finish();
        } else {
            byte[] command = this.commandBuffer.buildCommand(1);
            this.manager.sendPacket(command);
        }
    }

    /**
     * Runs the same stop sequence as a confirmed end: stop command 4, then finish.
     */
    @Override
    public void onBackPressed() {
        PageTracker.onPageExit("DoctorMoniterActivity");
        if (this.confirmDialog != null) {
            this.confirmDialog.dismiss();
        }
        this.audioPlayer.playAsset(getString(R.string.pelvic_floor_audio_13));
        this.sendCommand((byte) 4);
        this.finish();
    }

    /**
     * recordDao must exist before a session-complete frame arrives, because that path saves the
     * record through it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.recordDao = new DaoHelperAllevikRecord(this.getApplicationContext());
    }

    /**
     * Dismisses any countdown dialog still showing so that it does not outlive the activity
     * window.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.downTimeDialog != null) {
            this.downTimeDialog.dismiss();
        }
        if (this.countDownDialog != null) {
            this.countDownDialog.dismiss();
        }
    }

    @Override
    public void onNegativeButtonClicked(View view) {
        if (this.confirmDialog != null) {
            this.confirmDialog.dismiss();
        }
    }

    /**
     * The end dialog from onClick2 was confirmed: the device is told to stop with command 4 and
     * the activity closes.
     */
    @Override
    public void onPositiveButtonClicked(View view) {
        if (this.confirmDialog != null) {
            this.confirmDialog.dismiss();
        }
        this.audioPlayer.playAsset(getString(R.string.pelvic_floor_audio_13));
        this.sendCommand((byte) 4);
        this.finish();
    }
}
