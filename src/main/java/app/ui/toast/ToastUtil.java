/*
 * Shows the given text as a short toast through the shared application context, so callers need no
 * Activity of their own.
 */
package app.ui.toast;

import android.widget.Toast;

import app.AppContextHolder;

/**
 * Shows a short Android toast with the application context.
 */
public class ToastUtil {
    public static void show(CharSequence text) {
        Toast.makeText(AppContextHolder.context, text, Toast.LENGTH_SHORT).show();
    }
}
