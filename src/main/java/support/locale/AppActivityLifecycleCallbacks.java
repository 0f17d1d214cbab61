/*
 * Only onActivityCreated does any work; every other callback is empty, so an activity already on
 * screen keeps the locale it was created with until it is created again.
 */
package support.locale;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.common.lang.LocaleUtil;

/**
 * Applies the app language to each activity as it is created.
 */
public class AppActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // The locale is read from LocaleUtil on every call, so a language chosen later reaches
        // each activity created after the change.
        LocaleUtil.setLocale(activity, LocaleUtil.getLocale());
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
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
    }
}
