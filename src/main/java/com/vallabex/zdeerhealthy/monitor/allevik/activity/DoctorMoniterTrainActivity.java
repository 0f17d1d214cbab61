/*
 * Runs one guided pelvic-floor training session over Bluetooth LE, stage by stage. sendStageData
 * sorts the plan's stages into kegel and other lists, writes each kegel program to the device and
 * builds a reference strength curve for each. onDataReceived then reassembles incoming packets and
 * updates the gauge, chart, prompts and audio. It also moves to the next stage or ends the session
 * when the device reports it. treatmentIndex, currentStage, startTime and the sample lists are
 * shared across these methods. The stage must be set before uploadRecord runs, because each upload
 * reports the stage that has just ended.
 */
package com.vallabex.zdeerhealthy.monitor.allevik.activity;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alderel.bean.Result;
import com.alderel.ble.BleActivity;
import com.alderel.ble.BluetoothLeService;
import com.alderel.utils.diolog.CountDownOneDialog;
import com.alderel.utils.diolog.CurrencyDialog;
import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.main.db.bean.ChooseTreatmentInfo;
import com.vallabex.zdeerhealthy.main.db.bean.AllevikRecord;
import com.vallabex.zdeerhealthy.main.db.dao.DaoHelperAllevikRecord;
import com.vallabex.zdeerhealthy.main.widget.BottomView_;
import com.vallabex.zdeerhealthy.main.widget.CirclePercentViewNew;
import com.vallabex.zdeerhealthy.monitor.allevik.bean.DoctorPlanInfoNew;
import com.vallabex.zdeerhealthy.monitor.allevik.bean.ILibraryKegelService;
import com.vallabex.zdeerhealthy.monitor.allevik.bean.NeedDoStage;
import com.vallabex.zdeerhealthy.monitor.allevik.bean.AllevikDownload;
import com.vallabex.zdeerhealthy.monitor.allevik.bean.TreatmentDoctorStage;
import com.vallabex.zdeerhealthy.monitor.allevik.bean.UpoloadTreatmentDoctor;
import com.vallabex.zdeerhealthy.monitor.allevik.widget.MoreChartView;

import allevik.api.AllevikApi;
import app.oxygen.util.DateUtil;
import app.media.AlleVikTables;
import app.UserSession;
import util.CommonUtils;
import app.net.ResultCallback;
import app.net.RetrofitClient;
import app.util.PrefsUtil;
import app.util.TimeFormatter;
import app.text.StringUtils;
import app.ui.toast.ToastUtil;
import org.androidannotations.api.UiThreadExecutor;

import java.util.ArrayList;
import java.util.List;

public class DoctorMoniterTrainActivity extends BleActivity implements CurrencyDialog.OnDialogButtonListener, CountDownOneDialog.OnActionSelectedListener {
    public static final int INIT_VALUE = 0;
    public ChooseTreatmentInfo treatmentInfo;
    public MoreChartView moreChartView;
    public ProgressBar trainBarDoctor;
    public DoctorPlanInfoNew planInfo;
    public CountDownOneDialog countDownDiolog;
    public TextView mTvValueName;
    public TextView mAct;
    public TextView mTvHint;
    public TextView tab;
    public TextView mTvVarNum;
    public TextView mTvFinish;
    public CirclePercentViewNew cirPercentView;
    public BottomView_ bvStart;
    public BottomView_ bvPause;
    public BottomView_ bvEnd;
    public LinearLayout countDownLayout;
    public LinearLayout time;
    public ImageView ima_program;
    public TimeFormatter timeFormatter;
    public TreatmentDoctorStage currentStage;
    public String startTime;
    public DaoHelperAllevikRecord recordDao;
    public NeedDoStage stageInfo;
    public List<TreatmentDoctorStage> stageList;
    public CurrencyDialog tuichu;

