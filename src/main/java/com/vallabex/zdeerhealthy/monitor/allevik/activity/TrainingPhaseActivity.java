/*
 * Hosts the treatment-phase pager and sends treatment commands to the device through the
 * OximeterManager singleton, fetched in onCreate; TrainingPhaseActivity_ fills the view and extra
 * fields. A result from the treatment chooser moves the pager, refreshes every phase fragment and
 * sends the chosen treatment code and number.
 */
package com.vallabex.zdeerhealthy.monitor.allevik.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alderel.base.BaseAtys;
import com.vallabex.zdeerhealthy.main.db.bean.ChooseTreatmentInfo;
import com.vallabex.zdeerhealthy.monitor.allevik.fragment.TrainingPhaseFragment;
import com.vallabex.zdeerhealthy.monitor.allevik.widget.ViewPagerIndicator;

import app.oximeter.ble.OximeterManager;
import app.base.command.BleCommandBuffer;
import app.media.AlleVikTables;
import app.allevik.adapter.TrainingPhasePagerAdapter;

import java.util.List;

public class TrainingPhaseActivity extends BaseAtys {

    public ViewPager viewPager;
    public ViewPagerIndicator pageIndicator;
    public TextView titleView;

    public OximeterManager packetSender;
    public BleCommandBuffer packetBuffer = new BleCommandBuffer();
    public TrainingPhasePagerAdapter pagerAdapter;
    public int pageIndex;
    public ChooseTreatmentInfo treatmentInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        packetSender = OximeterManager.getInstance(this);
    }

    @Override
    public boolean usesEventBus() {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is acted on only when its code is 0 and the intent carries a
        // ChooseTreatmentInfo extra; any other case leaves the screen unchanged.
        if (resultCode != 0) return;
        if (data == null) return;
        treatmentInfo = data.getParcelableExtra("ChooseTreatmentInfo");
        if (treatmentInfo == null) return;
        showTreatmentPage();
        List<TrainingPhaseFragment> fragments = pagerAdapter.fragments;
        for (int i = 0; i < fragments.size(); i++) {
            fragments.get(i).refreshPhase();
        }
        byte[] treatmentCommand = packetBuffer.treatmentCommand;
        // Byte 4 carries the treatment code derived from the title resource, and byte 6 the
        // treatment number truncated to one byte, e.g. 300 becomes 44.
        treatmentCommand[4] = AlleVikTables.toTreatmentCode(AlleVikTables.treatmentTitleIds[treatmentInfo.treatmentType]);
        treatmentCommand[6] = (byte) treatmentInfo.treatmentNum;
        packetSender.sendPacket(treatmentCommand);
    }

    public void showTreatmentPage() {
        int targetPage;
        // Buckets the treatment number into pages: 0–2 give 0, 3–8 give 1, 9–14 give 2, and 15 and
        // up give 3; e.g. 10 selects page 2, and negative numbers give page 0.
        if (treatmentInfo.treatmentNum < 3) {
            targetPage = 0;
        } else if (treatmentInfo.treatmentNum < 9) {
            targetPage = 1;
        } else if (treatmentInfo.treatmentNum < 15) {
            targetPage = 2;
        } else {
            targetPage = 3;
        }
        viewPager.setCurrentItem(targetPage);
    }

    @Override
    public void onBackPressed() {
        // Sends command 0 before finishing; super is not called, so every back press goes through
        // this path.
        byte[] command = packetBuffer.buildCommand(0);
        packetSender.sendPacket(command);
        finish();
    }
}
