// Stand-in for the MobPush SDK (com.mob.pushsdk, Mob's own repository, not served here): the
// notification channel push notifications are posted in (created on first use, API 26+).
package com.mob.pushsdk.core;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.mob.MobSDK;

public class ChannelManager {
    private static final ChannelManager INSTANCE = new ChannelManager();
    private static final String CHANNEL_ID = "mobpush_notify";
    private volatile boolean created;

    public static ChannelManager getInstance() {
        return INSTANCE;
    }

    public String getChannelId() {
        if (!created && Build.VERSION.SDK_INT >= 26) {
            NotificationManager nm = (NotificationManager) MobSDK.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Push", NotificationManager.IMPORTANCE_DEFAULT));
            created = true;
        }
        return CHANNEL_ID;
    }
}
