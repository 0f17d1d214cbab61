// Stand-in for the MobPush SDK (com.mob.pushsdk, Mob's own repository, not served here): registers a
// receiver on the application context (not exported on Android 13+; system and own broadcasts
// still arrive).
package com.mob.pushsdk.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

import com.mob.MobSDK;

public class ReceiverRegistrar {

    public static void register(BroadcastReceiver receiver, IntentFilter filter) {
        Context context = MobSDK.getContext();
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }
}