    public int totalTime = 0;
    /**
     * Seconds left in the between-stage countdown; the stage-change branches set it to 5 or 10
     * before counting down, and onActionSelected reads it.
     */
    public int countTime = 10;
    public List<String> list = new ArrayList();
    public List<Integer> valueList = new ArrayList();
    public List<Integer> mValueList = new ArrayList();
    /**
     * One reference strength curve per kegel stage, added in the same order as kegelList, so
     * lists.get(treatmentIndex) is the curve for the current kegel stage.
     */
    public List<List<Integer>> lists = new ArrayList();
    /**
     * Window of reference samples; its first 20 entries are drawn as the standard line beside the
     * live chart.
     */
    public List<Integer> guaranteeList = new ArrayList();
    public List<TreatmentDoctorStage> kegelList = new ArrayList();
    public List<TreatmentDoctorStage> othorList = new ArrayList();
    /**
     * Index into both kegelList and lists; it starts at 0 and is raised each time the device
     * reports a move to the next kegel stage.
     */
    public int treatmentIndex = 0;
    /**
     * Holds the same array object as commandBuffer.controlCommand, so writing byte 4 here changes
     * the shared buffer that is sent.
     */
    public byte[] controlCommand = commandBuffer.controlCommand;
    /**
     * Last action prompt shown; a blank space at first, so action code 0 before any other code
     * leaves the prompt empty.
     */
    public String actionString = " ";
    /**
     * Value from bytes 6 and 7 of the latest training packet; it feeds the time label, the
     * progress bar and sendControlCommand.
     */
    public int maxWeight = 0;
    /**
     * Collects every 20-sample reference window shown on the chart during the session.
     */
    public List<Integer> mylist = new ArrayList();

