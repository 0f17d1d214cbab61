/*
 * Bound service that owns one GATT connection and reports on it only through broadcasts.
 * Connection results go out as "bluetooth_status" with a status extra, and every notification goes
 * out as "bluetooth_data" with the raw bytes; receivers in BleActivity and BleNotTopActivity
 * consume both. Callers bind, call initialize to obtain the adapter, then connect with a device.
 * The callback then discovers services after a delay, picks the service, notify and write
 * characteristics by the device name, and enables notifications. writeData works only after
 * discovery has filled writeCharacteristic.
 */
package com.alderel.ble;

import android.annotation.SuppressLint;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import app.core.gatt.GattUuids;
import app.util.PrefsUtil;
import util.CommonUtils;

import java.util.UUID;

/**
 * 蓝牙服务
 */
@SuppressLint("NewApi")
public class BluetoothLeService extends Service {

    public final IBinder binder = new LocalBinder();

    public Handler handler = new Handler(Looper.getMainLooper());

    public BluetoothManager bluetoothManager;
    public BluetoothAdapter adapter;
    public BluetoothGatt gatt;
    public BluetoothDevice device;
    public BluetoothGattCharacteristic writeCharacteristic;

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public class LocalBinder extends Binder {
        public BluetoothLeService getService() {
            return BluetoothLeService.this;
        }
    }

    /**
     * 初始化蓝牙适配器
     */
    public boolean initialize() {
        // A cached manager is reused, and disconnect clears it so the next call fetches it again.
        // The method returns false when either the manager or the adapter cannot be obtained, and
        // connect fails until this has returned true.
        if (bluetoothManager == null) {
            bluetoothManager = (BluetoothManager) getSystemService(BLUETOOTH_SERVICE);
        }
        if (bluetoothManager == null) {
            return false;
        }
        adapter = bluetoothManager.getAdapter();
        return adapter != null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("@@@@@@@@", "服务死了");
    }

    /**
     * 释放资源
     */
    public boolean closeGatt() {
        // Returns false when there is no connection to release. Otherwise it closes the connection
        // and clears the field, so later calls and delayed tasks see no connection.
        if (gatt == null) {
            return false;
        }
        gatt.close();
        gatt = null;
        Log.e("<-------->", "======蓝牙释放资源======");
        return true;
    }

    /**
     * 连接外围设备
     */
    public boolean connect(BluetoothDevice device) {
        // The device is stored before the checks because the discovery callback later reads its
        // name from this field.
        this.device = device;
        if (adapter == null || device == null) {
            return false;
        }
        // A device object is obtained again from the adapter by address. autoConnect is false, so
        // a direct connection attempt is made and its outcome arrives in gattCallback.
        final BluetoothDevice remoteDevice = adapter.getRemoteDevice(device.getAddress());

        if (remoteDevice == null) {
            return false;
        }
        gatt = remoteDevice.connectGatt(this, false, gattCallback);
        this.device.getAddress();
        return true;
    }

    /**
     * 断开连接
     */
    public boolean disconnect() {
        if (adapter == null || gatt == null) {
            return false;
        }

        // Clearing the manager forces initialize to look it up again. The gatt object stays set
        // until closeGatt runs.
        bluetoothManager = null;

        gatt.disconnect();
        Log.e("<-------->", "======蓝牙断开连接======");
        return true;
    }


