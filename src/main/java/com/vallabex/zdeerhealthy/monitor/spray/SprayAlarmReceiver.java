/*
 * Each broadcast builds and posts the same reminder notification. The morning and the afternoon
 * alarm share one channel and one tag/id pair, so a new reminder replaces any earlier one still
 * showing.
 */
package com.vallabex.zdeerhealthy.monitor.spray;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.pmx.pfhealthly.R;

/**
 * 喷雾提醒: the daily alarm that AarmClockActivity sets for each reminder time ends here and posts the
 * reminder notification.
 */
public class SprayAlarmReceiver extends BroadcastReceiver {

    public static final String CHANNEL = "spray_alarm";

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android 8; recreating an existing channel on every alarm leaves
        // its settings unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL,
                    context.getString(R.string.hub_spray_setting), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // Tag CHANNEL with id 0 is fixed, so a later reminder replaces the shown one; auto-cancel
        // removes it when it is tapped.
        manager.notify(CHANNEL, 0, new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(R.mipmap.logo)
                .setContentTitle(context.getString(R.string.spray_name))
                .setContentText(context.getString(R.string.spray_reminder))
                .setAutoCancel(true)
                .build());
    }
}
