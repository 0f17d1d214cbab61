// Stand-in for the MobPush SDK (com.mob.pushsdk, Mob's own repository, not served here): the
// listeners to run when the notification with a given tag is cancelled.
package com.mob.pushsdk.bridge;

import com.mob.pushsdk.MobPushCallback;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class NotifyBridge {
    private static final NotifyBridge INSTANCE = new NotifyBridge();
    private final Map<String, MobPushCallback<String>> cancelListeners = new ConcurrentHashMap<String, MobPushCallback<String>>();

    public static NotifyBridge getInstance() {
        return INSTANCE;
    }

    public void addCancelListener(String tag, MobPushCallback<String> listener) {
        if (tag != null && listener != null) {
            cancelListeners.put(tag, listener);
        }
    }

    public void removeCancelListener(String tag) {
        if (tag != null) {
            cancelListeners.remove(tag);
        }
    }
}
