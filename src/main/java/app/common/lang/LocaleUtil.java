package app.common.lang;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Holds the app language and applies it to contexts and their resources.
 */
public class LocaleUtil {

    public static Application application;
    public static Locale currentLocale;

    /** The app language; the system default until one is set. */
    public static Locale getLocale() {
        return currentLocale != null ? currentLocale : Locale.getDefault();
    }

    /** Makes locale the app language and updates the resources of context and the application. */
    public static void setLocale(Context context, Locale locale) {
        currentLocale = locale;
        Locale.setDefault(locale);
        updateResources(context.getResources(), locale);
        if (application != null && application != context) {
            updateResources(application.getResources(), locale);
        }
    }

    /** A context whose resources use the app language (for attachBaseContext). */
    public static Context wrapContext(Context base) {
        Configuration config = new Configuration(base.getResources().getConfiguration());
        config.setLocale(getLocale());
        return base.createConfigurationContext(config);
    }

    private static void updateResources(Resources res, Locale locale) {
        Configuration config = res.getConfiguration();
        config.setLocale(locale);
        res.updateConfiguration(config, res.getDisplayMetrics());
    }
}
