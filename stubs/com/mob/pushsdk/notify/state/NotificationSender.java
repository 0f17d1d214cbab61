// Stand-in for the MobPush SDK (com.mob.pushsdk, Mob's own repository, not served here): posts a
// notification built by the caller.
package com.mob.pushsdk.notify.state;

import android.app.Notification;
import android.os.Bundle;

public interface NotificationSender {
    void sendNotification(String notifyTag, int count, Notification.Builder builder, Bundle bundle);
}
