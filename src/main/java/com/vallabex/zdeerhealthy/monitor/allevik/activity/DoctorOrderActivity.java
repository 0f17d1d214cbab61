/*
 * Collects a treatment plan made of a day interval, a session count and minutes per session,
 * checks it, and sends it to a BLE device as one treatmentCommand packet. Save validates the three
 * inputs and sends action 0x06. Start requires a saved plan, sends action 0x07 and then opens
 * AllevikMonitorActivity_ for treatment ids 0 and 3. The plan is stored only when onDataReceived
 * sees a reply whose first byte is 0xF1 and whose fourth byte is 0x03; it then copies the inputs
 * into treatmentInfo and writes it through treatmentDao. Edit and Cancel switch the inputs between
 * editable and locked.
 */
package com.vallabex.zdeerhealthy.monitor.allevik.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alderel.ble.BleActivity;
import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.main.db.bean.ChooseTreatmentInfo;
import com.vallabex.zdeerhealthy.main.db.dao.DaoHelperChooseTreatmentInfo;

import app.media.AlleVikTables;
import app.oximeter.ble.OximeterManager;

import app.text.StringUtils;
import app.base.command.BleCommandBuffer;
import app.ui.toast.ToastUtil;

public class DoctorOrderActivity extends BleActivity {
    public ChooseTreatmentInfo treatmentInfo;
    /**
     * Sends the byte arrays built by sendTreatmentCommand.
     */
    public OximeterManager commandSender;
    public EditText intervalInput;
    public EditText treatmentCountInput;
    public EditText timeInput;
    public TextView editView;
    public TextView unitView;
    public TextView minuteTotalView;
    public TextView dayTotalView;
    public LinearLayout buttonContainer;
    public TextView actionButton;
    public DaoHelperChooseTreatmentInfo treatmentDao;
    /**
     * Its treatmentCommand array is reused and patched in place on every send, so any byte that
     * sendTreatmentCommand does not write keeps its earlier value.
     */
    public BleCommandBuffer commandPacket = new BleCommandBuffer();
    /**
     * Start refuses to run while this is false; Save and the restoring Cancel set it, and Edit
     * clears it.
     */
    public boolean hasSavedPlan = false;

    @Override
    public boolean usesEventBus() {
        return false;
    }

    @Override
    public void onDataReceived(byte[] data) {
        // Masking with 0xFF compares the first byte as unsigned, because a Java byte holding 0xF1
        // is negative; a reply needs at least four bytes for data[3] to be read.
        if ((data[0] & 0xFF) != 0xF1)
            return;

        if (data[3] == 0x03) {
            // If any field is empty the reply does nothing, so nothing is written to the database.
            if (StringUtils.textLength(intervalInput) == 0 || StringUtils.textLength(treatmentCountInput) == 0
                    || StringUtils.textLength(timeInput) == 0) {
                return;
            }
            int interval = StringUtils.parseIntText(intervalInput);                       //间隔
            int treatmentTotal = StringUtils.parseIntText(treatmentCountInput);           //总疗程次数
            int timeTotal = StringUtils.parseIntText(timeInput);                          //单次时长
            treatmentInfo.interval = interval;
            treatmentInfo.treatmentTotal = treatmentTotal;
            // timeTotal holds the whole course in minutes: 20 minutes per session over 10 sessions
            // stores 200, and Cancel divides it back to 20.
            treatmentInfo.timeTotal = timeTotal*treatmentTotal;
            treatmentDao.updateTreatment(treatmentInfo);
        }
    }

    @Override
    public void onStatusChanged(int status) {
    }

