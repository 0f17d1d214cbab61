/*
 * Posts notifications through the system NotificationManager, which the constructor obtains once.
 * sendNotification puts the builder in a fixed group and passes it to NotifyDispatcher. The
 * dispatcher's callback then takes its returned notification, or a fresh build if none is
 * returned, works out a notification id and posts it. Progress messages (style 5) use the caller's
 * count as the id. From API 36 on, a progress message is checked against PushCache before posting
 * and recorded there afterwards. Any failure while posting is logged and reported through
 * PushStatReporter with code 11.
 */
package com.mob.pushsdk.notify.sender;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.mob.pushsdk.MobPushCallback;
import com.mob.pushsdk.MobPushNotifyMessage;
import com.mob.pushsdk.ack.PushStatReporter;
import com.mob.pushsdk.base.log.PushLogger;
import com.mob.pushsdk.notify.NotifyDispatcher;
import com.mob.pushsdk.impl.NotifyIdRegistry;
import com.mob.pushsdk.utils.CollectionUtils;
import com.mob.pushsdk.utils.ObjectUtils;
import com.mob.pushsdk.notify.state.NotificationSender;
import com.mob.pushsdk.pushcache.PushCache;
import com.mob.tools.utils.ResHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DefaultNotifier implements NotificationSender {

    public NotificationManager notificationManager;

    public DefaultNotifier(Context context) {
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * A progress message keeps count as its id, so a caller that passes the same count updates one
     * entry. Any other message gets the next index from the tag's list in the shared
     * NotifyIdRegistry map. A tag seen for the first time gets id 0 and the list [0]. A third call
     * with that tag finds [0, 1] and returns 2.
     */
    private int computeNotifyId(String notifyTag, int count, boolean isProgress) {
        if (isProgress) {
            return count;
        }
        int notifyId = count;
        List<Integer> indexList = new ArrayList<Integer>();
        if (!CollectionUtils.isEmpty(NotifyIdRegistry.notifyIds) && NotifyIdRegistry.notifyIds.containsKey(notifyTag)) {
            indexList = NotifyIdRegistry.notifyIds.get(notifyTag);
            if (CollectionUtils.isEmpty(indexList)) {
                indexList = new ArrayList<Integer>();
            }
            notifyId = indexList.size();
            indexList.add(indexList.size());
            NotifyIdRegistry.notifyIds.put(notifyTag, indexList);
        } else {
            // indexList is still the fresh empty list at this point, so a new tag always starts at
            // id 0.
            notifyId = indexList.size();
            indexList.add(notifyId);
            NotifyIdRegistry.notifyIds.put(notifyTag, indexList);
        }
        return notifyId;
    }

    /**
     * Runs only after a successful post, so the cache holds only progress values that were
     * actually shown.
     */
    private void updateProgress(final MobPushNotifyMessage msg) {
        if (Build.VERSION.SDK_INT < 36) {
            return;
        }
        if (5 == msg.getStyle()) {
            PushCache.saveProgress(msg.getProgressTaskId(), msg.getProgress());
        }
    }

    /**
     * Throws an Error when an update's progress is below the cached value for its task, e.g.
     * cached 60 and new 40. sendNotification catches it before posting, so the lower value is
     * reported and never shown.
     */
    private void verifyProgress(MobPushNotifyMessage msg) {
        if (Build.VERSION.SDK_INT < 36) {
            return;
        }
        if (5 == msg.getStyle()) {
            if (msg.getProgress() < PushCache.getProgress(msg.getProgressTaskId()).intValue()) {
                throw new Error("current progress is less than the displayed progress");
            }
        }
    }

    /**
     * The builder's group is set only when grouping is enabled in PushCache and both the builder
     * and the tag are present.
     */
    public void applyGroup(Notification.Builder builder, String notifyTag) {
        if (!PushCache.isGroupEnabled()) {
            return;
        }
        if (ObjectUtils.isNull(builder)) {
            return;
        }

        if (TextUtils.isEmpty(notifyTag)) {
            return;
        }

        builder.setGroup(notifyTag);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void sendNotification(final String notifyTag, final int cnt, final Notification.Builder builder, final Bundle bundle) {
        if (ObjectUtils.isNull(builder)) {
            return;
        }

        // The group key is the fixed string "mob_b", not notifyTag, so every notification sent
        // here lands in one group.
        applyGroup(builder, "mob_b");
        // The one-element array lets the anonymous callback replace this initial build.
        final Notification[] note = {builder.build()};

        NotifyDispatcher.getInstance().buildNotification(builder, new MobPushCallback() {

            @Override
            public void onCallback(Object obj) {
                handleNotification((Notification) obj);
            }

            public void handleNotification(Notification n) {
                if (ObjectUtils.isNull(n)) {
                    note[0] = builder.build();
                } else {
                    note[0] = n;
                }
                try {
                    MobPushNotifyMessage msg = (MobPushNotifyMessage) ResHelper.forceCast(bundle.getSerializable("msg"), null);
                    int styleType = msg.getStyle();
                    boolean isProgress = styleType == 5 ? true : false;
                    int notifyId = computeNotifyId(notifyTag, cnt, isProgress);
                    PushLogger.getInstance().info("noty tg:" + notifyTag + ",d:" + notifyId);

                    // Verification must come before notify, and saving must come after it.
                    verifyProgress(msg);
                    notificationManager.notify(notifyTag, notifyId,
                            note[0]);
                    updateProgress(msg);
                } catch (Throwable t) {
                    // This also catches Errors, including the one thrown by verifyProgress. The
                    // message is read from the bundle again and reported with the failure text; a
                    // failure while reporting is only logged.
                    PushLogger.getInstance().error(t);
                    try {
                        MobPushNotifyMessage msg = (MobPushNotifyMessage) ResHelper.forceCast(bundle.getSerializable("msg"), null);
                        HashMap<String, String> extrasExtrasMap = new HashMap<String, String>();
                        extrasExtrasMap.put("msg", "Normal Notify:" + t);
                        PushStatReporter.getInstance().report(msg, extrasExtrasMap, 11);
                    } catch (Throwable e) {
                        PushLogger.getInstance().error(e);
                    }
                }
            }

        });
    }
}