    @Override
    public void onDataReceived(byte[] buffer) {
        // A packet starts with 0xF1, followed by 0x5A and the packet length.
        for (int i = 0; i < buffer.length; i++) {
            // total is the count of bytes collected for the current packet: 0 means waiting for
            // 0xF1 (-15 as a signed byte), 1 means waiting for 0x5A (90), and 2 or more means
            // filling data.
            int i2 = this.total;
            if (i2 != 0) {
                if (i2 != 1) {
                    byte[] bArr = this.data;
                    this.total = i2 + 1;
                    bArr[i2] = buffer[i];
                    // state holds the declared packet length, which counts the header and length
                    // bytes too, so a packet is complete when total reaches it; total is then
                    // reset to catch the next header.
                    if (this.total == this.state) {
                        this.total = 0;
                        // Command 8 is a live sample. Byte 8 is the current value, and byte 4
                        // picks training mode (1) or inflation mode (2).
                        if (this.data[3] == 8 && this.data.length > 9) {
                            TextView valueView = this.mTvValueName;
                            StringUtils.setNumberText(new StringBuilder(), this.data[8] & 255, "", valueView);
                            // The gauge scales byte 8 against 150; for example a reading of 75
                            // gives 75 / 150 * 100 = 50 percent, and the animator's zero duration
                            // applies it at once.
                            float weight = (this.data[8] & 255) / 150.0f;
                            float bareWeight2 = weight * 100.0f;
                            ObjectAnimator animator2 = ObjectAnimator.ofFloat(this.cirPercentView, "percentage", 0.0f, bareWeight2);
                            animator2.setDuration(0L);
                            animator2.start();
                            if (this.data[4] == 1) {
                                // Bytes 6 and 7 form a little-endian 16-bit value; for example
                                // 0x2C in byte 6 and 0x01 in byte 7 give 0x012C = 300.
                                this.maxWeight = ((this.data[7] & 255) << 8) | (this.data[6] & 255);
                                this.tab.setText(this.timeFormatter.formatMs(this.maxWeight));
                                this.trainBarDoctor.setProgress(this.maxWeight);
                                this.mValueList.add(Integer.valueOf(this.data[9]));
                                this.moreChartView.setValue(this.mValueList);
                                // Every 50 live samples the chart is cleared and the next 20-entry
                                // reference window is drawn. When fewer than 20 reference samples
                                // remain, the current stage's whole curve is added again first.
                                if (this.mValueList.size() % 50 == 0) {
                                    this.moreChartView.clear();
                                    if (this.guaranteeList.size() < 20) {
                                        this.guaranteeList.addAll(this.lists.get(this.treatmentIndex));
                                    }
                                    List<Integer> list2 = this.guaranteeList.subList(0, 20);
                                    this.mylist.addAll(list2);
                                    this.moreChartView.setMvalueStandard(list2);
                                }
                                // Byte 5 is the action code: it picks the spoken cue and the
                                // prompt text, and its text is kept in actionString. Code 0 shows
                                // the last prompt again, code 7 returns to the inflation check,
                                // and codes not listed change nothing.
                                switch (this.data[5]) {
                                    case 0:
                                        this.mAct.setText(this.actionString);
                                        break;
                                    case 1:
                                        this.audioPlayer.playAsset(getString(AlleVikTables.audioTitleIds[3]));
                                        this.actionString = getString(R.string.pelvic_floor_action1);
                                        this.mAct.setText(this.actionString);
                                        break;
                                    case 2:
                                        this.audioPlayer.playAsset(getString(AlleVikTables.audioTitleIds[3]));
                                        this.actionString = getString(R.string.pelvic_floor_action2);
                                        this.mAct.setText(this.actionString);
                                        break;
                                    case 3:
                                        this.audioPlayer.playAsset(getString(AlleVikTables.audioTitleIds[6]));
                                        this.actionString = getString(R.string.pelvic_floor_action3);
                                        this.mAct.setText(this.actionString);
                                        break;
                                    case 4:
                                        this.audioPlayer.playAsset(getString(AlleVikTables.audioTitleIds[5]));
                                        this.actionString = getString(R.string.pelvic_floor_action4);
                                        this.mAct.setText(this.actionString);
                                        break;
                                    case 5:
                                        this.actionString = getString(R.string.pelvic_floor_action5);
                                        this.mAct.setText(this.actionString);
                                        break;
                                    case 7:
                                        resetAssessment();
                                        break;
                                    case 9:
                                        this.audioPlayer.playAsset(getString(AlleVikTables.extraAudioTitleIds[0]));
                                        this.actionString = getString(R.string.pelvic_floor_keep1);
                                        this.mAct.setText(this.actionString);
                                        break;
                                    case 10:
                                        this.audioPlayer.playAsset(getString(AlleVikTables.extraAudioTitleIds[1]));
                                        this.actionString = getString(R.string.pelvic_floor_keep2);
                                        this.mAct.setText(this.actionString);
                                        break;
                                    case 11:
                                        this.audioPlayer.playAsset(getString(AlleVikTables.extraAudioTitleIds[2]));
                                        this.actionString = getString(R.string.pelvic_floor_keep3);
                                        this.mAct.setText(this.actionString);
                                        break;
                                    case 12:
                                        this.audioPlayer.playAsset(getString(AlleVikTables.extraAudioTitleIds[3]));
                                        this.actionString = getString(R.string.pelvic_floor_keep4);
                                        this.mAct.setText(this.actionString);
                                        break;
                                    case 13:
                                        this.audioPlayer.playAsset(getString(AlleVikTables.extraAudioTitleIds[4]));
                                        this.actionString = getString(R.string.pelvic_floor_keep5);
                                        this.mAct.setText(this.actionString);
                                        break;
                                    case 14:
                                        this.audioPlayer.playAsset(getString(AlleVikTables.extraAudioTitleIds[5]));
                                        this.actionString = getString(R.string.pelvic_floor_keep6);
                                        this.mAct.setText(this.actionString);
                                        break;
                                }
                            } else if (this.data[4] == 2) {
                                // In inflation mode, byte 6 is the seconds shown with the
                                // inflating label; code 7 in byte 5 again means return to the
                                // inflation check.
                                if (this.data[5] != 7) {
                                    TextView textView = this.mAct;
                                    StringUtils.setNumberText(new StringBuilder().append(getString(R.string.pelvic_floor_inflating)), this.data[6], "s", textView);
                                    // This fires only when the countdown hits 0 and the hint still
                                    // shows the end-of-inflation text set by setupStage, so the
                                    // training view is revealed once per stage. The reference
                                    // window is then reloaded from the start of the current curve.
                                    if (this.data[6] == 0 && this.mTvHint.getText().toString().equals(getString(R.string.pelvic_floor_end_inflation))) {
                                        this.mTvHint.setVisibility(8);
                                        this.countDownLayout.setVisibility(0);
                                        this.trainBarDoctor.setVisibility(0);
                                        this.time.setVisibility(0);
                                        this.audioPlayer.playAsset(getString(AlleVikTables.audioTitleIds[1]));
                                        this.guaranteeList.clear();
                                        this.guaranteeList.addAll(this.lists.get(this.treatmentIndex));
                                        List<Integer> list3 = this.guaranteeList.subList(0, 20);
                                        this.moreChartView.setMvalueStandard(list3);
                                    }
                                } else {
                                    resetAssessment();
                                }
                            }
                        } else if (this.data[3] == 7 && this.data.length > 4) {
                            byte b = this.data[4];
                        } else if (this.data[3] == 67 && this.data.length > 6) {
                            if (this.data[6] == 1) {
                                // The upload runs before currentStage changes, so the record sent
                                // is for the stage that just ended.
                                uploadRecord();
                                this.countTime = 5;
                                this.currentStage = this.othorList.get(0);
                                // countDown runs its whole count at once and, with type 1, calls
                                // finish() when countTime reaches 0. This happens before the new
                                // dialog below is created and shown.
                                countDown(1);
                                this.countDownDiolog = new CountDownOneDialog(this);
                                this.countDownDiolog.show();
                                this.countDownDiolog.actionImage.setImageResource(R.mipmap.changing);
                                this.countDownDiolog.titleView.setText(StringUtils.formatWithUnit(new StringBuilder().append("下一阶段：电刺激 "), this.currentStage.sortTimeLong, "分钟"));
                                this.countDownDiolog.listener = this;
                            } else if (this.data[6] == 2) {
                                uploadRecord();
                                this.countTime = 10;
                                // Moves to the next kegel stage. Its curve is
                                // lists.get(treatmentIndex), and setupStage puts the view back
                                // into the waiting-for-inflation state.
                                this.treatmentIndex++;
                                this.currentStage = this.kegelList.get(this.treatmentIndex);
                                setupStage();
                                countDown(2);
                                this.countDownDiolog = new CountDownOneDialog(this);
                                this.countDownDiolog.show();
                                this.countDownDiolog.titleView.setText(StringUtils.formatWithUnit(new StringBuilder().append("下一阶段：kegel训练 "), this.currentStage.sortTimeLong, "分钟"));
                                this.countDownDiolog.listener = this;
                            } else {
                                // Session end: one local record is built for the whole plan, with
                                // start time now, and each detail entry gets strength 0.
                                this.startTime = DateUtil.getDateTime();
                                this.audioPlayer.playAsset(getString(R.string.pelvic_floor_audio_11));
                                ArrayList arrayList = new ArrayList();
                                int i3 = 0;
                                while (i3 < this.planInfo.needDoStage.details.size()) {
                                    AllevikDownload.DetailsDTO detailsDTO = new AllevikDownload.DetailsDTO();
                                    detailsDTO.setSortName(this.planInfo.needDoStage.details.get(i3).sortName);
                                    detailsDTO.setSortTimeLong(this.planInfo.needDoStage.details.get(i3).sortTimeLong);
                                    detailsDTO.setStrength(0);
                                    arrayList.add(detailsDTO);
                                    i3++;
                                }
                                // Progress text is the finished stage count plus one over the
                                // total; for example finishStages 2 and stages 5 give "3/5".
                                int i4 = this.planInfo.finishStages;
                                StringBuilder sb = new StringBuilder();
                                sb.append(i4 + 1);
                                sb.append("/");
                                sb.append(this.planInfo.stages);
                                AllevikRecord allevikRecord = new AllevikRecord(UserSession.getInstance().getUserId(), CommonUtils.parseDateTime(this.startTime), sb.toString(), StringUtils.formatWithUnit(new StringBuilder(), this.stageInfo.timeLong, "分钟00秒"), 0, this.treatmentInfo.treatmentName, getString(AlleVikTables.treatmentTitleIds[this.treatmentInfo.treatmentType]), this.treatmentInfo.treatmentId, "1", JsonHelper.toJson(arrayList));
                                // The record is uploaded only when the local save does not return
                                // -1. The buttons are then disabled and the finish label shown
                                // before the activity closes.
                                if (this.recordDao.saveAllevikRecord(allevikRecord) != -1) {
                                    uploadRecord();
                                }
                                this.bvStart.setSelected(false);
                                this.bvStart.setEnabled(false);
                                this.bvPause.setEnabled(false);
                                this.bvPause.setSelected(false);
                                this.bvEnd.setEnabled(false);
                                this.bvEnd.setSelected(false);
                                this.mTvFinish.setVisibility(0);
                                finishTraining();
                            }
                        }
                    }
                } else if (buffer[i] == 90 && i + 1 < buffer.length && (buffer[i + 1] & 255) > 3) {
                    // The byte after 0x5A is the full packet length and must be above 3. The
                    // buffer is sized to it, the 0xF1 already consumed is written to slot 0, and
                    // this 0x5A goes to slot 1. The length byte itself is stored on the next pass.
                    this.state = buffer[i + 1] & 255;
                    this.data = new byte[this.state];
                    this.data[0] = (byte) -15;
                    this.total = i2 + 1;
                    this.data[i2] = buffer[i];
                } else {
                    // Any other byte after 0xF1 discards the partial header, and the search for
                    // 0xF1 starts again.
                    this.total = 0;
                }
            } else if (buffer[i] == -15) {
                this.total = i2 + 1;
            }
        }
    }

