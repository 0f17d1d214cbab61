/*
 * Re-posts one push notification a set number of times at a fixed interval. sendNotification
 * stores the tag, id and builder, then on a background task posts the notification and bumps the
 * repeat count that PushCache keeps per tag. If more repeats are due, it queues a main-looper
 * message with code `what`. Each such message runs repeatNotify, which cancels and re-posts the
 * notification, reports a show event and queues the next message until the stored count reaches
 * repeatTimes. A cancel listener registered per tag clears the stored state and drops any pending
 * message.
 */
package com.mob.pushsdk.notify.impl.repeat;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.mob.pushsdk.MobPushCallback;
import com.mob.pushsdk.MobPushNotifyMessage;
import com.mob.pushsdk.ack.PushStatReporter;
import com.mob.pushsdk.base.async.ApiCallback;
import com.mob.pushsdk.base.net.BackgroundTasks;
import com.mob.pushsdk.base.log.PushLogger;
import com.mob.pushsdk.bridge.NotifyBridge;
import com.mob.pushsdk.notify.NotifyDispatcher;
import com.mob.pushsdk.notify.state.NotificationSender;
import com.mob.pushsdk.pushcache.PushCache;
import com.mob.pushsdk.utils.CollectionUtils;
import com.mob.pushsdk.utils.ObjectUtils;
import com.mob.tools.utils.ResHelper;
import app.text.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 描述说明：[通知重复者]
 */
public class NotificationRepeater implements NotificationSender {

    /**
     * Bound to the main looper, so the timed callbacks run there, while the posting work is handed
     * off to BackgroundTasks.
     */
    private final Handler handler;
    private final NotificationManager notificationManager;
    private final int repeatTimes;
    private final int intervalSeconds;

    /**
     * Message code made from the current millis cast to int, which keeps only the low 32 bits;
     * only messages carrying this code trigger a repeat.
     */
    public int what = (int) System.currentTimeMillis();
    /**
     * tag, id and builder are set by sendNotification, read by repeatNotify and reset by the
     * cancel listener.
     */
    private String tag;
    private int id;
    private Notification.Builder builder;

