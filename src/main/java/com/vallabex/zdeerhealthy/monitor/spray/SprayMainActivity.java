/*
 * Hosts the spray device screen, keeping four tab fragments and feeding them data from the BLE
 * connection. The constructor and onCreate fill the fragment fields, and onCreate swaps in any
 * instances the fragment manager restored. The array built there is what the view-binding subclass
 * adds to the screen and shows. onDataReceived reassembles incoming bytes into packets using the
 * count, total and data fields, which persist between calls, so one packet may span several
 * notifications; each finished packet goes to the monitor fragment. syncTimeWithDevice pushes
 * local time to the device and blocks its caller while it runs.
 */
package com.vallabex.zdeerhealthy.monitor.spray;

import android.os.Bundle;
import android.os.SystemClock;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import app.util.PrefsUtil;

import com.alderel.ble.BleNotTopActivity;
import com.alderel.ble.BluetoothLeService;
import com.vallabex.zdeerhealthy.main.fragment.MessageMainFragment;
import com.vallabex.zdeerhealthy.main.fragment.MessageMainFragment_;
import com.vallabex.zdeerhealthy.monitor.spray.fragment.SprayHistoryFragment;
import com.vallabex.zdeerhealthy.monitor.spray.fragment.SprayHistoryFragment_;
import com.vallabex.zdeerhealthy.monitor.spray.fragment.SprayMoniterFragment;
import com.vallabex.zdeerhealthy.monitor.spray.fragment.SprayMoniterFragment_;
import com.vallabex.zdeerhealthy.oxygen.fragment.OxygenMyFragment;
import com.vallabex.zdeerhealthy.oxygen.fragment.OxygenMyFragment_;

import java.util.TimeZone;

public class SprayMainActivity extends BleNotTopActivity implements MessageMainFragment.OnUnreadCountListener {

    public LinearLayout belowButtonLayout;

    // 喷雾监控、历史、消息、我的的fragment
    public SprayMoniterFragment moniterFragment;
    public SprayHistoryFragment historyFragment;
    public MessageMainFragment messageFragment;
    public OxygenMyFragment oxygenFragment;
    // 装喷雾主页界面的所有fragment
    public Fragment[] fragments = null;

    /**
     * Index of the tab shown when views are bound; it addresses both fragments and fragmentTags,
     * whose shared order is monitor, history, message, oxygen.
     */
    public int currentIndex = 0;

    /**
     * Tags the fragments are added under, so onCreate can find the same instances again after a
     * restore; entry i must stay paired with fragments[i].
     */
    public String[] fragmentTags = {
            SprayMoniterFragment_.class.getName(),SprayHistoryFragment_.class.getName(),
            MessageMainFragment.class.getName(),
            OxygenMyFragment_.class.getName()
    };


    /**
     * Fresh fragments are built at construction so the fields are never null before onCreate,
     * which may replace them with restored instances.
     */
    public SprayMainActivity(){
        SprayMoniterFragment_ sprayMoniterFragment = new SprayMoniterFragment_();
        sprayMoniterFragment.setArguments(new Bundle());
        moniterFragment = sprayMoniterFragment;
        SprayHistoryFragment_ sprayHistoryFragment = new SprayHistoryFragment_();
        sprayHistoryFragment.setArguments(new Bundle());
        historyFragment = sprayHistoryFragment;
        MessageMainFragment_ messageMainFragment = new MessageMainFragment_();
        messageMainFragment.setArguments(new Bundle());
        messageFragment = messageMainFragment;
        OxygenMyFragment_ oxygenMyFragment = new OxygenMyFragment_();
        oxygenMyFragment.setArguments(new Bundle());
        oxygenFragment = oxygenMyFragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // After a restore the fragment manager has already recreated the fragments, so the
        // instances it holds are reused rather than adding duplicates beside them.
        if (savedInstanceState != null) {
            moniterFragment = (SprayMoniterFragment) getSupportFragmentManager().findFragmentByTag(fragmentTags[0]);
            historyFragment = (SprayHistoryFragment) getSupportFragmentManager().findFragmentByTag(fragmentTags[1]);
            messageFragment = (MessageMainFragment) getSupportFragmentManager().findFragmentByTag(fragmentTags[2]);
            oxygenFragment = (OxygenMyFragment) getSupportFragmentManager().findFragmentByTag(fragmentTags[3]);

        }
        // A tag lookup returns null for a fragment that was never added, so each gap is filled
        // with a new instance.
        if (moniterFragment == null) {
            SprayMoniterFragment_ sprayMoniterFragment = new SprayMoniterFragment_();
            sprayMoniterFragment.setArguments(new Bundle());
            moniterFragment = sprayMoniterFragment;
        }
        if (historyFragment == null) {
            SprayHistoryFragment_ sprayHistoryFragment = new SprayHistoryFragment_();
            sprayHistoryFragment.setArguments(new Bundle());
            historyFragment = sprayHistoryFragment;
        }
        if (messageFragment == null) {
            MessageMainFragment_ messageMainFragment = new MessageMainFragment_();
            messageMainFragment.setArguments(new Bundle());
            messageFragment = messageMainFragment;
        }

        if (oxygenFragment == null) {
            OxygenMyFragment_ oxygenMyFragment = new OxygenMyFragment_();
            oxygenMyFragment.setArguments(new Bundle());
            oxygenFragment = oxygenMyFragment;
        }

        // This must be built before the content view is set, because view binding iterates this
        // array.
        fragments = new Fragment[]{moniterFragment, historyFragment, messageFragment, oxygenFragment};

        messageFragment.unreadCountListener = this;
    }