    /**
     * Fills bytes 4 to 9 of the shared treatment command: the treatment code, the plan code, the
     * given index, then maxWeight low byte first. For example 300 becomes 0x2C, 0x01. Byte 9 is
     * cleared before the packet is sent.
     */
    public void sendControlCommand(byte index) {
        byte[] bArr = this.commandBuffer.treatmentCommand;
        bArr[4] = AlleVikTables.toAlternateTreatmentCode(AlleVikTables.treatmentTitleIds[this.treatmentInfo.treatmentType]);
        bArr[5] = AlleVikTables.planNameToCode(this, this.treatmentInfo.treatmentName);
        bArr[6] = index;
        int i = this.maxWeight;
        bArr[7] = (byte) (i & 255);
        bArr[8] = (byte) ((i >> 8) & 255);
        bArr[9] = 0;
        this.manager.sendPacket(bArr);
    }

    @Override
    public void onStatusChanged(int status) {
    }

    @Override
    public boolean usesEventBus() {
        return false;
    }

    /**
     * Only stages with state 0 are used. doType 2 stages go to kegelList and have their program
     * written to the device at once; doType 1 and 4 go to othorList. When the list is done, the
     * kegel stage at treatmentIndex becomes current.
     */
    public void sendStageData(List<TreatmentDoctorStage> treatmentList) {
        TreatmentDoctorStage treatmentStageInfo;
        ILibraryKegelService kegelPlanInfo;
        int i = 0;
        while (true) {
            byte b = 2;
            if (i < treatmentList.size()) {
                if (treatmentList.get(i).doType == 2 && treatmentList.get(i).state == 0) {
                    this.kegelList.add(treatmentList.get(i));
                    treatmentStageInfo = treatmentList.get(i);
                    ArrayList<Integer> arrayList = new ArrayList<>();
                    // stageCommand is a shared buffer. Bytes from 4 on are zeroed so fields from
                    // an earlier, longer program do not remain, while bytes 0 to 3 keep their
                    // header.
                    byte[] bArr = this.commandBuffer.stageCommand;
                    for (int i2 = 4; i2 < bArr.length; i2++) {
                        bArr[i2] = 0;
                    }
                    bArr[4] = b;
                    bArr[5] = (byte) treatmentStageInfo.sort;
                    bArr[6] = b;
                    bArr[7] = (byte) treatmentStageInfo.sortTimeLong;
                    kegelPlanInfo = treatmentStageInfo.kegelPlanInfo;
                    // Byte 8 carries the program's stage count. Each program step then takes 4
                    // bytes from offset 9: time times 10 as a little-endian 16-bit value,
                    // strength, and type. For example step 1 at 2.5 uses bytes 13 to 16 and starts
                    // 25, 0.
                    bArr[8] = (byte) kegelPlanInfo.stages;
                    List<ILibraryKegelService.kegelProgramList> list = kegelPlanInfo.kegelProgramList;
                    for (int i3 = 0; i3 < list.size(); i3++) {
                        int i4 = (int) (list.get(i3).timeLong * 10.0f);
                        int i5 = (i3 * 4) + 9;
                        bArr[i5] = (byte) (i4 & 255);
                        bArr[i5 + 1] = (byte) ((i4 >> 8) & 255);
                        bArr[i5 + 2] = (byte) list.get(i3).strength;
                        bArr[i5 + 3] = (byte) list.get(i3).type;
                        // The finished curve is stored when the last step is reached, keeping
                        // lists in step with kegelList. The loading indicator is dismissed when
                        // the outer index reaches the last entry of the stageList field.
                        if (i3 == list.size() - 1) {
                            this.lists.add(arrayList);
                            if (i == this.stageList.size() - 1) {
                                dismissLoading();
                            }
                        } else {
                            // The reference curve gets the next step's strength repeated for twice
                            // the time gap. For example times 0 and 3 with next strength 40 add
                            // six entries of 40.
                            float f = list.get(i3 + 1).timeLong - list.get(i3).timeLong;
                            Log.e("@@@@", list.get(i3 + 1).timeLong + "==" + list.get(i3).timeLong);
                            for (int i6 = 0; i6 < f * 2.0f; i6++) {
                                arrayList.add(Integer.valueOf(list.get(i3 + 1).strength));
                            }
                        }
                    }
                    // Checksum of every byte after the header, stored in the last byte.
                    int i7 = 0;
                    // The sum runs from byte 2 up to the byte before the last, and only its low 8
                    // bits are kept.
                    for (int i8 = 2; i8 < bArr.length - 1; i8++) {
                        i7 += bArr[i8];
                    }
                    bArr[bArr.length - 1] = (byte) (i7 & 255);
                    // The command is written in 20-byte chunks.
                    byte[] bArr2 = new byte[20];
                    // Integer division means only whole 20-byte chunks are written. Each chunk
                    // goes straight to leService and is skipped when that service is null, and
                    // each is followed by a 50 ms sleep that blocks the calling thread.
                    for (int i9 = 0; i9 < bArr.length / 20; i9++) {
                        System.arraycopy(bArr, i9 * 20, bArr2, 0, 20);
                        BluetoothLeService deviceService = this.manager.leService;
                        if (deviceService != null) {
                            deviceService.writeData(bArr2);
                        }
                        SystemClock.sleep(50L);
                    }
                } else if ((treatmentList.get(i).doType == 1 && treatmentList.get(i).state == 0) || (treatmentList.get(i).doType == 4 && treatmentList.get(i).state == 0)) {
                    this.othorList.add(treatmentList.get(i));
                }
                i++;
            } else {
                // treatmentIndex is still 0 here on first setup, so the first kegel stage becomes
                // current.
                this.currentStage = this.kegelList.get(this.treatmentIndex);
                setupStage();
                return;
            }
        }
    }

