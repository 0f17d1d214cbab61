/*
 * Scans for Bluetooth devices, lists those that pass the device-type check, and connects to the
 * one picked through a shared OximeterManager. startScan clears the list and starts both classic
 * discovery and an LE scan, and the scan callback adds each new matching device. connectDevice
 * drops any current connection before a quick connect. When onStatusChanged gets status 0 with a
 * device selected, it saves the binding to preferences and the database. Scanning stops on back
 * press and on destroy.
 */
package com.vallabex.zdeerhealthy.monitor.allevik.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.alderel.ble.BleActivity;
import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.main.db.bean.DeviceInfo;
import com.vallabex.zdeerhealthy.main.db.dao.DaoHelperDeviceInfo;
import com.vallabex.zdeerhealthy.monitor.allevik.adapter.AllevikDeviceAdapter;

import app.UserSession;
import app.oximeter.ble.OximeterManager;
import app.device.DeviceTypeUtil;
import app.util.PrefsUtil;

/**
 * 蓝牙搜索页面
 */

public class ReconnectionActivity extends BleActivity implements AllevikDeviceAdapter.DeviceCallback {

    public static final int REQUEST_CODE = 0;
    public AllevikDeviceAdapter deviceAdapter;
    public BluetoothDevice selectedDevice;
    public OximeterManager connector;
    public BluetoothAdapter bluetoothAdapter;
    public ListView deviceListView;
    public View connectingView;
    public DaoHelperDeviceInfo deviceDao;

    @Override
    public boolean usesEventBus() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getDefaultAdapter returns null on hardware without Bluetooth, and stopScan returns early
        // in that case.
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        connector = OximeterManager.getInstance(this.getApplicationContext());
        deviceDao = new DaoHelperDeviceInfo(this.getApplicationContext());
    }

    /**
     * 连接所选设备
     *
     * @param device 要连接的设备
     */
    public void connectDevice(final BluetoothDevice device) {
        // The old connection is closed and selectedDevice is recorded before connecting, so
        // onStatusChanged knows which device to save.
        connector.disconnect();
        connector.close();
        selectedDevice = device;
        showLoading(getString(R.string.oxygen_connecting) + "..");
        connector.quickConnect(device);
    }

    public BluetoothAdapter.LeScanCallback scanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int i, byte[] bytes) {
            if (device == null || device.getName() == null)
                return;
            //验证是否是理疗仪设备
            if (DeviceTypeUtil.detectDeviceType(device.getName()) != 4)
                return;
            Log.e("<------------>", device.getName());
            // BluetoothDevice equality compares addresses, so repeated scan results for the same
            // device add it only once.
            if (!deviceAdapter.devices.contains(device)) {
                deviceAdapter.devices.add(device);
                deviceAdapter.notifyDataSetChanged();
            }
        }

    };

    /**
     * 收到的数据回调，这里不需要处理数据
     *
     * @param data 收到的数据
     */
    @Override
    public void onDataReceived(byte[] data) {

    }

    /**
     * 蓝牙连接状态改变的回调，状态为 0 时保存绑定的设备
     */
    @Override
    public void onStatusChanged(int status) {
        if (status == 0 && selectedDevice != null) {
            // The binding is stored as "name#address" under the "Device_binding" preference.
            PrefsUtil.putStringPref(this, "Device_binding", selectedDevice.getName() + "#" + selectedDevice.getAddress());
            DeviceInfo info = new DeviceInfo(UserSession.getInstance().getUserId(), selectedDevice.getName(), selectedDevice.getAddress(), 1, DeviceTypeUtil.detectDeviceType(selectedDevice.getName()));
            deviceDao.saveDevice(info);
        }
        // The row is updated and the loading view dismissed for every status, not only status 0.
        deviceAdapter.updateStatus(connectingView, status);
        dismissLoading();
    }

    public final void startScan() {
        if (deviceAdapter != null) {
            deviceAdapter.devices.clear();
            deviceAdapter.notifyDataSetChanged();
        }
        bluetoothAdapter.startDiscovery();
        bluetoothAdapter.startLeScan(scanCallback);
    }

    public final void stopScan() {
        if (bluetoothAdapter == null) {
            return;
        }
        bluetoothAdapter.cancelDiscovery();
        bluetoothAdapter.stopLeScan(scanCallback);
    }

    @Override
    public void onBackPressed() {
        // The scan is stopped before finishing so the callback stops feeding devices to the
        // adapter.
        stopScan();
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopping here too covers ways of leaving other than the back button.
        stopScan();
    }
}
