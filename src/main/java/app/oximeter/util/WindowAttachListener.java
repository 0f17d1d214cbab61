/*
 * Waits for the decor view to attach and then applies adjustCutout, because window insets exist
 * only after attachment.
 */
package app.oximeter.util;

import android.view.View;
import android.view.Window;

/**
 * decorView 附加到 window 之后再处理刘海屏设置
 */

public final class WindowAttachListener implements View.OnAttachStateChangeListener {
    public final Window window;

    public WindowAttachListener(Window window) {
        this.window = window;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        // Removing itself first makes the adjustment run on the first attach only.
        v.removeOnAttachStateChangeListener(this);
        StatusBarHelper.adjustCutout(window, v);
    }

    @Override
    public void onViewDetachedFromWindow(View v) {

    }
}