    /**
     * Recurses until countTime is 0, updating the dialog text on each step and recording startTime
     * when it reaches 0. The dialog is then dismissed.
     */
    public void tickCountDown() {
        int i = this.countTime;
        if (i > 0) {
            this.countTime = i - 1;
            int i2 = this.countTime;
            if (i2 == 0) {
                this.startTime = DateUtil.getDateTime();
            } else {
                this.countDownDiolog.countdownView.setText(StringUtils.formatWithUnit(new StringBuilder(), this.countTime, "s"));
            }
            tickCountDown();
            return;
        }
        this.countDownDiolog.dismiss();
    }

    /**
     * Runs down countTime at once, with the same recursion as tickCountDown. Type 1 calls finish()
     * at zero. The dialog, when there is one, is dismissed once the count is spent.
     */
    public void countDown(int type) {
        int i = this.countTime;
        if (i > 0) {
            this.countTime = i - 1;
            int i2 = this.countTime;
            if (i2 == 0) {
                if (type == 1) {
                    finish();
                }
            } else {
                this.countDownDiolog.countdownView.setText(StringUtils.formatWithUnit(new StringBuilder(), this.countTime, "s"));
            }
            countDown(type);
        } else {
            CountDownOneDialog countDownOneDialog = this.countDownDiolog;
            if (countDownOneDialog != null) {
                countDownOneDialog.dismiss();
            }
        }
    }

