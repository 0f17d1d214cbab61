// Stand-in for the MobPush SDK (com.mob.pushsdk, Mob's own repository, not served here): opens what
// a tapped in-app message points to: the app itself, or an intent given by the message.
package com.mob.pushsdk.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.mob.MobSDK;
import com.mob.pushsdk.MobPushInAppMessage;
import com.mob.pushsdk.base.log.PushLogger;

import java.util.HashMap;
import java.util.Map;

public class PushActionHelper {

    /** A notification shown in the app: opening it opens the app, with the message extras. */
    public static void handleInAppClick(MobPushInAppMessage message) {
        Context context = MobSDK.getContext();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            return;
        }
        launchIntent(intent, message, message.getExtrasMap(), null, 0);
    }

    /** Starts the intent as a new task, in pkg when given, with the extras; source says where the tap came from. */
    public static void launchIntent(Intent intent, MobPushInAppMessage message, HashMap<String, String> extras, String pkg, int source) {
        if (!TextUtils.isEmpty(pkg)) {
            intent.setPackage(pkg);
        }
        if (extras != null) {
            for (Map.Entry<String, String> e : extras.entrySet()) {
                intent.putExtra(e.getKey(), e.getValue());
            }
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            MobSDK.getContext().startActivity(intent);
            PushLogger.getInstance().debug("ia open " + message.getMessageId() + " from " + source);
        } catch (ActivityNotFoundException e) {
            PushLogger.getInstance().warn(e);
        }
    }
}
