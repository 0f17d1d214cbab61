// Stand-in for the MobPush SDK (com.mob.pushsdk, Mob's own repository, not served here): builds
// notifications for push messages.
package com.mob.pushsdk.notify;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.mob.MobSDK;
import com.mob.pushsdk.MobPushCallback;
import com.mob.pushsdk.MobPushNotifyMessage;
import com.mob.pushsdk.core.ChannelManager;
import com.mob.pushsdk.pushcache.PushCache;

public class NotifyDispatcher {
    private static final NotifyDispatcher INSTANCE = new NotifyDispatcher();

    public static NotifyDispatcher getInstance() {
        return INSTANCE;
    }

    public void buildNotification(Notification.Builder builder, MobPushCallback<Notification> callback) {
        callback.onCallback(builder.build());
    }

    /** A builder with the message's title and text that opens the app; requestCode keys its intent. */
    @SuppressWarnings("deprecation")
    public Notification.Builder getBuilder(MobPushNotifyMessage msg, int requestCode) {
        Context context = MobSDK.getContext();
        Notification.Builder builder = Build.VERSION.SDK_INT >= 26
                ? new Notification.Builder(context, ChannelManager.getInstance().getChannelId())
                : new Notification.Builder(context);
        int icon = PushCache.getNotifyIcon() > 0 ? PushCache.getNotifyIcon() : context.getApplicationInfo().icon;
        builder.setSmallIcon(icon)
                .setContentTitle(msg.getTitle())
                .setContentText(msg.getContent())
                .setAutoCancel(true);
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch != null) {
            launch.putExtra("msg", msg);
            builder.setContentIntent(PendingIntent.getActivity(context, requestCode, launch,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        return builder;
    }
}