    /**
     * 获得ble设备的数据
     * 获取经过广播返回的状态信息
     */
    public final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {

            // For status 133 the connection is torn down and released before the new state is
            // handled.
            if (status == 133) {
                disconnect();
                closeGatt();
            }
            // The raw GATT status, not the connection state, is what gets stored under
            // "Device_statu".
            PrefsUtil.putIntPref(getApplication(), "Device_statu", status);
            switch (newState) {
                // newState 2 is BluetoothProfile.STATE_CONNECTED. Discovery is posted to the main
                // handler 200 ms later and re-reads the gatt field, so it is skipped if the
                // connection was released in the meantime.
                case 2://手机连接上外围设备
                    String deviceManufacturer = Build.MANUFACTURER;
                    if (!deviceManufacturer.contains("iaomi") || !deviceManufacturer.contains("huawei")) {
                        // 请求高优先级连接
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            BluetoothGatt currentGatt = BluetoothLeService.this.gatt;
                            if (currentGatt != null) {
                                currentGatt.requestConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_HIGH);
                            }
                        }
                    }
                    Log.e("<-------->", "开始发现服务");
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            BluetoothGatt currentGatt = BluetoothLeService.this.gatt;
                            if (currentGatt != null) {
                                currentGatt.discoverServices();
                            }
                        }
                    }, 200);
                    break;
                // newState 0 is STATE_DISCONNECTED: listeners receive status 8, the connection is
                // released, and the early return skips the final log.
                case 0:
                    Log.e("<-------->", "发现服务失败");
                    sendBroadcast(new Intent("bluetooth_status").putExtra("status", 8));
                    closeGatt();
                    return;
            }

            Log.e("<-------->", "onConnectionStateChange蓝牙状态" + status);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            Log.e("<-------->", "onServicesDiscovered蓝牙状态" + status);
            if (status == BluetoothGatt.GATT_SUCCESS) {
                // Service and characteristic UUIDs are chosen by the device name, so the name must
                // map to a service present on the device. Otherwise this discovery broadcasts no
                // status at all.
                BluetoothGattService service = gatt.getService(GattUuids.getServiceUuid(device.getName()));
                if (service == null) {
                    return;
                }
                BluetoothGattCharacteristic chara = service.
                        getCharacteristic(GattUuids.getNotifyUuid(device.getName()));
                Log.e("@@@@@@", chara + "==状态发送==" + device.getName());
                // Names containing "WS" take the write characteristic from a fixed service, which
                // may differ from the one holding the notify characteristic.
                if (BluetoothLeService.this.device.getName().contains("WS")) {
                    Log.e("@@@@@@", "==状态发送22==");
                    service = gatt.getService(GattUuids.WS_SERVICE_UUID);
                    //获取写 Characteristic
                    writeCharacteristic = service.getCharacteristic(GattUuids.WS_WRITE_UUID);
                } else {
                    Log.e("@@@@@@", "==状态发送11==");
                    //获取写 Characteristic
                    writeCharacteristic = service.getCharacteristic(GattUuids.getWriteUuid(device.getName()));

                }
                Log.e("@@@@@@", chara + "==状态发送==" + status);
                // writeCharacteristic is assigned before this check, so writeData can work even
                // when notifications cannot be enabled.
                if (chara == null) {
                    return;
                }

                if (adapter != null && BluetoothLeService.this.gatt != null) {
                    BluetoothLeService.this.gatt.setCharacteristicNotification(chara, true);
                    BluetoothGattDescriptor descriptor;
                    if (GattUuids.getNotifyUuid(
                            BluetoothLeService.this.device.getName()).equals(chara.getUuid())) {
                        descriptor = chara.getDescriptor(UUID.fromString(GattUuids.CLIENT_CONFIG_DESCRIPTOR));
                        if (descriptor != null) {
                            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                            boolean flag = BluetoothLeService.this.gatt.writeDescriptor(descriptor);
                            Log.e("<-------->", "writeDescriptor=" + flag);
                            // When the descriptor write is refused, the connection is released and
                            // a fresh connect starts with the same device, so discovery runs again
                            // from the beginning.
                            if (!flag) {
                                closeGatt();
                                disconnect();
                                connect(BluetoothLeService.this.device);
                            }
                        }


                    }
                }
                // Reached only on successful discovery with a notify characteristic. status is
                // therefore GATT_SUCCESS, 0, and receivers get that as the status value.
                sendBroadcast(new Intent("bluetooth_status").putExtra("status", status));


            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt,
                                         BluetoothGattCharacteristic characteristic, int status) {
        }


        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt,
                                            BluetoothGattCharacteristic characteristic) {
            Log.e("<-------->未处理", CommonUtils.bytesToHex(characteristic.getValue()));
            sendBroadcast(new Intent("bluetooth_data").putExtra("data", characteristic.getValue()));
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt,
                                          BluetoothGattCharacteristic characteristic, int status) {
        }

        @Override
        public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorRead(gatt, descriptor, status);
            Log.e("<-------->", "==onDescriptorRead==" + status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorWrite(gatt, descriptor, status);
            Log.e("<-------->", "==onDescriptorWrite==" + status);
        }
    };

    public void writeData(byte[] sendData) {
        if (null == writeCharacteristic || gatt == null) return;
        // setValue only stages the bytes in the characteristic; writeCharacteristic then starts
        // the actual write, and its result is not checked.
        boolean status = writeCharacteristic.setValue(sendData);
        Log.e("@@@@@@@@@@@", status + "=====写入成功" + CommonUtils.bytesToHex(sendData));
        gatt.writeCharacteristic(writeCharacteristic);
        // Blocks the calling thread for 30 ms after each write, so consecutive calls are spaced at
        // least that far apart on whatever thread makes them.
        SystemClock.sleep(30);
    }
}
