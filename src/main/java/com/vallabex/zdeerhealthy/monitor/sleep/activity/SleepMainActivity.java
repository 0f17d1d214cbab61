/*
 * Hosts a sleep-monitoring screen that switches among four fragments under a row of bottom buttons
 * and routes incoming Bluetooth bytes to them. The constructor builds the fragments, and onCreate
 * swaps in restored instances found by tag. onCreate then collects them into fragments in the same
 * order as fragmentTags, which switchTab and the container setup index by position. While a data
 * listener is set, raw chunks from onDataReceived are rebuilt into whole packets for the history
 * fragment, and chunks not typed 0x11 also go to the monitor fragment. Status changes, unread
 * counts and EventBus string events each update a specific fragment or button.
 */
package com.vallabex.zdeerhealthy.monitor.sleep.activity;

import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alderel.ble.BleNotTopActivity;
import com.vallabex.zdeerhealthy.main.fragment.MessageMainFragment;
import com.vallabex.zdeerhealthy.main.fragment.MessageMainFragment_;
import com.vallabex.zdeerhealthy.main.widget.BottomView;
import com.vallabex.zdeerhealthy.monitor.sleep.fragment.SleepHistoryFragment;
import com.vallabex.zdeerhealthy.monitor.sleep.fragment.SleepHistoryFragment_;
import com.vallabex.zdeerhealthy.monitor.sleep.fragment.SleepMoniterFragment;
import com.vallabex.zdeerhealthy.monitor.sleep.fragment.SleepMoniterFragment_;
import com.vallabex.zdeerhealthy.oxygen.fragment.OxygenMyFragment;
import com.vallabex.zdeerhealthy.oxygen.fragment.OxygenMyFragment_;

import com.common.packet.DataConverter;
import util.CommonUtils;

import org.greenrobot.eventbus.Subscribe;

/**
 * 睡眠检测Activity,4个Fragment：SleepMoniterFragment、SleepHistoryFragment、MessageMainFragment、OxygenMyFragment
 */
public class SleepMainActivity extends BleNotTopActivity implements MessageMainFragment.OnUnreadCountListener {

    //切换的Fragment
    public SleepMoniterFragment monitorFragment;
    public SleepHistoryFragment historyFragment;
    public MessageMainFragment messageFragment;
    public OxygenMyFragment oxygenFragment;
    //底部Button容器
    public LinearLayout ll_belowButton;
    //当前position
    public int currentTab = 0;
    /**
     * Indexed by tab position; slot i must match fragmentTags[i] because the container setup adds
     * each fragment under that tag and onCreate finds it again by it.
     */
    public Fragment[] fragments;
    public DataConverter dataConverter = new DataConverter();
    public String[] fragmentTags = new String[]{
            SleepMoniterFragment_.class.getName(),
            SleepHistoryFragment_.class.getName(),
            MessageMainFragment_.class.getName(),
            OxygenMyFragment_.class.getName()};
    /**
     * Overwritten by the status callback and, in the subclass, by an intent extra; stays 1000 when
     * neither has set it.
     */
    public int bluetoothStatus = 1000;
    /**
     * While non-null, onDataReceived rebuilds packets and hands them to this object, which it
     * casts to SleepHistoryFragment.
     */
    public DataListener dataListener;

    /**
     * 回调接口
     */
    public interface DataListener {

    }

    /**
     * Fresh instances exist before onCreate so every slot is non-null even without saved state;
     * onCreate may replace them.
     */
    public SleepMainActivity() {
        monitorFragment = new SleepMoniterFragment_();
        monitorFragment.setArguments(new Bundle());
        historyFragment = new SleepHistoryFragment_();
        historyFragment.setArguments(new Bundle());
        messageFragment = new MessageMainFragment_();
        messageFragment.setArguments(new Bundle());
        oxygenFragment = new OxygenMyFragment_();
        oxygenFragment.setArguments(new Bundle());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //恢复已保存的Fragment
        if (savedInstanceState != null) {
            monitorFragment = (SleepMoniterFragment) getSupportFragmentManager().findFragmentByTag(fragmentTags[0]);
            historyFragment = (SleepHistoryFragment) getSupportFragmentManager().findFragmentByTag(fragmentTags[1]);
            messageFragment = (MessageMainFragment) getSupportFragmentManager().findFragmentByTag(fragmentTags[2]);
            oxygenFragment = (OxygenMyFragment) getSupportFragmentManager().findFragmentByTag(fragmentTags[3]);
        }
        // A tag not found during restore yields null, so each slot falls back to a new instance.
        if (monitorFragment == null) {
            monitorFragment = new SleepMoniterFragment_();
            monitorFragment.setArguments(new Bundle());
        }
        if (historyFragment == null) {
            historyFragment = new SleepHistoryFragment_();
            historyFragment.setArguments(new Bundle());
        }
        if (messageFragment == null) {
            messageFragment = new MessageMainFragment_();
            messageFragment.setArguments(new Bundle());
        }
        if (oxygenFragment == null) {
            oxygenFragment = new OxygenMyFragment_();
            oxygenFragment.setArguments(new Bundle());
        }
        fragments = new Fragment[]{monitorFragment, historyFragment, messageFragment, oxygenFragment};
        // Unread counts reported by the message fragment reach the third bottom button (index 2)
        // through onUnreadCountChanged.
        messageFragment.unreadCountListener = this;
    }

