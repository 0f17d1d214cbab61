/*
 * Holds the state of the guide screen, where the user presets a current strength before monitoring
 * starts; the extending class binds the views and handles the finish button. A strength step
 * changes bytes in the shared command buffer and sends it through manager. Back press asks for
 * confirmation before it sends a command and finishes. An incoming packet with first byte 0xf1 and
 * fourth byte 0x05 clears tipsPending and shows the tips layout.
 */
package com.vallabex.zdeerhealthy.monitor.allevik.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alderel.ble.BleActivity;
import com.alderel.utils.diolog.CurrencyDialog;
import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.main.db.bean.ChooseTreatmentInfo;
import com.vallabex.zdeerhealthy.monitor.allevik.adapter.SetCurrentAdapterNew;
import com.vallabex.zdeerhealthy.monitor.allevik.bean.TreatmentDoctorStage;

import java.util.ArrayList;
import java.util.List;

public class AllevikMonitorGuideActivity extends BleActivity implements SetCurrentAdapterNew.StrengthChangeListener{
    public static final int DEFAULT_VALUE = 0;
    public RecyclerView recyclerView;
    public TextView titleView3;
    public LinearLayout tipsLayout;
    public int strength = 0; // 强度范围 0 ~ 10

    public List<TreatmentDoctorStage> stages = new ArrayList<>();
    public SetCurrentAdapterNew adapter;
    /**
     * This is the helper's shared buffer, not a copy, so the byte positions written here persist
     * in commandBuffer.treatmentCommand.
     */
    public byte[] sendBuffer = commandBuffer.treatmentCommand;
    public int tile;
    public byte typeCom;
    public byte typeTreatment;
    /**
     * Starts true and only onDataReceived clears it. The finish button's launch path runs only
     * while it is still true.
     */
    public boolean tipsPending = true;
    /**
     * Set on every resume; the extending class ignores finish clicks within 1000 ms of this time.
     */
    public long lastResumeTime = 0;
    public ChooseTreatmentInfo treatmentInfo;

    @Override
    public boolean usesEventBus() {
        return false;
    }

    @Override
    public void onBackPressed() {
        showCancelDialog();
    }

    public final void showCancelDialog() {
        final CurrencyDialog dialog = new CurrencyDialog(this, 1);
        dialog.listener = new CurrencyDialog.OnDialogButtonListener() {
            @Override
            public void onPositiveButtonClicked(View view) {
                dialog.dismiss();
                // On confirm, the dialog is dismissed and a packet built from command 0x00 is sent
                // before the activity finishes. Cancel only dismisses the dialog.
                manager.sendPacket(commandBuffer.buildCommand((byte) 0x00));
                finish();
            }

            @Override
            public void onNegativeButtonClicked(View view) {
                dialog.dismiss();
            }
        };
        dialog.show();
        dialog.setContentText(getString(R.string.pelvic_floor_guide_cancel));
        String confirm = getString(R.string.oxygen_top_determine);
        dialog.confirmButton.setText(confirm);
        String cancel = getString(R.string.oxygen_top_cancel);
        dialog.cancelButton.setText(cancel);
    }

    @Override
    public void onDataReceived(byte[] data) {
        // Indexes 0 and 3 are read without a length check, so every packet must be at least 4
        // bytes long.
        if (data[0] == (byte) 0xf1 && data[3] == (byte) 0x05) {
            tipsPending = false;
            tipsLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStrengthChanged(boolean operation, TreatmentDoctorStage stage, int pos) {
        // Bytes 4–6 are written before the range check, so they stay set even when the step is
        // rejected. Example: at strength 10, plus returns without sending; at strength 3, minus
        // gives 2, byte 9 becomes 2, the stage is updated and redrawn, and the packet is sent.
        sendBuffer[4] = (byte) treatmentInfo.treatmentType;
        sendBuffer[5] = 0x00;
        sendBuffer[6] = 0x02;
        if (operation) {
            if (strength >= 10)
                return;
            else
                strength++;
        } else {
            if (strength == 0)
                return;
            else
                strength--;
        }
        sendBuffer[9] = (byte) strength;
        stage.strength = strength;
        adapter.notifyItemChanged(pos, stage);
        manager.sendPacket(sendBuffer);
    }

    @Override
    public void onStatusChanged(int status) {

    }

    @Override
    public void onResume() {
        super.onResume();
        lastResumeTime = System.currentTimeMillis();
    }
}
