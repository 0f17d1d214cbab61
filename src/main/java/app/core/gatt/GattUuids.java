/*
 * Each getter asks isWatch once and picks one of two UUID sets, so for a given name all three
 * UUIDs come from the same set.
 */
package app.core.gatt;

import java.util.UUID;

// BluetoothLeService 的 GATT UUID：按设备名选服务、通知与写入特征
public class GattUuids {
    /**
     * Standard Client Characteristic Configuration descriptor, written on a notify characteristic
     * to turn its notifications on.
     */
    public static final String CLIENT_CONFIG_DESCRIPTOR = "00002902-0000-1000-8000-00805f9b34fb";

    // 睡眠手表（名称含 "WS"）：串口透传服务
    public static final UUID WS_SERVICE_UUID = UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e");
    public static final UUID WS_WRITE_UUID = UUID.fromString("6e400002-b5a3-f393-e0a9-e50e24dcca9e");
    public static final UUID WS_NOTIFY_UUID = UUID.fromString("6e400003-b5a3-f393-e0a9-e50e24dcca9e");

    // 其余设备（盆底仪、喷雾仪）：FFF0 服务，FFF1 通知，FFF2 写入
    public static final UUID SERVICE_UUID = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFY_UUID = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    public static final UUID WRITE_UUID = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");

    public static boolean isWatch(String name) {
        // Case-sensitive: a name with "ws" in lower case, or a null name, selects the FFF0 set.
        return name != null && name.contains("WS");
    }

    public static UUID getServiceUuid(String name) {
        return isWatch(name) ? WS_SERVICE_UUID : SERVICE_UUID;
    }

    public static UUID getNotifyUuid(String name) {
        return isWatch(name) ? WS_NOTIFY_UUID : NOTIFY_UUID;
    }

    public static UUID getWriteUuid(String name) {
        return isWatch(name) ? WS_WRITE_UUID : WRITE_UUID;
    }
}