    /**
     * Confirms exit from the end dialog: sends control code 10 through the shared control buffer,
     * plays the exit cue, closes both dialogs if present and finishes.
     */
    @Override
    public void onPositiveButtonClicked(View widget) {
        byte[] command = this.commandBuffer.controlCommand;
        command[4] = 10;
        this.manager.sendPacket(command);
        this.audioPlayer.playAsset(getString(R.string.pelvic_floor_audio_13));
        CurrencyDialog currencyDialog = this.tuichu;
        if (currencyDialog != null) {
            currencyDialog.dismiss();
        }
        CountDownOneDialog countDownOneDialog = this.countDownDiolog;
        if (countDownOneDialog != null) {
            countDownOneDialog.dismiss();
        }
        finish();
    }

    @Override
    public void onNegativeButtonClicked(View widget) {
        CurrencyDialog currencyDialog = this.tuichu;
        if (currencyDialog != null) {
            currencyDialog.dismiss();
        }
    }

    public void finishTraining() {
        finish();
    }

    /**
     * End builds a new exit dialog on each click and shows it only while the activity is not
     * finishing. Start and pause both send control code 12 and swap which of the two buttons is
     * enabled.
     */
    public void onViewClick(View view) {
        int id = view.getId();
        if (id == R.id.bv_end) {
            this.tuichu = new CurrencyDialog(this, 1);
            this.tuichu.listener = this;
            if (!isFinishing() && !this.tuichu.isShowing()) {
                this.tuichu.show();
                this.tuichu.setContentText(getString(R.string.pelvic_floor_diolog_back));
                this.tuichu.confirmButton.setText(getString(R.string.oxygen_top_determine));
                this.tuichu.cancelButton.setText(getString(R.string.oxygen_top_cancel));
            }
        } else if (id != R.id.bv_pause) {
            if (id != R.id.bv_start) {
                return;
            }
            this.audioPlayer.playAsset(getString(R.string.pelvic_floor_audio_12));
            this.controlCommand[4] = 12;
            this.manager.sendPacket(this.controlCommand);
            this.bvStart.setSelected(false);
            this.bvStart.setEnabled(false);
            this.bvPause.setEnabled(true);
            this.bvPause.setSelected(true);
        } else {
            this.audioPlayer.playAsset(getString(R.string.pelvic_floor_audio_10));
            this.bvStart.setSelected(true);
            this.bvStart.setEnabled(true);
            this.bvPause.setEnabled(false);
            this.bvPause.setSelected(false);
            this.controlCommand[4] = 12;
            this.manager.sendPacket(this.controlCommand);
        }
    }

