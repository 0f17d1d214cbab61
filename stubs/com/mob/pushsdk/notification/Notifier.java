// Stand-in for the MobPush SDK (com.mob.pushsdk, Mob's own repository, not served here): a
// persistent-notification driver.
package com.mob.pushsdk.notification;

import android.app.Notification;
import android.os.Bundle;

import com.mob.pushsdk.notify.state.StateListener;

public interface Notifier {
    void setStateListener(StateListener listener);

    void show(String tag, int id, Notification.Builder builder, Bundle bundle);

    void registerTriggers(int[] types);

    String getTag();
}
