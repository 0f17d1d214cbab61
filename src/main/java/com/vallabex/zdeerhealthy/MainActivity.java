/*
 * Holds the oximeter tabs and turns the device's history replies into records on the report page.
 * onCreate reuses fragments restored under their class-name tags or creates the missing ones. It
 * keeps the history tab as welroLixFragment and makes itself the message tab's unread listener.
 * selectTab hides every tab fragment and shows one. onDataReceived acts only while
 * lifecycleListener is a WelroLixReportFragment; it writes the next command straight back through
 * that page's deviceManager and fills its sample lists.
 */
package com.vallabex.zdeerhealthy;

import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alderel.ble.BleNotTopActivity;
import com.vallabex.zdeerhealthy.main.fragment.MessageMainFragment;
import com.vallabex.zdeerhealthy.main.fragment.MessageMainFragment_;
import com.vallabex.zdeerhealthy.oxygen.fragment.OxygenMonitorFragment_;
import com.vallabex.zdeerhealthy.oxygen.fragment.OxygenMyFragment_;
import com.vallabex.zdeerhealthy.oxygen.fragment.WelroLixFragment;
import com.vallabex.zdeerhealthy.oxygen.fragment.WelroLixFragment_;
import com.vallabex.zdeerhealthy.oxygen.fragment.WelroLixReportFragment;

import java.util.TimeZone;

import app.ui.toast.ToastUtil;
import protocol.ProtocolV3;

/**
 * Oximeter main screen: monitor, history, messages and "my" tabs below one content frame. The device's
 * answers to the history query reach it as "bluetooth_data" and fill the report page, as on the fetal
 * screen (CyviTixMainActivity).
 */
public class MainActivity extends BleNotTopActivity implements MessageMainFragment.OnUnreadCountListener {

    /** Hook the report page registers itself under while it is alive. */
    public interface LifecycleListener {
    }

    /**
     * Set from outside. While it is null or some other kind of listener, onDataReceived ignores
     * every frame.
     */
    public LifecycleListener lifecycleListener;

    public LinearLayout tabBar;

    public WelroLixFragment welroLixFragment;

    /** Order fixes the tab index: 0 monitor, 1 history, 2 messages, 3 my. */
    public String[] tabTags = {
            OxygenMonitorFragment_.class.getName(),
            WelroLixFragment_.class.getName(),
            MessageMainFragment_.class.getName(),
            OxygenMyFragment_.class.getName()
    };

    public Fragment[] tabFragments;