    /**
     * Returns to the inflation-check view. The live chart and samples are cleared, the prompt is
     * hidden but keeps its space (4 is INVISIBLE), and the training widgets are removed (8 is
     * GONE).
     */
    public void resetAssessment() {
        this.mTvHint.setVisibility(0);
        this.countDownLayout.setVisibility(8);
        this.trainBarDoctor.setVisibility(8);
        this.time.setVisibility(8);
        this.mAct.setVisibility(4);
        this.moreChartView.clear();
        this.mValueList.clear();
        this.mTvValueName.setText("0");
        this.mTvHint.setText(getString(R.string.pelvic_floor_assess_inflation));
        this.bvStart.setSelected(false);
        this.bvStart.setEnabled(false);
        this.bvPause.setEnabled(true);
        this.bvPause.setSelected(true);
        this.bvEnd.setEnabled(true);
        this.bvEnd.setSelected(true);
        this.audioPlayer.playAsset(getString(AlleVikTables.audioTitleIds[11]));
    }

    /**
     * The stage length is in minutes, and totalTime is that length in seconds, which becomes the
     * progress bar maximum; for example 15 minutes gives 900.
     */
    public void setupStage() {
        this.totalTime = this.currentStage.sortTimeLong * 60;
        TextView textView = this.mTvVarNum;
        StringUtils.setNumberText(new StringBuilder(), this.currentStage.sortTimeLong, ":00", textView);
        this.trainBarDoctor.setMax(this.totalTime);
        this.moreChartView.clear();
        this.time.setVisibility(8);
        this.trainBarDoctor.setVisibility(8);
        this.countDownLayout.setVisibility(8);
        // This exact hint text is what the inflation branch of onDataReceived checks before it
        // shows the training view.
        this.mTvHint.setText(getString(R.string.pelvic_floor_end_inflation));
        this.mTvHint.setVisibility(0);
    }

