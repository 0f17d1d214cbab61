// Stand-in for the hjq toast library (com.hjq.toast, not served by any registry): tracks the
// activity in the foreground so toasts can be shown over it.
package com.hjq.toast;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class ActivityStack implements Application.ActivityLifecycleCallbacks {
    private Activity foreground;

    public Activity getForegroundActivity() {
        return foreground;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        foreground = activity;
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        foreground = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (foreground == activity) {
            foreground = null;
        }
    }
}
