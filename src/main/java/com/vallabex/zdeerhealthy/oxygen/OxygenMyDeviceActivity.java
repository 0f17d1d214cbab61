/*
 * Lists the devices stored by DaoHelperDeviceInfo and marks which one is bound and how it is
 * connected. refreshDeviceList copies the stored rows into the adapter's list and reads the bound
 * MAC and the connection state from preferences. It runs on every resume and whenever a
 * "bluetooth_status_" broadcast arrives. The receiver is registered in onCreate and removed in
 * onDestroy, so it is active for the whole life of the activity. The list view, adapter and
 * errorView are set by OxygenMyDeviceActivity_ when its layout binds.
 */
package com.vallabex.zdeerhealthy.oxygen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.alderel.base.TopBaseActivity;
import com.vallabex.zdeerhealthy.main.db.bean.DeviceInfo;
import com.vallabex.zdeerhealthy.main.db.dao.DaoHelperDeviceInfo;
import com.vallabex.zdeerhealthy.oxygen.widget.ErrorView;

import app.util.PrefsUtil;
import app.oxygen.adapter.DeviceListAdapter;

import java.util.List;

public class OxygenMyDeviceActivity extends TopBaseActivity {

    public DaoHelperDeviceInfo deviceDao;
    public ListView deviceListView;

    public DeviceListAdapter deviceAdapter;

    public FrameLayout contentFrame;

    public ErrorView errorView;

    // 广播接收者
    public final BroadcastReceiver bluetoothReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("bluetooth_status_")) {
                // Any broadcast with this action reloads the list from storage.
                Log.e("<-------->", "当前蓝牙状态：刷新列表了");
                refreshDeviceList();
            }
        }
    };

    public void refreshDeviceList() {
        List<DeviceInfo> myDevices = deviceDao.getDevices();
        // With no stored devices, only the empty view is shown; the adapter keeps any rows it
        // already had.
        if (myDevices.size() < 1) {
            errorView.setVisibility(View.VISIBLE);
        } else {
            errorView.setVisibility(View.GONE);
            deviceAdapter.devices.clear();
            deviceAdapter.devices.addAll(myDevices);
            // 读取已绑定设备和连接状态后刷新列表
            String binding = PrefsUtil.getStringPref(deviceAdapter.context, "Device_binding");
            if (binding != null) {
                // The stored value must contain '#'; the second '#'-separated field is taken as
                // the connected MAC.
                deviceAdapter.connectedMac = binding.split("#")[1];
            }
            deviceAdapter.connectState = PrefsUtil.getIntPref(deviceAdapter.context, "Device_statu");
            Log.e("<-------->", "设备列表状态：：" + deviceAdapter.connectState);
            // The adapter's rows, MAC and state are all set before the list is told to redraw.
            deviceAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application context lets the DAO work without keeping a reference to this activity.
        deviceDao = new DaoHelperDeviceInfo(getApplicationContext());
        // 注册广播接收者
        registerReceiver(bluetoothReceiver, new IntentFilter("bluetooth_status_"));
    }

    @Override
    public boolean usesEventBus() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 取消广播注册
        unregisterReceiver(bluetoothReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshDeviceList();
    }
}
