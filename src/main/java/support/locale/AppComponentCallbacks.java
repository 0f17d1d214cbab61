/*
 * Of the two callbacks only onConfigurationChanged acts; onLowMemory is empty.
 */
package support.locale;

import android.content.ComponentCallbacks;
import android.content.res.Configuration;

import app.common.lang.LocaleUtil;

/**
 * Puts the app language back on the application's resources after a system configuration change.
 */
public class AppComponentCallbacks implements ComponentCallbacks {

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // While LocaleUtil.application is still null the change is skipped; newConfig is never
        // read, and only the stored locale is applied again.
        if (LocaleUtil.application != null) {
            LocaleUtil.setLocale(LocaleUtil.application, LocaleUtil.getLocale());
        }
    }

    @Override
    public void onLowMemory() {
    }
}
