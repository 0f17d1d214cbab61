/*
 * Scans for nearby Bluetooth devices by classic discovery and BLE together, lists only those whose
 * name PacketBuffer.detectDeviceType maps to 9, and connects to one through OximeterManager.
 * onResume builds a fresh list adapter and registers BluetoothStateReceiver once, and startScan
 * resets the manager before starting both scans. Scan results matching the stored "Device_binding"
 * address can call connectDevice on their own. A "bluetooth_status" 0 broadcast or
 * onDeviceConnected leads to saveBindingAndFinish, which stores the binding and opens
 * AllevikMainActivity_. The connectBusy and receiverRegistered flags coordinate these paths.
 */
package com.vallabex.zdeerhealthy.oxygen;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alderel.base.TopBaseActivity;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.main.db.bean.DeviceInfo;
import com.vallabex.zdeerhealthy.main.db.dao.DaoHelperDeviceInfo;
import com.vallabex.zdeerhealthy.monitor.allevik.activity.AllevikMainActivity_;
import com.vallabex.zdeerhealthy.oxygen.adapter.BlueDeviceAdapter;
import com.vallabex.zdeerhealthy.oxygen.widget.SpreadView;
import com.vallabex.zdeerhealthy.share.PermissionsUseDialog;

import org.androidannotations.api.UiThreadExecutor;

import app.UserSession;
import app.oximeter.ble.OximeterManager;
import app.health.model.PacketBuffer;
import protocol.Marker;
import app.util.PrefsUtil;
import app.oximeter.util.DeviceModelUtil;

import java.util.List;

public class OxygenScanActivity extends TopBaseActivity {
    /**
     * Sent as the "blueToothStatu" extra when saveBindingAndFinish opens the main page.
     */
    public static final int STATUS_ON = 0;
    /**
     * Set true by startScan and cleared when the scan ends or the screen is left; onActivityResult
     * reads it so a running scan is not restarted.
     */
    public boolean scanning = false;
    public GridView deviceGrid;
    public SpreadView spreadView;
    /**
     * Handed to connectManager in onResume and dropped in onDestroy.
     */
    public Marker connectCallback;
    public TextView statusText;
    public TextView scanHintText;
    public ImageView emptyImage;
    public LinearLayout emptyLayout;
    public ImageView helpImage;
    public BlueDeviceAdapter blueDeviceAdapter;
    public BluetoothAdapter bluetoothAdapter;
    public DaoHelperDeviceInfo deviceInfoDao;
    public BluetoothStateReceiver bluetoothReceiver;
    public TextView hintText;
    /**
     * Remembered by connectDevice so that saveBindingAndFinish knows which name and address to
     * persist.
     */
    public BluetoothDevice connectingDevice;
    public OximeterManager connectManager;
    /**
     * Starts true, so connectDevice cannot reach the manager until startScan clears it; each
     * connect sets it again, and only a failed "bluetooth_status" or an empty scan clears it.
     */
    public boolean connectBusy = true;
    public long lastActionTime = 0;
    public PermissionsUseDialog permissionDialog;

