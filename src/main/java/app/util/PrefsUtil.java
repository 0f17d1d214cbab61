/*
 * Static helpers that read and write int and String values in the app-private SharedPreferences
 * file named config. Reads fall back to -1 for ints, null for Strings, or a default the caller
 * passes in. Writes use commit, which saves synchronously and returns whether the write succeeded.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsUtil {

    public static int getIntPref(Context context, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        // A stored -1 and a missing key both return -1.
        return sharedPreferences.getInt(key, -1);
    }

    public static String getStringPref(Context context, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        return sharedPreferences.getString(key, null);
    }

    public static int getIntPrefOrDefault(Context context, String key, int defaultValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        return sharedPreferences.getInt(key, defaultValue);
    }

    /**
     * Each call opens its own editor and commits a single key, so several writes mean several disk
     * saves.
     */
    public static boolean putIntPref(Context context, String key, int value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, value);
        // commit blocks the calling thread until the value is written.
        return editor.commit();
    }

    public static boolean putStringPref(Context context, String key, String value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        return editor.commit();
    }
}
