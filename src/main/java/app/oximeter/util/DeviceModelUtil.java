package app.oximeter.util;

import android.os.Build;

import java.lang.reflect.Method;
import java.util.Locale;

/**
 * 机型与系统 ROM 判断
 */
public class DeviceModelUtil {
    /**
     * MIUI version name in lower case ("v5" ... "v9"), empty on other ROMs.
     */
    public static final String romVersion = getSystemProperty("ro.miui.ui.version.name").toLowerCase(Locale.ROOT);

    /**
     * Status bar icon colours can only be changed from Android 4.4 on (translucent status bar).
     */
    public static boolean isExcluded() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT;
    }

    /**
     * MIUI shows its own prompt for turning Bluetooth on, so the scan screen does not add one there.
     */
    public static boolean isSpecialModel() {
        return romVersion.length() != 0;
    }

    /**
     * Maker of the phone in lower case, e.g. "vivo".
     */
    public static final String model = Build.MANUFACTURER.toLowerCase(Locale.ROOT);

    /**
     * EMUI (Huawei) sets its own version property.
     */
    public static boolean isVendorRom() {
        return getSystemProperty("ro.build.version.emui").length() != 0;
    }

    /**
     * Flyme (Meizu) names itself in the build display id.
     */
    public static boolean isCustomRom() {
        return Build.DISPLAY != null && Build.DISPLAY.toLowerCase(Locale.ROOT).contains("flyme");
    }

    public static String getSystemProperty(String key) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class, String.class);
            String value = (String) get.invoke(null, key, "");
            return value == null ? "" : value;
        } catch (Exception e) {
            return "";
        }
    }
}