    public int currentTab = 0;
    public int fromType = 0;
    public int deviceState = 0;
    public String deviceName;
    /** Kind of the record being received: 0 fetal heart, otherwise oxygen. */
    public int recordType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tabFragments = new Fragment[tabTags.length];
        // After recreation the manager already holds the fragments under their tags.
        if (savedInstanceState != null) {
            for (int i = 0; i < tabTags.length; i++) {
                tabFragments[i] = getSupportFragmentManager().findFragmentByTag(tabTags[i]);
            }
        }
        // Missing tabs are created fresh, both on first start and when a tag was not found after
        // recreation.
        if (tabFragments[0] == null) {
            tabFragments[0] = new OxygenMonitorFragment_();
        }
        if (tabFragments[1] == null) {
            tabFragments[1] = new WelroLixFragment_();
        }
        if (tabFragments[2] == null) {
            tabFragments[2] = new MessageMainFragment_();
        }
        if (tabFragments[3] == null) {
            tabFragments[3] = OxygenMyFragment_.builder().build();
        }
        welroLixFragment = (WelroLixFragment) tabFragments[1];
        ((MessageMainFragment) tabFragments[2]).unreadCountListener = this;
    }

    /** The tab bar has no badge here, as on the spray screen. */
    @Override
    public void onUnreadCountChanged(int unreadCount) {
    }

    /** Highlights the tab at position and shows only its fragment. */
    public void selectTab(int position) {
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            tabBar.getChildAt(i).setSelected(i == position);
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : tabFragments) {
            transaction.hide(fragment);
        }
        transaction.show(tabFragments[position]);
        transaction.commit();
        currentTab = position;
    }

    /**
     * 0x77 gives the number of stored records, each then asked for by index (0x78); a 0x78 frame carries
     * one record (bytes 3..4 0xFFFF end it, and 0x7A closes it), and the 0x7A answer saves it on the
     * report page, which asks for the next or stops.
     */
    @Override
    public void onDataReceived(byte[] data) {
        // Frames shorter than 5 bytes are dropped, because the 0x78 branch reads byte 4.
        if (!(lifecycleListener instanceof WelroLixReportFragment) || data.length < 5) {
            return;
        }
        WelroLixReportFragment report = (WelroLixReportFragment) lifecycleListener;
        if (data[1] == 0x05 && data[2] == 0x77) {
            report.batchSize = data[3] & 0xFF;
            if (report.batchSize == 0) {
                ToastUtil.show("暂无数据，无需同步");
                report.dismissLoading();
                return;
            }
            // Writes into the shared ProtocolV3.COMMAND_78 array itself. Byte 3 now holds the low
            // 8 bits of the report page's savedCount, the next record index asked for, for every
            // later user of the array.
            ProtocolV3.COMMAND_78[3] = (byte) report.savedCount;
            report.deviceManager.writeData(ProtocolV3.COMMAND_78);
        } else if (data[2] == 0x78) {
            // Bytes 3 and 4 both 0xFF mean no record is left, so 0x7A is sent with byte 3 cleared.
            if ((data[3] & 0xFF) == 0xFF && (data[4] & 0xFF) == 0xFF) {
                ProtocolV3.COMMAND_7A[3] = 0;
                report.deviceManager.writeData(ProtocolV3.COMMAND_7A);
            } else if (data.length >= 43 && data[3] == 0) {
                // Little-endian device time (local seconds) in bytes 9..12; ten readings from byte 13.
                int seconds = (data[12] & 0xFF) << 24 | (data[11] & 0xFF) << 16 | (data[10] & 0xFF) << 8 | (data[9] & 0xFF);
                // Subtracting the zone's raw offset gives UTC milliseconds: 1,000,000 seconds in a
                // zone of +8 hours (28,800 s) give 971,200,000 ms. The raw offset leaves out
                // daylight saving.
                report.recordTime = (seconds - TimeZone.getDefault().getRawOffset() / 1000) * 1000L;
                // Kept in a field because the later 0x7A frame carries no kind and reuses this
                // one; it stays 0 until a record arrives.
                recordType = data[5];
                for (int i = 13; i <= 22; i++) {
                    if (recordType == 0) {
                        // Values above 0xF0 count as no reading, so 0xFF becomes 0 while 0x8C
                        // stays 140. fhrRecords keeps every slot, zeros included, while fhrValues
                        // keeps only real readings.
                        int fhr = (data[i] & 0xFF) > 0xF0 ? 0 : data[i] & 0xFF;
                        report.fhrRecords.add(fhr);
                        if (fhr > 0) report.fhrValues.add(fhr);
                    } else {
                        // spo2 is read as a signed byte, and 0x7F means no reading.
                        int spo2 = data[i] == 0x7F ? 0 : data[i];
                        // Pulse readings: 16-bit little-endian pairs from byte 23.
                        int pulse = (data[2 * i - 2] & 0xFF) << 8 | (data[2 * i - 3] & 0xFF);
                        // Pulses above 250 count as no reading.
                        pulse = pulse > 250 ? 0 : pulse;
                        report.spo2Samples.add(spo2);
                        report.pulseSamples.add(pulse);
                        if (spo2 > 0) report.spo2Values.add(spo2);
                        if (pulse > 0) report.pulseValues.add(pulse);
                    }
                }
            }
        } else if (data[2] == 0x7A) {
            if (recordType == 0) {
                report.saveFhrBatch();
            } else {
                report.saveOxygenBatch();
            }
        }
    }

    @Override
    public void onStatusChanged(int status) {
        Log.e("<-------->", "bluetooth status " + status);
    }
}
