// Stand-in for the hjq toast library (com.hjq.toast, not served by any registry): the static
// entry point; the application sets the application, strategy and style, then show() toasts.
package com.hjq.toast;

import android.app.Application;

import com.hjq.toast.config.IToastStyle;

/**
 * No init here: callers set these fields, which the library's init sets.
 */
public final class ToastUtils {
    public static Application sApplication;
    public static ToastStrategy sToastStrategy;
    public static IToastStyle sToastStyle;

    private ToastUtils() {
    }

    public static void show(CharSequence text) {
        if (sToastStrategy == null) {
            throw new IllegalStateException("ToastUtils has not been initialized");
        }
        if (text == null || text.length() == 0) {
            return;
        }
        sToastStrategy.showToast(text);
    }
}