    public NotificationRepeater(Context context, int repeatTimes, int intervalSeconds) {

        handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (what == msg.what) {
                    PushLogger.getInstance().debug("onTime");
                    // The builder is null after a cancel, so a message that was already queued
                    // does nothing.
                    if (ObjectUtils.isNull(builder)) {
                        return false;
                    }
                    repeatNotify();
                }
                return false;
            }
        });
        notificationManager = ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
        this.repeatTimes = repeatTimes;
        this.intervalSeconds = intervalSeconds;
    }

    private void repeatNotify() {
        BackgroundTasks.post(new BackgroundTasks.Task() {
            @Override
            public void safeRun() {
                final PushLogger logger = PushLogger.getInstance();
                logger.debug("onTimeDeal");
                // The old notification is removed before the re-post, so the repeat is posted as a
                // new notification rather than an update to the existing one.
                notificationManager.cancel(tag, id);
                if (ObjectUtils.isNotNull(builder)) {
                    // Stamps the re-posted notification with the time of this repeat.
                    builder.setWhen(System.currentTimeMillis());
                    sendNotify(tag, id, builder, PushCache.getNotifyMessage(tag));
                    PushCache.increaseRepeatCount(tag);
                    reportNotifyShow(PushCache.getNotifyMessage(tag));
                    // The count is read after it was increased. With repeatTimes 3, a count of 2
                    // is below 3, so another message is queued; on the next run the count is 3,
                    // which equals repeatTimes, so the record is removed and the repeats stop.
                    String trim = PushCache.getRepeatRecord(tag);
                    if (TextUtils.isEmpty(trim)) {
                        return;
                    }
                    // The count is the text after the first underscore of the record.
                    if (Integer.parseInt(trim.split("_")[1]) == repeatTimes) {
                        logger.debug("On rT");
                        PushCache.removeRepeatRecord(tag);
                    } else if (Integer.parseInt(trim.split("_")[1]) < repeatTimes) {
                        handler.sendEmptyMessageDelayed(what, intervalSeconds * 1000L);
                    } else {
                        logger.debug("less repeatTimes");
                    }
                } else {
                    logger.debug("bd null");
                }
            }
        });
    }

    /**
     * 功能描述[通知上报]
     */
    private void reportNotifyShow(final MobPushNotifyMessage msg) {
        // A null message sends no report; the re-post itself is not affected.
        if (ObjectUtils.isNull(msg)) {
            return;
        }
        BackgroundTasks.post(new BackgroundTasks.Task() {
            @Override
            public void safeRun() {
                final String messageId = msg.getMessageId();
                final HashMap<String, Object> map = new HashMap<>();
                // Payload for one repeat-show event; retryNum 1 marks the first attempt.
                map.put("showType", "normal");
                map.put("repeat", 1);
                map.put("retryNum", 1);
                map.put("triggerType", 2);
                HashMap<String, Object> map2 = new HashMap<>();
                map2.put("workId", messageId);
                map2.put("eventTime", System.currentTimeMillis());
                map2.put("traceExtras", msg.getServiceTempExtras());
                ArrayList<HashMap<String, Object>> list = new ArrayList<>();
                list.add(map2);
                map.put("workExtras", list);

                // Location data is added only when both a geofence id and non-empty location info
                // are present, wrapped in a one-element list.
                if (!TextUtils.isEmpty(msg.getGeofenceId()) && !CollectionUtils.isEmpty(msg.getLocationInfo())) {
                    ArrayList<Object> locationInfos = new ArrayList<>();
                    locationInfos.add(msg.getLocationInfo());
                    map.put("locationInfos", locationInfos);
                }
                ApiCallback apiCallback = new ApiCallback() {
                    @Override
                    public void onFailure(int code, Throwable t) {
                        super.onFailure(code, t);
                        // retry once without a callback
                        map.put("retryNum", 2);
                        PushStatReporter.getInstance().report(null, map, null);
                    }

                    @Override
                    public void onSuccess(Object o) {
                        super.onSuccess(o);
                    }
                };
                PushStatReporter.getInstance().report(null, map, apiCallback);
            }
        });
    }

    /**
     * 功能描述[分组后发出通知，失败时上报]
     */
    private void sendNotify(final String tag, final int id, final Notification.Builder builder, final MobPushNotifyMessage msg) {
        if (ObjectUtils.isNotNull(builder)) {
            // The group takes effect only when grouping is enabled in PushCache.
            applyGroup(builder, "mob_b");
            // The one-element array lets the callback replace the notification built here with the
            // dispatcher's result, or with a fresh build when that result is null.
            final Notification[] notification = {builder.build()};
            NotifyDispatcher.getInstance().buildNotification(builder, new MobPushCallback<Notification>() {
                public void handle(Notification n) {
                    if (ObjectUtils.isNull(n)) {
                        notification[0] = builder.build();
                    } else {
                        notification[0] = n;
                    }
                    // A failed post is logged and reported with code 11 and the throwable's text;
                    // the inner catch keeps a failing report from escaping the callback.
                    try {
                        notificationManager.notify(tag, id, notification[0]);
                    } catch (Throwable t) {
                        PushLogger.getInstance().error(t);
                        try {
                            HashMap<String, Object> map = new HashMap<>();
                            map.put("msg", "RePost Notify:" + t);
                            PushStatReporter.getInstance().report(msg, map, 11);
                        } catch (Throwable t2) {
                            PushLogger.getInstance().warn(t2);
                        }
                    }
                }

                @Override
                public void onCallback(Notification data) {
                    handle(data);
                }
            });
        }
    }

    /**
     * Does nothing when grouping is disabled, the builder is null or the group name is empty.
     */
    public void applyGroup(Notification.Builder builder, String group) {
        if (!PushCache.isGroupEnabled()) {
            return;
        }
        if (!ObjectUtils.isNull(builder)) {
            if (!TextUtils.isEmpty(group)) {
                builder.setGroup(group);
            }
        }
    }

    @Override
    public void sendNotification(final String tag, final int id, final Notification.Builder builder, final Bundle data) {
        // The fields are set on the calling thread before the background task runs, so
        // repeatNotify and the cancel listener see this notification.
        this.tag = tag;
        this.id = id;
        this.builder = builder;
        BackgroundTasks.post(new BackgroundTasks.Task() {
            @Override
            public void safeRun() {
                // An empty record means this tag has not been posted yet, so it is posted straight
                // away.
                String value = PushCache.getRepeatRecord(tag);
                // The message is read from the bundle's "msg" entry, with null as the fallback;
                // data itself must not be null.
                MobPushNotifyMessage msg = ResHelper.forceCast(data.getSerializable("msg"), null);
                int repeatedTimes = 0;
                if (TextUtils.isEmpty(value)) {
                    sendNotify(tag, id, builder, msg);
                    PushCache.increaseRepeatCount(tag);
                } else {
                    // With repeatTimes 3 and a stored count of 1, the notification is posted. Once
                    // the stored count reaches 3, the record is dropped and the method returns
                    // without posting.
                    repeatedTimes = Integer.parseInt(value.split("_")[1]);
                    if (repeatedTimes < repeatTimes) {
                        sendNotify(tag, id, builder, msg);
                        PushCache.increaseRepeatCount(tag);
                    } else {
                        PushCache.removeRepeatRecord(tag);
                        return;
                    }
                }
                // Counts the post just made: a first post goes from 0 to 1, so a repeatTimes of 1
                // schedules nothing and clears the record.
                repeatedTimes++;
                if (repeatedTimes < repeatTimes) {
                    // The interval is converted to milliseconds as a long, so large second values
                    // do not overflow int arithmetic.
                    handler.sendEmptyMessageDelayed(what, intervalSeconds * 1000L);
                } else {
                    PushLogger.getInstance().debug("less repeatTimes");
                    PushCache.removeRepeatRecord(tag);
                }
            }
        });
        // Registered outside the background task. On cancel it clears the fields at once, removes
        // pending messages on the main thread and then unregisters itself for that tag.
        NotifyBridge.getInstance().addCancelListener(tag, new MobPushCallback<String>() {
            public void handle(final String s) {
                NotificationRepeater.this.tag = "";
                NotificationRepeater.this.id = 0;
                NotificationRepeater.this.builder = null;
                BackgroundTasks.runOnMain(new BackgroundTasks.Task() {
                    @Override
                    public void safeRun() {
                        if (handler.hasMessages(what)) {
                            PushLogger.getInstance().debug(StringUtils.newBuilder("removeMessages").append(s).toString());
                            handler.removeMessages(what);
                            // The repeat record is dropped only when a message was still pending;
                            // it is keyed by the tag passed to the listener.
                            PushCache.removeRepeatRecord(s);
                        }
                    }
                });
                NotifyBridge.getInstance().removeCancelListener(s);
            }

            @Override
            public void onCallback(String data) {
                handle(data);
            }
        });
    }
}
