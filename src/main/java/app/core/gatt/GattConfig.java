/*
 * Holds the open connection with the characteristic that delivers notifications and the one
 * commands are written to.
 */
package app.core.gatt;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

// BaseBluetoothService 的 GATT 连接：连接本身与通知、写入特征
public class GattConfig {
    public BluetoothGatt gatt;
    public BluetoothGattCharacteristic notifyCharacteristic;
    public BluetoothGattCharacteristic writeCharacteristic;
}