    public boolean receiverRegistered = false;  // 广播接收者是否已注册
    /** Set by BaseBluetoothService once the device sends its first data. */
    public boolean deviceConnected = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        deviceInfoDao = new DaoHelperDeviceInfo(getApplicationContext());
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        connectManager = OximeterManager.getInstance(getApplicationContext());
    }

    /**
     * 检查定位权限并开始扫描蓝牙设备
     */
    public void checkPermissionsAndScan() {
        // Without both location permissions, the request callback starts the scan on grant, and
        // this call returns without scanning; otherwise the scan starts at once.
        if (!XXPermissions.isGranted(this, Permission.ACCESS_COARSE_LOCATION, Permission.ACCESS_FINE_LOCATION)) {
            XXPermissions.with(this).permission(Permission.ACCESS_COARSE_LOCATION, Permission.ACCESS_FINE_LOCATION).request(new OnPermissionCallback() {
                @Override
                public void onGranted(List<String> permissions, boolean allGranted) {
                    startScan();
                }
            });
            // Skips a second explanation dialog while one is still showing, though the permission
            // request above has already been issued.
            if (permissionDialog != null && permissionDialog.isShowing()) {
                return;
            }
            permissionDialog = new PermissionsUseDialog(OxygenScanActivity.this);
            permissionDialog.show();
            permissionDialog.serviceTextView.setText("扫描蓝牙设备需要获取位置权限或者发现附近设备权限");
            return;
        }
        startScan();
    }

    /**
     * 连接设备
     */
    public void connectDevice(BluetoothDevice device) {
        // Discovery is stopped before connecting, and repeated scan hits for the bound device also
        // come through here.
        stopScan();
        connectingDevice = device;
        showLoading(getString(R.string.oxygen_connecting) + "..");
        // Names typed 9, 4, 5 or 8 use quickConnect; any other type uses slowConnect. Both scan
        // paths list only type 9.
        if (PacketBuffer.detectDeviceType(device.getName()) == 9 ||
                PacketBuffer.detectDeviceType(device.getName()) == 4 ||
                PacketBuffer.detectDeviceType(device.getName()) == 5 ||
                PacketBuffer.detectDeviceType(device.getName()) == 8) {
            // Only the first connect after startScan reaches the manager. For example, a second
            // BLE hit for the same device still stops scanning and shows the loader, but it does
            // not connect again while connectBusy is true.
            if (!connectBusy) {
                connectBusy = true;
                connectManager.quickConnect(device);
            }
            return;
        }
        if (!connectBusy) {
            connectBusy = true;
            connectManager.slowConnect(device);
        }
    }

    /**
     * 用户点击事件
     */
    public void onViewClick(View view) {
        // Leaving the screen stops both scans, cancels pending UiThreadExecutor tasks tagged
        // "OxygenScanActivity" and detaches the receiver. Clearing receiverRegistered lets
        // onResume register a new receiver on return.
        stopScan();
        UiThreadExecutor.cancelAll("OxygenScanActivity");
        scanning = false;

        try {
            if (null != bluetoothReceiver) { // 判断广播接收者是否为空
                connectManager.setConnectListener(null);

                unregisterReceiver(bluetoothReceiver);// 取消广播接受者
                receiverRegistered = false;



            }
        } catch (Exception e) {
        }
        // Both buttons open a screen with request code 1, which onActivityResult has no branch
        // for.
        switch (view.getId()) {
            case R.id.bt_quey:
                AllevikMainActivity_.intent(this).startForResult(1);

                break;
            case R.id.iv_mark:
                helpImage.setEnabled(false);
                startActivityForResult(new Intent(this, HelpActivity.class), 1);
                // startActivityForResult returns without waiting, so the help button is enabled
                // again right after the launch.
                enableHelpButton();
                break;
        }
    }

    // 开始扫描
    public final void startScan() {
        // Any ongoing measurement and connection are ended, so a new connection can start from a
        // clean manager.
        connectManager.stopMeasuring();       // 停止当前测量
        connectManager.disconnect();          // 断开当前连接
        connectBusy = false;                  // 清除忙碌状态

        // 清空设备列表
        if (blueDeviceAdapter != null) {
            // Devices from an earlier scan are dropped so the list shows only this scan's results.
            blueDeviceAdapter.clearDevices();
        }

        // 启动扫描流程
        scanning = true;
        bluetoothAdapter.startDiscovery();                        // 搜索经典蓝牙设备
        bluetoothAdapter.startLeScan(leScanCallback);          // 搜索BLE设备

        emptyLayout.setVisibility(View.GONE);
        spreadView.setVisibility(View.VISIBLE);
        scanHintText.setVisibility(View.VISIBLE);
        emptyImage.setVisibility(View.GONE);

        // onScanFinished shows the empty state and stops scanning when the list has no entries at
        // the time it runs.
        onScanFinished(); // 扫描超时处理
    }

    // 保存绑定的设备并进入主页面
    public final void saveBindingAndFinish() {
        // Without a device from connectDevice there is nothing to bind.
        if (connectingDevice == null) return;

        // Stored as "name#address", for example "Dev#AA:BB:CC:DD:EE:FF". The scan callbacks split
        // on "#" and compare index 1 with each found address.
        String deviceInfo = connectingDevice.getName() + "#" + connectingDevice.getAddress();
        PrefsUtil.putStringPref(this, "Device_binding", deviceInfo);

        DeviceInfo device = new DeviceInfo(
                UserSession.getInstance().getUserId(),
                connectingDevice.getName(),
                connectingDevice.getAddress(),
                1,
                PacketBuffer.detectDeviceType(connectingDevice.getName())
        );

        // Also records the binding in the device table for the current user, with the same type
        // code used by the scan filter.
        deviceInfoDao.saveDevice(device);

        UiThreadExecutor.cancelAll("OxygenScanActivity");
        try {
            if (null != bluetoothReceiver) { // 判断广播接收者是否为空
                connectManager.setConnectListener(null);
                unregisterReceiver(bluetoothReceiver);                 // 取消广播接受者
                receiverRegistered = false;
            }
        } catch (Exception e) {
        } finally {
            // Runs whether or not unregistering threw, so the loader is always dismissed and
            // scanning stopped before navigating.
            resetScanState();
            stopScan();      // 停止扫描
            scanning = false;
        }

        AllevikMainActivity_.intent(OxygenScanActivity.this)
                .extra("blueToothStatu", STATUS_ON)
                .startForResult(1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Every cleanup step shares one try, so an exception, such as unregistering a receiver
        // already removed by onViewClick, skips the steps after it.
        try {
            stopScan();
            connectManager.setConnectListener(null);
            connectManager.disconnect();
            connectCallback = null;

            unregisterReceiver(bluetoothReceiver);

        } catch (Exception e) {
        }
    }


    @Override
    public boolean showTitleBar() {
        return false;
    }


    // 蓝牙广播接收者
    public class BluetoothStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only ACTION_FOUND and "bluetooth_status" are handled; the other registered actions
            // fall through unhandled.
            String action = intent.getAction();

            // 发现了经典蓝牙设备
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                if (device.getName() == null) {
                    return;
                }
                // Applies the same name filter as the BLE callback, so both scan paths fill the
                // list with the same kind of device.
                if (PacketBuffer.detectDeviceType(device.getName()) != 9) {
                    return;
                }
                // 将设备添加到列表，避免重复添加
                blueDeviceAdapter.addDevice(device);
                // 检查设备信息绑定状态
                String deviceInfo = PrefsUtil.getStringPref(OxygenScanActivity.this, "Device_binding");
                // Auto-connects only when a binding exists, its address part matches, and the
                // "Device_statu" preference is non-zero.
                if (deviceInfo != null && device.getAddress().equals(deviceInfo.split("#")[1])) {
                    int status = PrefsUtil.getIntPref(OxygenScanActivity.this, "Device_statu");
                    if (status != 0)
                        connectDevice(device);
                }
            } else if ("bluetooth_status".equals(action)) {
                // A broadcast without a "status" extra defaults to 0 and is treated as a
                // successful connection.
                int status = intent.getIntExtra("status", 0);
                if (status == 0) {
                    saveBindingAndFinish();
                } else {
                    // After a failure the busy flag is cleared so the next connectDevice call can
                    // try again; the loader is dismissed on the UI thread.
                    connectBusy = false;
                    runOnUiThread(new Runnable() {
                        public void run() {
                            resetScanState();
                        }
                    });
                }
            }
        }

    }

    /**
     * BaseBluetoothService reports the connection from its own thread; the binding is saved and
     * the main page opened on the UI thread, as for a "bluetooth_status" 0 broadcast.
     */
    public void onDeviceConnected() {
        runOnUiThread(new Runnable() {
            public void run() {
                saveBindingAndFinish();
            }
        });
    }

    // 清除连接中状态
    public void resetScanState() {
        // Only the loading dialog is cleared; scan flags are handled by the callers.
        dismissLoading();
    }

    // 扫描结束时清除扫描状态，并提示用户扫描失败
    public void onScanFinished() {
        resetScanState();
        // With no devices listed, the radar view and hint give way to the empty layout, and both
        // flags are cleared so a new scan or connect can start.
        if (blueDeviceAdapter.getCount() == 0) {
            spreadView.setVisibility(View.GONE);
            scanHintText.setVisibility(View.GONE);
            emptyImage.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.VISIBLE);
            scanning = false;
            connectBusy = false;
            stopScan();
        }
    }

    /**
     * 停止扫描
     */
    @SuppressLint("MissingPermission")
    public final void stopScan() {
        // Guarded because getDefaultAdapter returns null on devices without Bluetooth.
        if (bluetoothAdapter != null) {
            bluetoothAdapter.cancelDiscovery(); // 停止经典蓝牙扫描
            bluetoothAdapter.stopLeScan(leScanCallback);          // 停止BLE扫描
        }


    }

    /**
     * 显示对话框，提示用户需要先开启蓝牙才能扫描附近设备
     */
    public final void showBluetoothDisabledDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(OxygenScanActivity.this);
        // The dialog cannot be cancelled by back or outside touches; only its two buttons close
        // it.
        builder.setCancelable(false);
        final AlertDialog a = builder.create();
        View mView = View.inflate(OxygenScanActivity.this, R.layout.dialog_common_two_btn, null);
        a.setView(mView);
        TextView mTv_Title = (TextView) mView.findViewById(R.id.tv_title);
        TextView mTv_Info = (TextView) mView.findViewById(R.id.tv_info);
        TextView mTvCancel = (TextView) mView.findViewById(R.id.tv_cancel);
        TextView mTvClose = (TextView) mView.findViewById(R.id.tv_check);
        mTv_Title.setText("提示");
        mTv_Info.setText("检测到您未开启蓝牙，需要打开蓝牙开关才能扫描附近设备，请打开");
        // A transparent window background lets the inflated layout supply the dialog's visible
        // shape.
        a.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        mTvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The system enable request is made only if Bluetooth is still off when the
                // confirm button is pressed.
                if (!bluetoothAdapter.isEnabled()) {
                    Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startActivityForResult(enableBtIntent, 1);
                }
                a.dismiss();
            }
        });
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                a.dismiss();
            }
        });
        a.show();

    }

    /**
     * 扫描回调
     */
    public BluetoothAdapter.LeScanCallback leScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            // Nameless results are skipped, since detectDeviceType and the list both work from the
            // name.
            if (device != null && device.getName() != null) {
                if (PacketBuffer.detectDeviceType(device.getName()) != 9
                ) {
                    return;
                }
                blueDeviceAdapter.addDevice(device);
                // Both preferences are read again on every result, so a binding saved during the
                // scan takes effect at once.
                String tempData = PrefsUtil.getStringPref(OxygenScanActivity.this, "Device_binding");
                int status = PrefsUtil.getIntPref(OxygenScanActivity.this, "Device_statu");
                if (tempData != null) {
                    String str[] = tempData.split("#");
                    if (device.getAddress().equals(str[1]) && status != 0) {
                        connectDevice(device);
                    }
                }
            }
        }
    };


    @Override
    public void onRestart() {
        super.onRestart();
    }

    public void enableHelpButton() {
        helpImage.setEnabled(true);
    }

    @Override
    public void onResume() {
        super.onResume();

        // connectCallback is attached again on each resume, since leaving the screen sets the
        // listener to null.
        connectManager.setConnectListener(connectCallback);
        if (blueDeviceAdapter != null) {
            blueDeviceAdapter.clearDevices();
        }
        // A new adapter is built on every resume, so the grid starts empty until scan results
        // arrive.
        blueDeviceAdapter = new BlueDeviceAdapter(this);
        deviceGrid.setAdapter(blueDeviceAdapter);

        // 标志位防止重复注册广播接收者
        if (!receiverRegistered) {
            receiverRegistered = true;
            bluetoothReceiver = new BluetoothStateReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
            filter.addAction(BluetoothDevice.ACTION_FOUND);
            filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
            filter.addAction("bluetooth_status");
            // From API 33 the receiver is registered with RECEIVER_NOT_EXPORTED, so other apps
            // cannot deliver the custom "bluetooth_status" action; system Bluetooth broadcasts
            // still arrive.
            if (Build.VERSION.SDK_INT >= 33) {
                registerReceiver(bluetoothReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(bluetoothReceiver, filter);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1025 restarts the flow: with Bluetooth on and no scan running, permissions are
        // checked and a scan begins. Otherwise the enable-Bluetooth dialog appears, unless
        // DeviceModelUtil.isSpecialModel() is true.
        if (requestCode == 1025) {
            if (bluetoothAdapter != null) {
                if (bluetoothAdapter.isEnabled() && !scanning) {
                    checkPermissionsAndScan();
                } else if (!DeviceModelUtil.isSpecialModel()) {
                    showBluetoothDisabledDialog();
                }
            }
        } else if (requestCode == 2) {
            // Request 2 starts scanning directly, without the permission check.
            startScan();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }
}