    @Override
    public boolean usesEventBus() {
        return false;
    }

    @Override
    public void onStatusChanged(int status) {
        // Only status 8 is handled: the monitor fragment is told the connection is down and 8 is
        // stored under Device_statu; every other value is ignored.
        if (status == 8) {
            moniterFragment.updateConnectionState(false);
            PrefsUtil.putIntPref(this, "Device_statu", 8);
        }
    }

    // 按帧头(-2, 90)和其后的长度字节拼接完整数据包
    @Override
    public void onDataReceived(byte[] data) {
        // count is the number of bytes of the current packet collected so far. Trace for FE 5A 06
        // 01 00 02: FE sets count to 1. 5A followed by length 6 allocates a 6-byte buffer holding
        // FE 5A. Then 06 01 00 02 fill indexes 2 to 5. At count 6 the packet is complete with
        // data[2]=6 and data[4]=0, so the connection is marked up before the packet is passed on.
        for (int i = 0; i < data.length; i++) {
            if (count == 0) {
                if (data[i] == -2) {
                    count++;
                }
            } else if (count == 1) {
                // The length byte must arrive in the same chunk as 90 and be at least 5, which
                // keeps indexes 2 and 4 inside the buffer for the check below. The length counts
                // the whole packet, header included, and the length byte itself lands in data[2]
                // on the next iteration. Otherwise the header search restarts.
                if (data[i] == 90 && i + 1 < data.length && (data[i + 1] & 0xff) >= 5) {
                    total = (data[i + 1] & 0xff);
                    this.data = new byte[total];
                    this.data[0] = -2;
                    count++;
                    this.data[count - 1] = data[i];
                } else {
                    count = 0;
                }
            } else {
                count++;
                this.data[count - 1] = data[i];
                // count is reset before the hand-off, so the next byte starts a fresh header
                // search.
                if (count == total) {
                    count = 0;

                    if (this.data[2] == 6 && this.data[4] == 0) {
                        moniterFragment.updateConnectionState(true);
                    }

                    moniterFragment.setSprayDeviceInfo(this.data);

                }
            }
        }
    }


    public int sendCount = 0;

    /**
     * The method recurses. Calls with sendCount 0 and 1 each write the time packet and sleep one
     * second. The third call resets sendCount and sends the closing packet instead, so one outside
     * call blocks its thread for about two seconds.
     */
    public void syncTimeWithDevice() {
        if (sendCount >= 2) {
            sendCount = 0;
            manager.sendPacket(new byte[]{(byte) 0xff, 0x5a, 0x05, (byte) 0xf3, 0x00});
            return;
        }
        // Seconds since the epoch shifted by the zone's standard offset; getRawOffset ignores
        // daylight saving. For example, UTC+8 adds 28800 seconds.
        long timeGab = (System.currentTimeMillis() / 1000) + (TimeZone.getDefault().getRawOffset() / 1000);
        byte[] sendData = new byte[]{(byte) 255, 90, 9, (byte)0xf4, 0, 0, 0, 0, 0};
        // The value is written little-endian into bytes 4 to 7, keeping only its low 32 bits,
        // while byte 8 stays 0. For example, 0x12345678 becomes 78 56 34 12.
        sendData[4] = (byte) (timeGab & 0xFF);
        sendData[5] = (byte) ((timeGab >> 8) & 0xFF);
        sendData[6] = (byte) ((timeGab >> 16) & 0xFF);
        sendData[7] = (byte) ((timeGab >> 24) & 0xFF);
        BluetoothLeService bleService = manager.leService;
        // When no service is available the write is skipped, but the attempt still counts toward
        // sendCount.
        if (bleService != null) {
            bleService.writeData(sendData);
        }
        sendCount++;
        SystemClock.sleep(1000);
        syncTimeWithDevice();
    }

    @Override
    public void onUnreadCountChanged(int unreadCount) {

    }
}
