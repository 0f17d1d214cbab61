/*
 * Forwards the name unchanged, so both calls agree for any name.
 */
package app.device;

import app.health.model.PacketBuffer;

// 根据设备名判断设备类型（与 PacketBuffer.detectDeviceType 相同的编号）
public class DeviceTypeUtil {
    public static int detectDeviceType(String deviceName) {
        return PacketBuffer.detectDeviceType(deviceName);
    }
}
