package app;

import android.app.Application;
import android.content.Context;

/**
 * The application and its context, set by MyApp.onCreate for code that has no context of its own.
 */
public class AppContextHolder {
    public static Application application;
    public static Context context;
    public static Context appContext;
}