    /**
     * 切换碎片
     */
    public void switchTab(int position) {
        // For positions other than 4, exactly one bottom button is left selected: all are cleared,
        // then the one at position is set.
        if (position != 4) {
            for (int i = 0; i < ll_belowButton.getChildCount(); i++) {
                ll_belowButton.getChildAt(i).setSelected(false);
            }
            ll_belowButton.getChildAt(position).setSelected(true);
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment selectFragment = fragments[position];
        // Every fragment is hidden and only the chosen one shown in the same transaction, so at
        // most one is visible after commit.
        for (Fragment fragment : fragments) {
            transaction.hide(fragment);
        }
        currentTab = position;
        // Switching to tab 0 asks the monitor fragment to reload its sleep data on every switch,
        // not only on first display.
        if (position == 0 && monitorFragment != null) {
            monitorFragment.refreshSleepData();
        }

        transaction.show(selectFragment).commit();
    }

    @Override
    public void onUnreadCountChanged(int unreadCount) {
        if (ll_belowButton != null) {
            // Assumes the child at index 2 is a BottomView; the null check covers calls made
            // before the layout is bound.
            BottomView bottomView = (BottomView) ll_belowButton.getChildAt(2);
            bottomView.setMessageNum(unreadCount);
        }
    }

    @Override
    public void onStatusChanged(int status) {
        this.bluetoothStatus = status;
        // Only status 8 triggers this reset; other values are just stored.
        if (status == 8) {
            monitorFragment.resetValues();
            //关闭加载对话框
            if (historyFragment.loadingDialog != null) {
                historyFragment.loadingDialog.dismiss();
            }
        }

    }

    @Override
    public void onDataReceived(byte[] bytes) {
        // Shorter chunks are dropped whole unless a packet is being rebuilt; the type check below
        // also requires bytes[0..3] to exist.
        if (bytes.length < 4 && dataListener == null) {
            return;
        }
        // count, total and data keep their values between calls, so a packet split across several
        // chunks is rebuilt across callbacks. Expected layout: 0xFE, 0x5A, a length byte giving
        // the full packet size including these header bytes, then the rest.
        if (dataListener != null) {
            for (int i = 0; i < bytes.length; i++) {
                if (count == 0 && bytes[i] == (byte) 0xFE) { //包头
                    count++;
                    continue;
                } else if (count == 1 && bytes[i] == (byte) 0x5A) {//包头
                    // The length byte must arrive in the same chunk as 0x5A; otherwise the partial
                    // header is abandoned and scanning restarts.
                    if (i + 1 >= bytes.length) {
                        count = 0;
                        continue;
                    }
                    total = ((bytes[i + 1] & 0xFF)) & 0Xff;
                    // A length below 3 cannot hold the two header bytes plus the length byte, so
                    // it is treated as noise.
                    if (total < 3) {
                        count = 0;
                        continue;
                    }
                    data = new byte[total];
                    data[0] = (byte) 0xFE;  //包头
                    count++;
                    // count is now 2, so the next byte, the length byte itself, lands at data[2].
                    // Example: FE 5A 05 10 20 fills data as FE 5A 05 10 20 and completes when
                    // count reaches 5.
                    data[count - 1] = bytes[i];
                } else if (count != 0 && count != 1) {
                    data[count] = bytes[i];
                    count++;
                    if (count == total) {//一条完整的数据包
                        count = 0;
                        //刷新睡眠数据
                        SleepHistoryFragment fragment = (SleepHistoryFragment) dataListener;
                        fragment.refreshData(data);
                        Log.e("<-------->处理", CommonUtils.bytesToHex(data));
                    }

                } else {
                    // Any byte out of sequence, such as a non-0x5A right after 0xFE, drops the
                    // partial header and waits for a new 0xFE.
                    count = 0;
                    continue;
                }
            }
        }
        //类型为0x11的数据包不转发给监测页
        if (bytes.length < 4 || (((bytes[0] & 0xFF)) == 0xFE && bytes[1] == (byte) 0x5A && bytes[3] == (byte) 0x11)) {
            return;
        }
        monitorFragment.handleWatchData(bytes);
    }

    @Override
    public void onBackPressed() {
        // Back disconnects and stops measuring before finishing, replacing the default back
        // handling.
        manager.disconnect();
        manager.stopMeasuring();
        finish();
    }

    @Override
    public boolean usesEventBus() {
        return true;
    }

    @Subscribe
    public void onEvent(String event) {
        Log.e("@@@@@@","========sex"+event);
        historyFragment.refreshFragments();
    }
}
