package app.log.error;

import android.util.Log;

/**
 * Logs caught exceptions under one tag.
 */
public class ErrorLogger {

    public static String tag = "ErrorLogger";

    public static void log(String msg, Exception e) {
        Log.e(tag, msg, e);
    }
}
