// Stand-in for the MobPush service (Mob's push channel and the closed part of its SDK that receives
// from it; neither is to be had): it hands a message to the in-tree SDK copy as the service would.
// A notification message (the server's JSON of MobPushNotifyMessage) goes through CustomNotifier
// (custom styles) to NotificationRepeater when it is to repeat, else to DefaultNotifier; a
// persistent one is kept on by a BaseNotifier; an in-app payload is parsed by InAppMessageParser and
// shown over the front activity by InAppMessageManager. It acknowledges and reports to nobody.
package com.mob.pushsdk;

import android.app.Notification;
import android.content.Context;
import android.os.Bundle;

import com.mob.MobSDK;
import com.mob.pushsdk.inapp.InAppMessageManager;
import com.mob.pushsdk.notification.BaseNotifier;
import com.mob.pushsdk.notify.NotifyDispatcher;
import com.mob.pushsdk.notify.impl.repeat.NotificationRepeater;
import com.mob.pushsdk.notify.sender.DefaultNotifier;
import com.mob.pushsdk.notify.state.NotifyState;
import com.mob.pushsdk.notify.style.CustomNotifier;
import com.mob.tools.utils.Hashon;

import java.util.Map;

public final class MobPushService {

    private MobPushService() {
    }

    /** Starts the SDK in the app: its context and the tracker that knows the front activity. */
    public static void start(Context context) {
        MobSDK.init(context);
        InAppMessageManager.getInstance().registerActivityTracker();
    }

    /** Posts a notification message under its id, repeated repeatTimes times every intervalSeconds when repeatTimes > 0. */
    public static void notify(String json, int repeatTimes, int intervalSeconds) {
        MobPushNotifyMessage msg = new Hashon().fromJson(json, MobPushNotifyMessage.class);
        Context context = MobSDK.getContext();
        new CustomNotifier(repeatTimes > 0 ? new NotificationRepeater(context, repeatTimes, intervalSeconds) : new DefaultNotifier(context))
                .sendNotification(msg.getMessageId(), 0, NotifyDispatcher.getInstance().getBuilder(msg, NotifyState.nextId()), extras(msg, new Bundle()));
    }

    /**
     * Keeps a notification message on as a persistent one; settings holds BaseNotifier's
     * "scheduleFlush" (minutes), "transactionFlush" (seconds), "topExpire" (hours) and "topNeedDelete".
     */
    public static BaseNotifier notifyPersistent(String json, Bundle settings) {
        MobPushNotifyMessage msg = new Hashon().fromJson(json, MobPushNotifyMessage.class);
        BaseNotifier notifier = new Persistent(MobSDK.getContext());
        notifier.show(msg.getMessageId(), 0, NotifyDispatcher.getInstance().getBuilder(msg, NotifyState.nextId()), extras(msg, settings));
        return notifier;
    }

    /** An in-app message payload as the server sends it ("id", "c", "ap": page, type and style ...). */
    public static void inApp(Map<String, Object> payload) {
        InAppMessageManager manager = InAppMessageManager.getInstance();
        manager.receiveMessage(manager.buildFromMap(payload));
    }

    private static Bundle extras(MobPushNotifyMessage msg, Bundle bundle) {
        bundle.putSerializable("msg", msg);
        return bundle;
    }

    /** Posts what show() was given once BaseNotifier has cleared the previous one, and takes it off on expiry. */
    private static final class Persistent extends BaseNotifier {
        private volatile Object[] next;

        Persistent(Context context) {
            super(context);
        }

        @Override
        public void show(String tag, int id, Notification.Builder builder, Bundle bundle) {
            next = new Object[]{tag, id, builder, bundle};
            super.show(tag, id, builder, bundle);
        }

        @Override
        public void onNotificationReady() {
            Object[] n = next;
            notificationManager.notify((String) n[0], (Integer) n[1],
                    createNotification((String) n[0], (Integer) n[1], (Notification.Builder) n[2], (Bundle) n[3]));
        }

        @Override
        public void onPersistCancel() {
            if (tag != null && !tag.isEmpty()) {
                notificationManager.cancel(tag, id);
            }
        }
    }
}
