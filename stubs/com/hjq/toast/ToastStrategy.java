// Stand-in for the hjq toast library (com.hjq.toast, not served by any registry): shows a text
// as an Android Toast on the main thread, in the view its style makes, over the foreground
// activity when there is one.
package com.hjq.toast;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.hjq.toast.config.IToastStyle;

public class ToastStrategy {
    public Application mApplication;
    public ActivityStack mActivityStack;
    public IToastStyle mToastStyle;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void showToast(final CharSequence text) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Context context = mActivityStack != null && mActivityStack.getForegroundActivity() != null
                        ? mActivityStack.getForegroundActivity() : mApplication;
                // A fresh toast is made on each call and the showing one is left alone, whereas
                // the library's strategy cancels it first.
                Toast toast = Toast.makeText(context, text, text.length() > 20 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
                if (mToastStyle != null) {
                    View view = mToastStyle.createView(context);
                    if (view instanceof TextView) {
                        ((TextView) view).setText(text);
                        toast.setView(view);
                    }
                }
                toast.show();
            }
        });
    }
}
