// Stand-in for the MobPush SDK (com.mob.pushsdk, Mob's own repository, not served here): the SDK's
// logger, writing to android.util.Log under the tag "MobPush".
package com.mob.pushsdk.base.log;

import android.util.Log;

public class PushLogger {
    private static final String TAG = "MobPush";
    private static final PushLogger INSTANCE = new PushLogger();

    public static PushLogger getInstance() {
        return INSTANCE;
    }

    public void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public void debug(Throwable t) {
        Log.d(TAG, "", t);
    }

    public void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public void warn(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public void warn(Throwable t) {
        Log.w(TAG, t);
    }

    public void error(Throwable t) {
        Log.e(TAG, "", t);
    }
}
