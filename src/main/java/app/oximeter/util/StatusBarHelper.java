/*
 * Switches the status bar to dark icons across several ROMs. On first use, applyDarkStatusBar
 * tries the MIUI extra window flag when romVersion is v5 to v8, then the Meizu meizuFlags field,
 * then the standard light-status-bar flag. It stores the path that worked in mode so later calls
 * go straight to it. The vendor paths reach hidden fields and methods by reflection and return
 * false when these are absent. adjustCutout, run through WindowAttachListener, lets content extend
 * into a display cutout.
 */
package app.oximeter.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarHelper {

    // 0：未知， 1：MIUI， 2：魅族， 3:6.0+原生
    public static int mode = 0;

    /**
     * 兼容MIUI，魅族，6.0+原生
     */
    public static boolean applyDarkStatusBar(Activity activity) {
        // Excluded devices get no change and mode stays as it is.
        if (DeviceModelUtil.isExcluded()) {
            return false;
        } else if (mode == 0) {
            "v9".equals(DeviceModelUtil.romVersion);
            boolean ok = false;
            if ("v5".equals(DeviceModelUtil.romVersion) || "v6".equals(DeviceModelUtil.romVersion) || "v7".equals(DeviceModelUtil.romVersion) || "v8".equals(DeviceModelUtil.romVersion)) {
                ok = true;
            }
            if (ok && setMiuiDarkIcon(activity.getWindow(), true)) {
                mode = 1;
                return true;
            } else if (setMeizuDarkIcon(activity.getWindow(), true)) {
                mode = 2;
                return true;
            } else {
                // The final fallback always returns true, so after a first call mode is 1, 2 or 3
                // unless the device was excluded.
                setDarkStatusBar(activity.getWindow(), true);
                mode = 3;
                return true;
            }
        } else if (mode == 1) {
            return setMiuiDarkIcon(activity.getWindow(), true);
        } else if (mode == 2) {
            return setMeizuDarkIcon(activity.getWindow(), true);
        } else if (mode == 3) {
            setDarkStatusBar(activity.getWindow(), true);
            return true;
        }
        return false;
    }


    /**
     * winodw:  手机Activity的window
     * windowManager.LayoutParams: window的属性
     * MEIZU_FLAG_DARK_STATUS_BAR_ICON: 魅族表示状态栏字体颜色的flag
     * value: flag标记的值
     * lp.meizuFlags: 魅族的 flags
     */
    public static boolean setMeizuDarkIcon(Window window, boolean dark) {
        if (window != null) {
            setDarkStatusBar(window, dark);

            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // The flag is a static field read with a null receiver; the instance field on lp
                // is then OR-ed with it, or ANDed with its complement to clear it.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (dark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                window.setAttributes(lp);
                return true;
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }

    /**
     * @param darkItem // 如果设为true，黑色为状态栏字体
     */
    public static boolean setMiuiDarkIcon(Window window, boolean darkItem) {
        if (window != null) {
            Class<? extends Window> clazz = window.getClass();
            try {
                int darkModeFlag = 0;
                Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                darkModeFlag = field.getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                // setExtraFlags takes a value and a mask: dark passes the flag as both to set it,
                // and light passes 0 with the flag as mask to clear it.
                if (darkItem) {
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);
                } else {
                    extraFlagField.invoke(window, 0, darkModeFlag);//清除黑色字体
                }
                return true;
            } catch (Exception e) {

            }
        }
        return false;
    }


    @TargetApi(23)
    public static boolean setDarkStatusBar(Window window, boolean dark) {
        View decorView = window.getDecorView();

        int flags = 0;

        if (dark) {
            //状态栏黑色字体
            flags = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            // Without the light-status-bar bit the icons turn light again, with LAYOUT_STABLE as
            // the base value.
            flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        }

        // 保留系统当前已设置的布局与全屏标记
        flags = addFlagIfSet(window, flags, View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        flags = addFlagIfSet(window, flags, View.SYSTEM_UI_FLAG_FULLSCREEN);
        flags = addFlagIfSet(window, flags, View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        flags = addFlagIfSet(window, flags, View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        flags = addFlagIfSet(window, flags, View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        flags = addFlagIfSet(window, flags, View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);

        // This replaces the whole visibility value, which is why flags already set are carried
        // over first.
        decorView.setSystemUiVisibility(flags);

        // On a v9 ROM the MIUI flag is set as well, so mode 3 also covers those devices.
        if ("v9".equals(DeviceModelUtil.romVersion)) {
            setMiuiDarkIcon(window, dark); //这行处理下miui系统的手机
        }

        return true;
    }


    /**
     * 有刘海时让窗口内容延伸到刘海区域
     */
    @TargetApi(28)
    public static void adjustCutout(Window window, View decorView) {
        // Insets are null until the view is attached, so an early call does nothing; a screen with
        // no cutout also leaves the window unchanged.
        if (decorView.getRootWindowInsets() == null || decorView.getRootWindowInsets().getDisplayCutout() == null) {
            return;
        }
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        window.setAttributes(layoutParams);
    }


    /**
     * 如果系统已经设置了这个标签，就也给他加上
     */
    public static int addFlagIfSet(Window window, int flags, int check) {
        View decorView = window.getDecorView();
        int visibility = decorView.getSystemUiVisibility();
        // Every bit of check must already be set. If visibility holds FULLSCREEN and check is
        // FULLSCREEN, flags gains FULLSCREEN; a multi-bit check with one bit missing adds nothing.
        if ((visibility & check) == check) {
            flags |= check;
        }
        return flags;
    }
}