    /**
     * Choices 0 and 2 continue: they send buildCommand(1) and close the dialog only once countTime
     * is 7 or less, and otherwise do nothing. Any other choice closes the dialog, sends
     * buildCommand(0) and finishes.
     */
    @Override
    public void onActionSelected(View widget, int which) {
        if (which != 0 && which != 2) {
            CountDownOneDialog countDownOneDialog = this.countDownDiolog;
            if (countDownOneDialog != null) {
                countDownOneDialog.dismiss();
            }
            byte[] command = this.commandBuffer.buildCommand(0);
            this.manager.sendPacket(command);
            finish();
        } else if (this.countTime <= 7) {
            byte[] command = this.commandBuffer.buildCommand(1);
            this.manager.sendPacket(command);
            CountDownOneDialog countDownOneDialog2 = this.countDownDiolog;
            if (countDownOneDialog2 != null) {
                countDownOneDialog2.dismiss();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The record DAO is created after super.onCreate and is used when the session-end packet
        // saves the record.
        this.recordDao = new DaoHelperAllevikRecord(getApplicationContext());
    }

    /**
     * Cancels pending UI tasks tagged with this activity's name, plays the exit cue and sends the
     * treatment command with index 4 before finishing.
     */
    @Override
    public void onBackPressed() {
        UiThreadExecutor.cancelAll("DoctorMoniterTrainActivity");
        this.audioPlayer.playAsset(getString(R.string.pelvic_floor_audio_13));
        sendControlCommand((byte) 4);
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CountDownOneDialog countDownOneDialog = this.countDownDiolog;
        if (countDownOneDialog != null) {
            countDownOneDialog.dismiss();
        }
    }

    /**
     * The "Device_binding" preference is split on '#', and its first two parts go into the upload.
     * The upload uses startTime, currentStage and planInfo.finishStages as they are when this
     * method is called.
     */
    public void uploadRecord() {
        String[] strs = PrefsUtil.getStringPref(this, "Device_binding").split("#");
        UpoloadTreatmentDoctor upoloadTreatmentDoctor = new UpoloadTreatmentDoctor(strs[0], strs[1], this.startTime, this.currentStage.sortTimeLong, this.currentStage.treatmentId, "", this.planInfo.finishStages, 0, StringUtils.formatWithUnit(new StringBuilder(), this.currentStage.sort, ""), this.currentStage.stageId);
        RetrofitClient.subscribeResult(RetrofitClient.getInstance().getService(AllevikApi.class).uploadTreatmentDoctor(upoloadTreatmentDoctor), "/rest/mobile/plevic/upoloadTreatmentDoctorDo", new ResultCallback() {
            @Override
            public void onSuccess(String type, Object data) {
                int code = ((Result) data).code;
            }

            // A failed upload shows the error as a toast and is not retried.
            @Override
            public void onError(String type, String error) {
                ToastUtil.show(error);
            }
        });
    }

}
