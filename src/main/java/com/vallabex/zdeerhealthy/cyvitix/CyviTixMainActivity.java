/*
 * Runs the main screen. Four tab fragments are kept in one array with one visible at a time, and
 * after a restore they are found again by tag. Incoming BLE packets are parsed into the fragment
 * stored in recordListener, which holds the record buffers and counters, and replies go back
 * through that fragment's deviceHelper. A screen-unlock broadcast scrolls the monitor chart to its
 * end, and the message fragment reports unread counts to the third bottom-bar tab.
 */
package com.vallabex.zdeerhealthy.cyvitix;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;


import com.alderel.ble.BleNotTopActivity;
import com.vallabex.zdeerhealthy.cyvitix.fragment.FhrHistoryFragment;
import com.vallabex.zdeerhealthy.cyvitix.fragment.FhrHistoryFragment_;
import com.vallabex.zdeerhealthy.cyvitix.fragment.FhrHistoryRecordErrorFragment;
import com.vallabex.zdeerhealthy.cyvitix.fragment.FhrHistoryRecordFragment;
import com.vallabex.zdeerhealthy.cyvitix.fragment.FhrMoniterFragment;
import com.vallabex.zdeerhealthy.cyvitix.fragment.FhrMoniterFragment_;
import com.vallabex.zdeerhealthy.main.fragment.MessageMainFragment;
import com.vallabex.zdeerhealthy.main.fragment.MessageMainFragment_;
import com.vallabex.zdeerhealthy.main.widget.BottomView;
import com.vallabex.zdeerhealthy.oxygen.fragment.OxygenMyFragment;
import com.vallabex.zdeerhealthy.oxygen.fragment.OxygenMyFragment_;

import protocol.ProtocolV3;

import java.util.TimeZone;

import app.ui.toast.ToastUtil;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