    public void onButtonClick(View view) {
        switch (view.getId()) {
            case R.id.tv_Cancel:
                // The action button's label picks the branch: after Edit it reads the cancel text,
                // so Cancel restores the stored plan; otherwise Cancel only clears the three
                // inputs.
                if (actionButton.getText().toString().equals(getString(R.string.oxygen_top_cancel))) {
                    buttonContainer.setVisibility(View.GONE);
                    editView.setBackgroundResource(R.drawable.shape_bg_text_b);
                    editView.setEnabled(true);
                    intervalInput.setText(treatmentInfo.interval+"");
                    treatmentCountInput.setText(treatmentInfo.treatmentTotal+"");
                    timeInput.setText(treatmentInfo.timeTotal+"");
                    // Replaces the text set just above with the per-session time; it is skipped
                    // while treatmentTotal is 0.
                    if (treatmentInfo.treatmentTotal != 0)
                        timeInput.setText(treatmentInfo.timeTotal/treatmentInfo.treatmentTotal+"");
                    // Days are the interval times the session count, so interval 3 with 10
                    // sessions shows 30; the minute line shows the stored course total, such as
                    // 200.
                    dayTotalView.setText(getString(R.string.pelvic_floor_titalmin_) + treatmentInfo.interval*treatmentInfo.treatmentTotal + getString(R.string.pelvic_floor_titalday));
                    minuteTotalView.setText(getString(R.string.pelvic_floor_titalmin_) + treatmentInfo.timeTotal + getString(R.string.pelvic_floor_titalmins_));
                    hasSavedPlan = true;
                    setInputsEnabled(false);
                } else {
                    intervalInput.setText("");
                    treatmentCountInput.setText("");
                    timeInput.setText("");
                }
                break;
            case R.id.tv_edit:
                // Edit unlocks the inputs and clears hasSavedPlan, so Start stays blocked until
                // Save or the restoring Cancel runs.
                editView.setBackgroundResource(R.drawable.shape_bg_text_b_n);
                buttonContainer.setVisibility(View.VISIBLE);
                editView.setEnabled(false);
                actionButton.setText(getString(R.string.oxygen_top_cancel));
                hasSavedPlan = false;
                setInputsEnabled(true);
                break;
            case R.id.tv_Save:
                String msg = "";
                if (StringUtils.textLength(intervalInput) == 0 || StringUtils.textLength(treatmentCountInput) == 0
                        || StringUtils.textLength(timeInput) == 0) {
                    msg = "您的医嘱信息填入不完整！";
                    ToastUtil.show(msg);
                    return;
                }else{

                    // Save accepts interval 1 to 15, 1 to 42 sessions and 5 to 30 minutes per session.
                    if (StringUtils.parseIntText(intervalInput) == 0) {
                        msg = "您的天数不能为0！";
                        ToastUtil.show(msg);
                        return;
                    }
                    if (StringUtils.parseIntText(intervalInput) > 15) {
                        msg = "您的天数不能超过15天！";
                        ToastUtil.show(msg);
                        return;
                    }
                    if (StringUtils.parseIntText(treatmentCountInput) == 0) {
                        msg = "您的次数不能为0！";
                        ToastUtil.show(msg);
                        return;
                    }
                    if (StringUtils.parseIntText(treatmentCountInput) > 42) {
                        msg = "您的次数不能超过42次";
                        ToastUtil.show(msg);
                        return;
                    }
                    if (StringUtils.parseIntText(timeInput) < 5) {
                        msg = "您的时间治疗时间不能小于5分钟！";
                        ToastUtil.show(msg);
                        return;
                    }
                    if (StringUtils.parseIntText(timeInput) > 30) {
                        msg = "您的时间治疗时间不能大于30分钟！";
                        ToastUtil.show(msg);
                        return;
                    }

                }

                // Once every check passes, the form is locked and 0x06 is sent; the database is
                // not touched here, only in onDataReceived when the device replies.
                hasSavedPlan = true;
                setInputsEnabled(false);
                editView.setVisibility(View.VISIBLE);
                buttonContainer.setVisibility(View.GONE);
                editView.setBackgroundResource(R.drawable.shape_bg_text_b);
                editView.setEnabled(true);
                sendTreatmentCommand((byte) 0x06);
                break;
            case R.id.tv_start:
                // Start needs both a non-empty, non-zero time and a plan saved since the last
                // Edit.
                if (StringUtils.textLength(timeInput) == 0 || StringUtils.parseIntText(timeInput) == 0) {
                    msg = "您的医嘱信息有误！";
                    ToastUtil.show(msg);
                    return;
                }
                if (!hasSavedPlan) {
                    msg = "您的医嘱信息有误或者没保存医嘱信息！";
                    ToastUtil.show(msg);
                    return;
                }
                // The start packet is sent for any treatmentId, but only ids 0 and 3 open the
                // monitor screen; id 0 reads its title from treatmentTitleIds and id 3 from
                // extraTreatmentTitleIds.
                sendTreatmentCommand((byte) 0x07);
                int treatmentId = treatmentInfo.treatmentId;
                if (treatmentId == 0) {
                    // The next screen gets the treatment time in minutes, as typed, while the
                    // packet carries it in seconds.
                    AllevikMonitorActivity_.IntentBuilder_ intent = new AllevikMonitorActivity_.IntentBuilder_(this)
                            .setTreatmentInfo(treatmentInfo)
                            .setTile(AlleVikTables.treatmentTitleIds[treatmentInfo.treatmentType])
                            .setTypeCom(AlleVikTables.toAlternateTreatmentCode(AlleVikTables.treatmentTitleIds[treatmentInfo.treatmentType]))
                            .setTypeTreatment(AlleVikTables.planNameToCode(this, treatmentInfo.treatmentName))
                            .setCustom(true)
                            .setTreatmentTime(Integer.parseInt(timeInput.getText().toString()));
                    intent.start();
                } else if (treatmentId == 3) {
                    AllevikMonitorActivity_.IntentBuilder_ intent2 = new AllevikMonitorActivity_.IntentBuilder_(this)
                            .setTreatmentInfo(treatmentInfo)
                            .setTile(AlleVikTables.extraTreatmentTitleIds[treatmentInfo.treatmentType])
                            .setTypeCom(AlleVikTables.toAlternateTreatmentCode(AlleVikTables.extraTreatmentTitleIds[treatmentInfo.treatmentType]))
                            .setTypeTreatment(AlleVikTables.planNameToCode(this, treatmentInfo.treatmentName))
                            .setCustom(true)
                            .setTreatmentTime(Integer.parseInt(timeInput.getText().toString()));
                    intent2.start();
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The DAO is built with the application context after super.onCreate, and onDataReceived
        // is where it is used.
        this.treatmentDao = new DaoHelperChooseTreatmentInfo(getApplicationContext());
    }

    /**
     * Save, Cancel and Edit call this, so the three fields lock or unlock together.
     */
    public void setInputsEnabled(boolean enabled) {
        this.intervalInput.setEnabled(enabled);
        this.treatmentCountInput.setEnabled(enabled);
        this.timeInput.setEnabled(enabled);
    }

    public void sendTreatmentCommand(byte action) {
        // Converts minutes to seconds, for example 20 to 1200; parseInt throws on an empty or
        // non-numeric field, and Save and Start check the field before this runs.
        int treatmentTime = Integer.parseInt(timeInput.getText().toString()) * 60;

        byte[] packet = commandPacket.treatmentCommand;
        int treatmentId = treatmentInfo.treatmentId;
        // For treatment ids other than 0 and 3, byte 4 keeps whatever the previous send wrote.
        if (treatmentId == 0) {
            packet[4] = AlleVikTables.toAlternateTreatmentCode(AlleVikTables.treatmentTitleIds[treatmentInfo.treatmentType]);
        } else if (treatmentId == 3) {
            packet[4] = AlleVikTables.toAlternateTreatmentCode(AlleVikTables.extraTreatmentTitleIds[treatmentInfo.treatmentType]);
        }

        packet[5] = AlleVikTables.planNameToCode(this, treatmentInfo.treatmentName);
        packet[6] = action;
        // Seconds go out low byte first: 1200 is 0x04B0, so byte 7 gets 0xB0 and byte 8 gets 0x04.
        packet[7] = (byte) (treatmentTime & 0xFF);
        packet[8] = (byte) (treatmentTime >> 8 & 0xFF);
        // Interval sits in the high nibble and unit code in the low nibble; the 15 limit on save
        // keeps the interval inside those four bits, e.g. interval 3 with unit 1 gives 0x31.
        packet[17] = (byte) ((StringUtils.parseIntText(intervalInput) & 0xFF) << 4 | StringUtils.parseIntText(unitView) & 0xF);
        // The count fits in one byte because Save caps it at 42.
        packet[18] = (byte) StringUtils.parseIntText(treatmentCountInput);
        commandSender.sendPacket(packet);
    }
}
