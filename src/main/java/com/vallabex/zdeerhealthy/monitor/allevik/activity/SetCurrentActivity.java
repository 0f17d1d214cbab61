/*
 * Lets the user set a current strength from 0 to 10 for each therapy stage and sends each change
 * to the device at once. onStrengthChanged picks a counter by the stage's sort value, moves it by
 * one within range, writes header fields and the new level into the shared control command,
 * refreshes the row and sends the packet through manager. onDataReceived clears usageRemaining
 * when a matching packet arrives, and lastResumeTime is stamped in onResume. SetCurrentActivity_
 * reads both before it lets the finish button proceed. onBackPressed releases audio, sends a zero
 * command and closes.
 */
package com.vallabex.zdeerhealthy.monitor.allevik.activity;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alderel.ble.BleActivity;
import com.vallabex.zdeerhealthy.main.db.bean.ChooseTreatmentInfo;
import com.vallabex.zdeerhealthy.monitor.allevik.adapter.SetCurrentAdapterNew;
import com.vallabex.zdeerhealthy.monitor.allevik.bean.DoctorPlanInfoNew;
import com.vallabex.zdeerhealthy.monitor.allevik.bean.NeedDoStage;
import com.vallabex.zdeerhealthy.monitor.allevik.bean.TreatmentDoctorStage;

import java.util.ArrayList;
import java.util.List;

public class SetCurrentActivity extends BleActivity implements SetCurrentAdapterNew.StrengthChangeListener {
    public DoctorPlanInfoNew planInfo;
    public RecyclerView recyclerView;
    public NeedDoStage needDoStage;
    public SetCurrentAdapterNew adapter;
    public ChooseTreatmentInfo treatmentInfo;
    public LinearLayout tipsLayout;
    public TextView titleText3;
    /**
     * Filled by SetCurrentActivity_ with the stages that still need a current set, then handed to
     * the adapter.
     */
    public List<TreatmentDoctorStage> selectedStages = new ArrayList<>();
    /**
     * Refers to the same array as commandBuffer.controlCommand, so every write through
     * commandBytes also changes that buffer's control command.
     */
    public byte[] commandBytes = commandBuffer.controlCommand;
    /**
     * One counter per stage sort value 0 to 5, all starting at 0; each is kept within 0 to 10 by
     * onStrengthChanged.
     */
    public int strength5 = 0;
    public int strength0, strength1, strength2, strength3, strength4;
    /**
     * Once cleared by onDataReceived, the finish button shows a toast instead of sending the start
     * command.
     */
    public boolean usageRemaining = true;

    /**
     * Set in onResume; the finish button ignores clicks until 1000 ms have passed since this time.
     */
    public long lastResumeTime = 0L;

    @Override
    public void onStrengthChanged(boolean increase, TreatmentDoctorStage stage, int position) {
        // The header bytes are written before the range check, so a rejected step still leaves
        // them changed in the shared buffer, but sends nothing.
        commandBytes[4] = (byte) treatmentInfo.treatmentType;
        commandBytes[5] = (byte) 0;
        commandBytes[6] = (byte) 2;
        // Byte 6 is 2 here, while the finish button writes 1 into the same position.
        commandBytes[7] = (byte) needDoStage.details.size();
        commandBytes[8] = (byte) stage.sort;

        Log.e("@@@@@@@@@@", "设置第几个===" + position);
        Log.e("@@@@@@@@@@", "current0===" + strength0);
        Log.e("@@@@@@@@@@", "current1===" + strength1);
        Log.e("@@@@@@@@@@", "current2===" + strength2);
        Log.e("@@@@@@@@@@", "current3===" + strength3);
        Log.e("@@@@@@@@@@", "current4===" + strength4);
        Log.e("@@@@@@@@@@", "current5===" + strength5);
        // The stage's sort value selects which counter to change; a sort outside 0 to 5 changes no
        // counter, yet the packet is still sent with byte 9 as it was.
        switch (stage.sort) {
            case 0:
                int current0 = strength0;
                if (increase) {
                    // Level 10 is the cap and 0 the floor; a step past either returns early with
                    // no refresh and no packet. For example, strength0 at 3 with increase true
                    // becomes 4, and 4 is written to byte 9 and to the stage.
                    if (current0 >= 10) {
                        return;
                    }
                    current0++;
                } else {
                    if (current0 == 0) {
                        return;
                    }
                    current0--;
                }
                strength0 = current0;
                commandBytes[9] = (byte) strength0;
                stage.strength = strength0;
                // Refreshes just this row, passing the stage as the payload so the adapter can
                // apply a partial update.
                adapter.notifyItemRangeChanged(position, 1, stage);
                break;
            case 1:
                int current1 = strength1;
                if (increase) {
                    if (current1 >= 10) {
                        return;
                    }
                    current1++;
                } else {
                    if (current1 == 0) {
                        return;
                    }
                    current1--;
                }
                strength1 = current1;
                commandBytes[9] = (byte) strength1;
                stage.strength = strength1;

                adapter.notifyItemRangeChanged(position, 1, stage);

                break;
            case 2:
                int current2 = strength2;
                if (increase) {
                    if (current2 >= 10) {
                        return;
                    }
                    current2++;
                } else {
                    if (current2 == 0) {
                        return;
                    }
                    current2--;
                }
                strength2 = current2;
                commandBytes[9] = (byte) strength2;
                stage.strength = strength2;
                adapter.notifyItemRangeChanged(position, 1, stage);

                break;
            case 3:
                int current3 = strength3;
                if (increase) {
                    if (current3 >= 10) {
                        return;
                    }
                    current3++;
                } else {
                    if (current3 == 0) {
                        return;
                    }
                    current3--;
                }
                strength3 = current3;
                commandBytes[9] = (byte) strength3;
                stage.strength = strength3;
                adapter.notifyItemRangeChanged(position, 1, stage);

                break;
            case 4:
                int current4 = strength4;
                if (increase) {
                    if (current4 >= 10) {
                        return;
                    }
                    current4++;
                } else {
                    if (current4 == 0) {
                        return;
                    }
                    current4--;
                }
                strength4 = current4;
                commandBytes[9] = (byte) strength4;
                stage.strength = strength4;
                adapter.notifyItemRangeChanged(position, 1, stage);

                break;
            case 5:
                int current5 = strength5;
                if (increase) {
                    if (current5 >= 10) {
                        return;
                    }
                    current5++;
                } else {
                    if (current5 == 0) {
                        return;
                    }
                    current5--;
                }
                strength5 = current5;
                commandBytes[9] = (byte) strength5;
                stage.strength = strength5;
                adapter.notifyItemRangeChanged(position, 1, stage);

                break;
        }
        // Reached only after a counter changed or the sort matched no case; every accepted step
        // sends exactly one packet.
        manager.sendPacket(commandBytes);

    }


    @Override
    public void onBackPressed() {
        // Releases the audio player before sending the zero command, then closes the screen.
        audioPlayer.release();
        byte[] STOP_COMMAND = commandBuffer.buildCommand(0);
        manager.sendPacket(STOP_COMMAND);
        finish();
    }

    @Override
    public boolean usesEventBus() {
        return false;
    }

    @Override
    public void onDataReceived(final byte[] datas) {
        //检测标签是否已经使用次数满次
        if (datas[0] == -15 && datas[3] == 5) {
            usageRemaining = false;//已经使用完了
            //提示
            tipsLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStatusChanged(final int s) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the 1000 ms window during which SetCurrentActivity_ ignores finish-button clicks.
        lastResumeTime = System.currentTimeMillis();
    }
}