public class CyviTixMainActivity 
        extends BleNotTopActivity
        implements MessageMainFragment.OnUnreadCountListener
{
    public LinearLayout bottomBar;
    
    public FhrMoniterFragment monitorFragment = FhrMoniterFragment_.builder().build();
    public FhrHistoryFragment historyFragment = FhrHistoryFragment_.builder().build();
    public MessageMainFragment messageFragment = new MessageMainFragment_();
    public OxygenMyFragment oxygenFragment = OxygenMyFragment_.builder().build();
    
    /**
     * These class names are the tags used to look fragments up after a restore. Their index order
     * matches the fragments array.
     */
    public String[] fragmentClassNames = {
        FhrMoniterFragment_.class.getName(),
        FhrHistoryFragment_.class.getName(),
        MessageMainFragment_.class.getName(),
        OxygenMyFragment_.class.getName()
    };
    
    /**
     * Built in onCreate. Indices 0 to 3 are the tab positions that selectTab uses.
     */
    public Fragment[] fragments = null;
    //用于选择tab的时候记录
    public int currentTab = 0;
    public int fromType = 0;
    @Override
    public void onUnreadCountChanged(int count) {
        
        // bottomBar may still be null when a count arrives. The badge lives on the third child,
        // which must be a BottomView or the cast fails.
        if (bottomBar != null)
        {
            //处理消息提示
            BottomView tab3 =(BottomView)bottomBar.getChildAt(2);
            tab3.setMessageNum(count);
        }
    }
    public final BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            
            // Only the unlock action does any work. Screen-on and screen-off are received and then
            // ignored.
            if (Intent.ACTION_SCREEN_ON.equals(action)) {
                // 重新开启屏幕
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                // 关闭屏幕
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                // 用户解锁屏幕
                if (monitorFragment.heartChart!=null){
                    monitorFragment.heartChart.scrollEnd();
                }
            }
        }
    };
    
    public final void selectTab(int position) {
        if (position!=4) {
            // All bottom-bar children are cleared first and then the one at position is set, so
            // only one stays selected.
            for (int i = 0; i < bottomBar.getChildCount(); i++) {
                bottomBar.getChildAt(i).setSelected(false);
            }
            bottomBar.getChildAt(position).setSelected(true);
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment frag = fragments[position];
        // Every fragment is hidden, the target included, and then the target is shown. This leaves
        // exactly one visible within the same transaction.
        for (Fragment f : fragments) {
            ft.hide(f);
        }
        //记录选择的tab
        currentTab = position;
        ft.show(frag);
        ft.commit();
        if (position == 1) {
            // Opening the history tab refreshes both pager pages once the adapter exists. Page 0
            // must be a FhrHistoryRecordFragment and page 1 a FhrHistoryRecordErrorFragment, or
            // the casts fail.
            if (historyFragment.pagerAdapter != null)
            {
                FhrHistoryRecordFragment record1 = (FhrHistoryRecordFragment) historyFragment.pagerAdapter.getItem(0);
                FhrHistoryRecordErrorFragment record2 = (FhrHistoryRecordErrorFragment)historyFragment.pagerAdapter.getItem(1);
                record1.loadRecords();
                record2.refreshList();
            }
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a restore the fragment manager already holds the earlier fragments. The instances
        // created with the fields are therefore replaced by the ones found under their class-name
        // tags.
        if (savedInstanceState!= null) {
            monitorFragment = (FhrMoniterFragment ) getSupportFragmentManager().findFragmentByTag(fragmentClassNames[0]);
            historyFragment = (FhrHistoryFragment ) getSupportFragmentManager().findFragmentByTag(fragmentClassNames[1]);
            messageFragment = (MessageMainFragment ) getSupportFragmentManager().findFragmentByTag(fragmentClassNames[2]);
            oxygenFragment = (OxygenMyFragment ) getSupportFragmentManager().findFragmentByTag(fragmentClassNames[3]);
        }

        // Any tag that is not found falls back to a new instance, so every slot is non-null before
        // the array is built.
        if (monitorFragment == null) {
            monitorFragment = FhrMoniterFragment_.builder().build();
        }
        if (historyFragment == null) {
            historyFragment = FhrHistoryFragment_.builder().build();
        }
        if (messageFragment == null) {
            messageFragment = new MessageMainFragment_();
        }
        if (oxygenFragment == null) {
            oxygenFragment = OxygenMyFragment_.builder().build();
        }
        fragments = new Fragment[]{monitorFragment, historyFragment, messageFragment, oxygenFragment};
        // The message fragment reports unread counts back through onUnreadCountChanged.
        messageFragment.unreadCountListener = this;
        IntentFilter screenFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
        screenFilter.addAction(Intent.ACTION_USER_PRESENT);
        // The receiver is unregistered in onDestroy, so register and unregister must stay paired.
        registerReceiver(screenReceiver, screenFilter);
    }
    public RecordCallback recordListener;
    
    public interface RecordCallback {
    
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 注销广播接收器
        unregisterReceiver(screenReceiver);
    }
    
    @Override
    public void onDataReceived(byte[] data) {
        if (recordListener!= null) {
            // recordListener must be a FhrHistoryRecordErrorFragment or this cast throws. All
            // parsed values and counters are written into it.
            FhrHistoryRecordErrorFragment record1 = (FhrHistoryRecordErrorFragment)  CyviTixMainActivity.this.recordListener;
            {
                // Packets shorter than five bytes are ignored, since the checks below read up to
                // index 4.
                if (data.length < 5)
                {
                    return;
                }
                
                // 检查历史记录数量响应 (05 77 XX)
                if (data[1] == 0x05 && data[2] == 0x77) {

                    // Byte 3 is read unsigned, so 0xC8 counts as 200 records rather than -56.
                    record1.totalCount = data[3] & 0xFF;
                    
                    if (record1.totalCount == 0) {
                        ToastUtil.show("暂无数据，无需同步");
                        if (record1.loadingDialog != null)
                        {
                            record1.loadingDialog.dismiss();
                        }
                        return;
                    }
                    
                    // 开始同步记录
                    ProtocolV3.COMMAND_78[3] = (byte) record1.savedCount;
                    record1.deviceHelper.writeData(ProtocolV3.COMMAND_78);
                }
                else if (data[2] ==0x78)
                {
                    // When bytes 3 and 4 are both 0xFF, COMMAND_7A is sent with its byte 3 set to
                    // zero and nothing else in the packet is read.
                    if ((data[3] & 0xFF) == 0xff && (data[4] & 0xFF) == 0xff) {
                        ProtocolV3.COMMAND_7A[3] = (byte) 0x00;
                        record1.deviceHelper.writeData(ProtocolV3.COMMAND_7A);
                        return;
                    }
                    
                    // Only packets of at least 20 bytes with byte 3 equal to zero carry values.
                    // Shorter packets close the loading dialog instead.
                    if (data.length >= 20) {
                        if (data[3] == 0x00) {
                            // Bytes 9 to 12 form a little-endian 32-bit number. For example, bytes
                            // 0x01, 0x02, 0x00, 0x00 give 513.
                            int timestamp = ((data[12] & 0xFF) << 24 |
                                    (data[11] & 0xFF) << 16 |
                                    (data[10] & 0xFF) << 8 |
                                    (data[9] & 0xFF));
                            // The zone's raw offset in seconds is subtracted before converting to
                            // milliseconds. In a zone one hour ahead of UTC, 3600 seconds are
                            // removed; daylight saving is not included in getRawOffset.
                            record1.recordStartTime = (timestamp- TimeZone.getDefault().getRawOffset() / 1000) * 1000L;
                            
                            // Byte 5 picks how the rest of the packet is read. It is also kept so
                            // that it picks which save method runs on 0x7A.
                            record1.pendingCount  = data[5];
                            if (data[5]==0) {
                                // Bytes 13 to 22 are read unsigned, stopping early at the end of
                                // the packet, and values above 0xF0 become 0. So 0xF5 is stored as
                                // 0 and 0x8C as 140. Every value goes into fhrTrace, but only
                                // positive ones go into fhrSamples.
                                for (int i = 13; i <= 22 && i < data.length; i++) {
                                    int value = (data[i] & 0xFF) > 0xF0? 0:(data[i] & 0xFF);
                                    record1.fhrTrace.add(value);
                                    if (value>0)
                                    {
                                        record1.fhrSamples.add(value);
                                    }
                                }
                            }else {
                                // Here the same bytes are read signed, and 0x7F becomes 0. Every
                                // value is kept in spo2Values, and positive ones also go into
                                // spo2Samples.
                                for (int i = 13; i <= 22 && i < data.length; i++) {
                                    int value = data[i]== 0x7F ? 0 : data[i];
                                    record1.spo2Values.add(data[i]== 0x7F ? 0 : (int) data[i]);
                                    if (value>0)
                                    {
                                        record1.spo2Samples.add(value);
                                    }
                                }
        
                                // Pulse values are little-endian 16-bit pairs starting at byte 23.
                                // Because i stays odd, the parity test always passes. Bytes 0x48,
                                // 0x00 give 72, anything above 250 is stored as 0, and only
                                // positive values reach pulseSamples.
                                for (int i = 23; i <= 42 && i + 1 < data.length; i += 2) {
                                    if (i % 2 != 0) {
                                        int pulse = ((data[i+1] & 0xFF) << 8 |(data[i] & 0xFF) ) >250? 0:((data[i+1] & 0xFF) << 8 |(data[i] & 0xFF) );
                                        
                                        record1.pulseValues.add(pulse);
                                        if (pulse>0) {
                                            record1.pulseSamples.add(pulse);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    else {
                        if (record1.loadingDialog != null)
                        {
                            record1.loadingDialog.dismiss();
                        }
    
                    }
                }
                // 0x7A：保存已接收的记录
                else if (data[2] == 0x7A) {
                    
                    // pendingCount from the last 0x78 value packet decides the save. Zero saves
                    // through saveFhrRecord, and any other value through saveOxygenRecord.
                    if (record1.pendingCount == 0) {

                        record1.saveFhrRecord();

                    } else {

                        record1.saveOxygenRecord();

                    }
                }
            }
        }
    }
    
    @Override
    public void onStatusChanged(int status) {
        Log.e("@@@@@@","===="+status);
    }
    /**
     * Back presses are consumed without calling super, so the back key does not close this screen.
     */
    @Override
    public void onBackPressed() {
        //不要去返回上一页
    }
    
    @Override
    public boolean usesEventBus() {
        return false;
    }
}
