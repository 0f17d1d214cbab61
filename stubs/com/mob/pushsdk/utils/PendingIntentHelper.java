// Stand-in for the MobPush SDK (com.mob.pushsdk, Mob's own repository, not served here): broadcast
// PendingIntents, made immutable as Android 12+ requires.
package com.mob.pushsdk.utils;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

public class PendingIntentHelper {

    public static PendingIntent getBroadcast(Context context, int requestCode, Intent intent, int flags) {
        if (Build.VERSION.SDK_INT >= 23) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        return PendingIntent.getBroadcast(context, requestCode, intent, flags);
    }
}
