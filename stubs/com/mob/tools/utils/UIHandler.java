// Stand-in for MobTools (com.mob.tools, Mob's own repository, not served here): runs a callback on
// the main thread through a Handler message.
package com.mob.tools.utils;

import android.os.Handler;
import android.os.Looper;

public class UIHandler {

    public static boolean sendEmptyMessage(int what, Handler.Callback callback) {
        return new Handler(Looper.getMainLooper(), callback).sendEmptyMessage(what);
    }
}
