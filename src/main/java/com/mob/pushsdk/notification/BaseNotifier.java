/*
 * Keeps one ongoing, non-dismissable notification built from a push message and re-posts it when
 * alarms fire or chosen system broadcasts arrive. show() loads the app label and icon, cancels
 * pending alarms, clears the previous notification, reads refresh intervals from the bundle, calls
 * the subclass through onNotificationReady, then arms the re-notify and persist-cancel alarms. A
 * single-thread executor runs that work and every receiver handler, so the shared fields (tag, id,
 * builder, intervals) are mostly changed on one thread; reset() and getTag() also hold lock.
 * NotificationReceiver routes broadcasts: close and persist-cancel clear state, opened or deleted
 * messages clear it when they match tag, and any other action triggers a throttled refresh.
 */
package com.mob.pushsdk.notification;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.mob.MobSDK;
import com.mob.pushsdk.MobPushCallback;
import com.mob.pushsdk.MobPushNotifyMessage;
import com.mob.pushsdk.ack.PushStatReporter;
import com.mob.pushsdk.core.ChannelManager;
import com.mob.pushsdk.core.NotifyDefaults;
import com.mob.pushsdk.base.log.PushLogger;
import com.mob.pushsdk.base.net.BackgroundTasks.Task;
import com.mob.pushsdk.notify.NotifyDispatcher;
import com.mob.pushsdk.notify.state.StateListener;
import com.mob.pushsdk.pushcache.PushCache;
import com.mob.pushsdk.utils.AppInfoLoader;
import com.mob.pushsdk.utils.DeviceChecker;
import com.mob.pushsdk.utils.IntentFactory;
import com.mob.pushsdk.utils.ObjectUtils;
import com.mob.pushsdk.utils.PendingIntentHelper;
import com.mob.pushsdk.utils.ReceiverRegistrar;
import com.mob.pushsdk.utils.RomInfo;
import com.mob.tools.utils.DH;
import com.mob.tools.utils.ResHelper;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class BaseNotifier implements Notifier {

    /**
     * Identify the notification currently shown; reset() sets them to -1 and "", and volatile
     * makes writes on the executor thread visible to readers on other threads.
     */
    public volatile int id;
    public volatile String tag;
    public Context context;
    public Notification notification;
    /**
     * Set by createNotification, replaced by rebuildNotification and nulled by reset(); a null
     * builder makes buildNotification return null, which stops further refreshes.
     */
    public Notification.Builder builder;
    public Bundle extras;
    /**
     * Flags of the first built notification, before the ongoing and no-clear bits are added, so
     * every rebuild starts from the same base.
     */
    public int flags;
    public NotificationManager notificationManager;

    private ExecutorService executor;
    /**
     * Created once and reused, so each alarm set with one of these replaces the earlier alarm for
     * it; either can stay null when IntentFactory returns no intent.
     */
    private PendingIntent reNotifyIntent;
    private PendingIntent persistCancelIntent;
    private StateListener callback;
    private AlarmManager alarmManager;

    private NotificationReceiver receiver;
    /**
     * Default 3 minutes (180000 ms): the period of the re-notify alarm and the minimum gap between
     * posts caused by that alarm. transactionFlushMs, 10 s by default, is the gap for every other
     * trigger broadcast.
     */
    private long scheduleFlushMs = 3 * 60 * 1000;
    private long transactionFlushMs = 10 * 1000;

    /**
     * Starts above the request codes 1 and 3 used by the alarm PendingIntents and grows by one per
     * close-button intent, so each close intent keeps its own extras.
     */
    private int requestCode = 10;
    /**
     * Time of the last post made by postNotification; it starts at 0, so the first refresh passes
     * the gap check.
     */
    private long lastShowTime;
    /**
     * Placeholders until show() loads the real icon and label, which buildRemoteViews puts into
     * the custom layout.
     */
    private int iconResId = -1;
    private String appName = "";

    private Object lock = new Object();

    private boolean receiverRegistered = false;
    /**
     * Float.MAX_VALUE means no persist-cancel alarm is scheduled; any other value is a delay in
     * hours.
     */
    public float topPersistHours = Float.MAX_VALUE;

    /**
     * Builds both alarm PendingIntents with the request codes 1 and 3, then starts the executor,
     * whose first task registers the broadcast receiver.
     */
    public BaseNotifier(Context context) {
        this.context = context.getApplicationContext();
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = IntentFactory.createIntent("action_re_notify");
        if (ObjectUtils.isNotNull(intent)) {
            reNotifyIntent = PendingIntentHelper.getBroadcast(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        Intent persistCancelIntent = IntentFactory.createIntent("action_persist_cancel");
        if (ObjectUtils.isNotNull(persistCancelIntent)) {
            this.persistCancelIntent = PendingIntentHelper.getBroadcast(context, 3, persistCancelIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        initExecutor();
    }

    /**
     * Blocks the calling thread, here the executor thread, for one second, so every queued task
     * waits too; an interrupt is only logged.
     */
    public void pause() {
        try {
            Thread.sleep(1000);
        } catch (Throwable e) {
            PushLogger.getInstance().debug(e);
        }
    }

    /**
     * Applies the group only when grouping is enabled in PushCache, the builder exists and the
     * group name is non-empty.
     */
    public void setGroup(Notification.Builder builder, String group) {
        if (!PushCache.isGroupEnabled()) {
            return;
        }
        if (!ObjectUtils.isNull(builder) && !TextUtils.isEmpty(group)) {
            builder.setGroup(group);
        }
    }

    @Override
    public void setStateListener(StateListener callback) {
        this.callback = callback;
    }

    @Override
    public void show(final String tag, final int id, final Notification.Builder builder, final Bundle bundle) {
        executor.execute(new Task() {
            @Override
            public void safeRun() {
                AppInfoLoader.getInstance().loadAppInfo(
                        DH.SyncMtd.getPackageName(), 0, new MobPushCallback() {
                            @Override
                            public void onCallback(Object data) {
                                handleAppInfo((ApplicationInfo) data);
                            }

                            public void handleAppInfo(ApplicationInfo applicationInfo) {
                                PackageManager pm = MobSDK.getContext().getPackageManager();
                                try {
                                    appName = String.valueOf(pm.getApplicationLabel(applicationInfo));
                                    // A cached icon id of 1 or more wins; otherwise, for example
                                    // with 0, the application's own icon is used.
                                    if (PushCache.getNotifyIcon() < 1) {
                                        iconResId = applicationInfo.icon;
                                    } else {
                                        iconResId = PushCache.getNotifyIcon();
                                    }
                                } catch (Throwable e) {
                                    PushLogger.getInstance().debug(e);
                                }
                                try {
                                    // Both alarms are cancelled first so that one armed for the
                                    // previous message cannot fire against the new one.
                                    cancelReNotifyAlarm();
                                    cancelPersistAlarm();
                                    // Mode 1 cancels the previous notification directly by its tag
                                    // and id; any other mode hands that to the subclass and then
                                    // waits one second.
                                    int notifyMode = PushCache.getNotifyMode();
                                    if (notifyMode == 1) {
                                        cancelNotificationById();
                                    } else {
                                        onPersistCancel();
                                        pause();
                                    }
                                    // Intervals must be read before the alarms below are
                                    // scheduled, because both scheduling methods use the fields
                                    // set here.
                                    updateFlushSettings(tag, id, builder, bundle);
                                    onNotificationReady();
                                    scheduleReNotify();
                                    schedulePersistAlarm();
                                } catch (Throwable e) {
                                    PushLogger.getInstance().debug(e);
                                    // Failures are reported with code 11 and the exception text;
                                    // if the bundle is null, the inner catch only logs.
                                    try {
                                        MobPushNotifyMessage msg = ResHelper.forceCast(bundle.getSerializable("msg"), null);
                                        HashMap<String, Object> ext = new HashMap<String, Object>();
                                        ext.put("msg", "Tp Notify:" + e);
                                        PushStatReporter.getInstance().report(msg, ext, 11);
                                    } catch (Throwable th) {
                                        PushLogger.getInstance().error(th);
                                    }
                                }
                            }
                        });
            }
        });
    }

    @Override
    public void registerTriggers(final int[] types) {
        executor.execute(new Task() {
            @Override
            public void safeRun() {
                if (receiverRegistered && ObjectUtils.isNotNull(receiver)) {
                    MobSDK.getContext().unregisterReceiver(receiver);
                    receiverRegistered = false;
                }
                int[] actionTypes = types;
                if (!ObjectUtils.isNotNull(actionTypes) || actionTypes.length <= 0) {
                    actionTypes = PushCache.getNotifyTypes();
                }
                if (ObjectUtils.isNull(actionTypes)) {
                    actionTypes = NotifyDefaults.defaultTypes;
                }
                IntentFilter intentFilter = new IntentFilter("action_re_notify");
                // Each configured trigger type maps to a system broadcast that refreshes the notification
                for (int type : actionTypes) {
                    String intentAction = null;
                    // A type code with no case here, for example 10, leaves intentAction null,
                    // which addActionIfAbsent ignores.
                    switch (type) {
                        case 2:
                            intentAction = Intent.ACTION_SCREEN_ON;
                            break;
                        case 5:
                            intentAction = Intent.ACTION_USER_PRESENT;
                            break;
                        case 7:
                            intentAction = Intent.ACTION_BATTERY_CHANGED;
                            break;
                        case 1:
                            intentAction = Intent.ACTION_POWER_CONNECTED;
                            break;
                        case 6:
                            intentAction = Intent.ACTION_POWER_DISCONNECTED;
                            break;
                        case 9:
                            intentAction = "android.media.VOLUME_CHANGED_ACTION";
                            break;
                        case 8:
                            intentAction = Intent.ACTION_CLOSE_SYSTEM_DIALOGS;
                            break;
                        case 4:
                            intentAction = Intent.ACTION_MEDIA_MOUNTED;
                            break;
                        case 3:
                            intentAction = ConnectivityManager.CONNECTIVITY_ACTION;
                            break;
                    }
                    addActionIfAbsent(intentFilter, intentAction);
                }
                // These four actions are added whatever the trigger types are, so close, open,
                // delete and persist-cancel handling never depends on configuration.
                addActionIfAbsent(intentFilter, "com.mob.push.intent.NOTIFICATION_OPENED");
                addActionIfAbsent(intentFilter, "com.mob.push.intent.NOTIFICATION_DELETE");
                addActionIfAbsent(intentFilter, "action_close_notification");
                addActionIfAbsent(intentFilter, "action_persist_cancel");

                receiver = new NotificationReceiver();
                ReceiverRegistrar.register(receiver, intentFilter);
                receiverRegistered = true;
            }
        });
    }

    /**
     * Skips a null filter or an empty action and avoids adding an action that is already present.
     */
    private void addActionIfAbsent(final IntentFilter intentFilter, final String action) {
        if (!ObjectUtils.isNull(intentFilter) && !TextUtils.isEmpty(action)) {
            if (!intentFilter.hasAction(action)) {
                intentFilter.addAction(action);
            }
        }
    }

    /**
     * Units differ per key: scheduleFlush is minutes, transactionFlush seconds, topExpire hours. A
     * missing or negative value restores the default, and a null bundle resets all three. Example:
     * scheduleFlush 5 gives 300000 ms, transactionFlush 30 gives 30000 ms, topExpire 0.5 arms the
     * persist alarm 1800000 ms later. A scheduleFlush of 0 gives 0 ms, which stops the re-notify
     * alarm from being scheduled.
     */
    public void updateFlushSettings(String tag, int id, Notification.Builder builder, Bundle bundle) {
        if (bundle != null) {
            if (bundle.containsKey("scheduleFlush")) {
                long scheduleFlush = bundle.getLong("scheduleFlush");
                if (scheduleFlush >= 0) {
                    scheduleFlushMs = scheduleFlush * 60 * 1000;
                } else {
                    resetScheduleFlush();
                }
            } else {
                resetScheduleFlush();
            }

            if (bundle.containsKey("transactionFlush")) {
                long transactionFlush = bundle.getLong("transactionFlush");
                if (transactionFlush >= 0) {
                    transactionFlushMs = transactionFlush * 1000;
                } else {
                    resetTransactionFlush();
                }
            } else {
                resetTransactionFlush();
            }

            if (bundle.containsKey("topExpire")) {
                float topPersistTime = bundle.getFloat("topExpire");
                if (topPersistTime >= 0) {
                    this.topPersistHours = topPersistTime;
                } else {
                    resetTopPersistHours();
                }
            } else {
                resetTopPersistHours();
            }
        } else {
            resetAllDelays();
        }
        PushLogger.getInstance().debug("nt=" + scheduleFlushMs + ";ne=" + transactionFlushMs + ";topPersistTime=" + this.topPersistHours);
    }

    /**
     * Records tag, id, builder and extras as the current notification. The custom view goes into
     * the big content view on API 24 and above unless the brand is Meizu; otherwise it becomes the
     * main content.
     */
    public Notification createNotification(String tag, int id, Notification.Builder builder, Bundle extras) {
        this.tag = tag;
        this.id = id;
        this.builder = builder;
        this.extras = extras;
        RemoteViews rv = buildRemoteViews(tag, id, extras);
        if (ObjectUtils.isNotNull(rv)) {
            PushLogger.getInstance().debug("mobpush rv ok  ");
            if (Build.VERSION.SDK_INT >= 24 && !isMeizu()) {
                builder.setCustomBigContentView(rv);
            } else {
                builder.setContent(rv);
            }
        } else {
            PushLogger.getInstance().debug("mobpush rv failed");
        }
        Notification notification = build(this.builder);
        // Keep the original flags so later rebuilds can reapply them
        flags = notification.flags;
        // The ongoing and no-clear bits keep the notification from being swiped away or removed by
        // clear-all.
        notification.flags = flags | Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR;
        return notification;
    }

    public abstract void onNotificationReady();

    public void scheduleReNotify() {
        scheduleReNotifyAlarm();
    }

    public void cancelReNotify() {
        cancelReNotifyAlarm();
    }

    /**
     * Reuses the stored builder, refreshing the channel on API 26 and above and the timestamp,
     * then reapplies the saved flags with the ongoing and no-clear bits.
     */
    public Notification buildNotification() {
        if (ObjectUtils.isNull(builder)) {
            return null;
        }
        if (Build.VERSION.SDK_INT >= 26) {
            builder.setChannelId(ChannelManager.getInstance().getChannelId());
        }
        builder.setWhen(System.currentTimeMillis());
        Notification notification = build(builder);
        notification.flags = flags | Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR;
        return notification;
    }

    /**
     * Swaps in a fresh, silenced builder made from the stored message and removes the custom view,
     * so the result is a plain notification; unlike buildNotification, no ongoing or no-clear bits
     * are added. When createBuilder returns null, the old builder is kept with its custom view
     * cleared, and setGroup gets null and does nothing.
     */
    public Notification rebuildNotification() {
        if (ObjectUtils.isNull(builder)) {
            return null;
        }
        Notification.Builder subBuilder = createBuilder();
        if (ObjectUtils.isNotNull(subBuilder)) {
            builder = subBuilder;
        }

        if (Build.VERSION.SDK_INT >= 24) {
            builder.setCustomBigContentView(null);
        } else {
            builder.setContent(null);
        }
        setGroup(subBuilder, "mob_b");
        return build(builder);
    }

    private Notification build(Notification.Builder builder) {
        return builder.build();
    }

    /**
     * Returns null without a "msg" extra. topNeedDelete defaults to true and shows the close
     * button. The close intent carries this tag and id and is addressed to this package;
     * requestCode grows per call (10, then 11 and so on) so earlier close intents are not
     * overwritten.
     */
    private RemoteViews buildRemoteViews(String nId, int tId, Bundle bundle) {
        if (ObjectUtils.isNull(bundle) || !bundle.containsKey("msg")) {
            return null;
        }
        boolean topNeedDelete = true;
        if (bundle.containsKey("topNeedDelete")) {
            topNeedDelete = bundle.getBoolean("topNeedDelete", true);
        }
        MobPushNotifyMessage msg = (MobPushNotifyMessage) bundle.get("msg");
        int layoutId = ResHelper.getResId(context, "layout", "mobpush_notification_layout");
        RemoteViews rv = new RemoteViews(context.getPackageName(), layoutId);
        String subText = msg.getContent();
        int idNotifyTips = ResHelper.getResId(context, "id", "mobpush_notification_subtitle_tv");
        // Text colours are set before the texts; the tint is a no-op on API 29 and above.
        tintTexts(rv);
        if (!TextUtils.isEmpty(subText)) {
            rv.setViewVisibility(idNotifyTips, View.VISIBLE);
            rv.setTextViewText(idNotifyTips, subText);
        } else {
            rv.setViewVisibility(idNotifyTips, View.GONE);
        }
        int idNotifyDelete = ResHelper.getResId(context, "id", "mobpush_notification_close_iv");
        rv.setViewVisibility(idNotifyDelete, topNeedDelete ? View.VISIBLE : View.GONE);

        int idSdkIcon = ResHelper.getResId(context, "id", "mobpush_small_icon");
        rv.setImageViewResource(idSdkIcon, iconResId);

        int idSdkName = ResHelper.getResId(context, "id", "mobpush_app_name_tv");
        rv.setTextViewText(idSdkName, appName);
        Intent intent = IntentFactory.createIntent("action_close_notification");
        if (ObjectUtils.isNotNull(intent)) {
            intent.putExtra("tag", nId);
            intent.putExtra("id", tId);
            intent.setPackage(context.getPackageName());
            PendingIntent intent1 = PendingIntentHelper.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            requestCode++;
            rv.setOnClickPendingIntent(idNotifyDelete, intent1);
        }

        return rv;
    }


    /**
     * Reads under lock so a caller never sees tag midway through reset().
     */
    @Override
    public String getTag() {
        synchronized (lock) {
            return tag;
        }
    }

    public abstract void onPersistCancel();

    /**
     * Posts only if more than scheduleFlush ms have passed since the last post. Example: with a
     * 10000 ms gap, a post 4 s ago skips this one and a post 12 s ago lets it through.
     * lastShowTime changes only when the manager and builder exist.
     */
    private void postNotification(final long scheduleFlush) {
        if (System.currentTimeMillis() - this.lastShowTime > scheduleFlush) {
            executor.execute(new Task() {
                @Override
                public void safeRun() {
                    if (ObjectUtils.isNotNull(notificationManager) && ObjectUtils.isNotNull(builder)) {
                        lastShowTime = System.currentTimeMillis();
                        notification = buildNotification();
                        if (ObjectUtils.isNotNull(notification)) {
                            notificationManager.notify(tag, id, notification);
                            PushLogger.getInstance().debug("real nty");
                        }
                    }
                }
            });
        }
    }

    /**
     * Skips a null manager or intent; platform errors are logged, not thrown.
     */
    private void cancelAlarm(PendingIntent pendingIntent) {
        if (ObjectUtils.isNotNull(alarmManager) && ObjectUtils.isNotNull(pendingIntent)) {
            try {
                alarmManager.cancel(pendingIntent);
            } catch (Throwable t) {
                PushLogger.getInstance().error(t);
            }
        }
    }

    /**
     * Exact wake-up alarm at a wall-clock time; any exception from the platform is logged and the
     * alarm is simply not set.
     */
    private void scheduleAlarm(PendingIntent pendingIntent, long time) {
        try {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, time, pendingIntent);
        } catch (Throwable t) {
            PushLogger.getInstance().error(t);
        }
    }

    /**
     * Only below API 29 and only when DeviceChecker asks for it, two text views in the layout are
     * set to white.
     */
    private void tintTexts(RemoteViews rv) {
        try {
            if (ObjectUtils.isNull(rv)) {
                return;
            }
            if (Build.VERSION.SDK_INT >= 29) {
                return;
            }
            if (DeviceChecker.needsTextColorFix(MobSDK.getContext())) {
                int idNotifyTips = ResHelper.getResId(context, "id", "mobpush_notification_subtitle_tv");
                rv.setInt(idNotifyTips, "setTextColor", Color.WHITE);
                int idSdkName = ResHelper.getResId(context, "id", "mob_app_name_tv");
                rv.setInt(idSdkName, "setTextColor", Color.WHITE);
            }
        } catch (Throwable t) {
            PushLogger.getInstance().error(t);
        }
    }

    /**
     * The "tag,id" identifier, for example "abc,5", is built before the fields are cleared so the
     * listener gets the old notification's identity; clearing builder stops later refreshes.
     */
    private void reset(boolean needNotify) {
        synchronized (lock) {
            String nid = tag + "," + id;
            if (needNotify && ObjectUtils.isNotNull(callback)) {
                callback.onStateChanged(nid);
            }
            builder = null;
            tag = "";
            id = -1;
            notification = null;
        }
    }

    /**
     * Core and maximum size are both 1 and core threads are not allowed to time out, so the
     * 3-minute keep-alive has no effect. With 128 tasks queued, the default policy rejects new
     * ones by throwing in the caller. Receiver registration is the first queued task.
     */
    private void initExecutor() {
        executor = new ThreadPoolExecutor(1, 1,
                3L, TimeUnit.MINUTES,
                new LinkedBlockingDeque<Runnable>(128));
        registerTriggers(null);
    }

    /**
     * Does nothing after reset(), since tag is then empty.
     */
    private void cancelNotificationById() {
        try {
            if (ObjectUtils.isNotNull(notificationManager) && !TextUtils.isEmpty(tag)) {
                notificationManager.cancel(tag, id);
            }
        } catch (Throwable ignored) {
            PushLogger.getInstance().debug(ignored);
        }
    }

    /**
     * These defaults match the field initializers.
     */
    private void resetScheduleFlush() {
        scheduleFlushMs = 3 * 60 * 1000L;
    }

    private void resetTransactionFlush() {
        transactionFlushMs = 10 * 1000L;
    }

    private void resetTopPersistHours() {
        topPersistHours = Float.MAX_VALUE;
    }

    private void resetAllDelays() {
        resetTransactionFlush();
        resetScheduleFlush();
        resetTopPersistHours();
    }

    /**
     * Example: 2 hours gives 7200000 ms from now; the float result is truncated to whole
     * milliseconds.
     */
    private void schedulePersistAlarm() {
        if (topPersistHours == Float.MAX_VALUE) {
            return;
        }
        long persistAfterMs = (long) (topPersistHours * 60 * 60 * 1000);
        long time = System.currentTimeMillis() + persistAfterMs;
        scheduleAlarm(persistCancelIntent, time);
    }

    private void cancelPersistAlarm() {
        cancelAlarm(persistCancelIntent);
    }

    /**
     * One-shot alarm; handleRefresh reschedules it on every broadcast, the re-notify broadcast
     * included, so it repeats every scheduleFlushMs.
     */
    private void scheduleReNotifyAlarm() {
        if (scheduleFlushMs <= 0) {
            return;
        }
        long time = System.currentTimeMillis() + scheduleFlushMs;
        scheduleAlarm(reNotifyIntent, time);
    }

    private void cancelReNotifyAlarm() {
        cancelAlarm(reNotifyIntent);
    }

    /**
     * Returns null without a "msg" extra; the builder comes from NotifyDispatcher and has
     * vibration, sound and lights turned off so that rebuilding does not alert the user again.
     */
    private Notification.Builder createBuilder() {
        if (ObjectUtils.isNull(extras) || !extras.containsKey("msg")) {
            return null;
        }
        MobPushNotifyMessage msg = (MobPushNotifyMessage) extras.get("msg");
        Notification.Builder builder = NotifyDispatcher.getInstance().getBuilder(msg, 0);
        if (Build.VERSION.SDK_INT >= 26) {
            builder.setChannelId(ChannelManager.getInstance().getChannelId());
        }
        builder.setVibrate(null);
        builder.setVibrate(new long[]{0});
        builder.setSound(null);
        builder.setLights(0, 0, 0);
        builder.setDefaults(0x8);
        return builder;
    }

    /**
     * Resets and notifies the listener.
     */
    private void clearState() {
        reset(true);
    }

    /**
     * Compares the device brand case-insensitively.
     */
    private boolean isMeizu() {
        if ("meizu".equalsIgnoreCase(RomInfo.getInstance().getBrand())) {
            return true;
        }
        return false;
    }

    /**
     * onReceive runs on the main thread, so each handler queues its work on the executor and keeps
     * state changes on one thread.
     */
    public class NotificationReceiver extends BroadcastReceiver {
        private NotificationReceiver() {
        }

        /**
         * The subclass hook runs before state is cleared; the listener is not notified here.
         */
        private void handlePersistCancel() {
            executor.execute(new Task() {
                @Override
                public void safeRun() {
                    onPersistCancel();
                    reset(false);
                }
            });
        }

        /**
         * Tag and id come from the extras set in buildRemoteViews; that notification is cancelled
         * and the current state cleared whichever notification it was. An intent without a tag
         * extra does nothing.
         */
        private void handleCloseNotification(final Intent intent) {
            executor.execute(new Task() {
                @Override
                public void safeRun() {
                    String nId = "";
                    int tId = 0;
                    if (ObjectUtils.isNotNull(intent) && intent.hasExtra("tag")) {
                        nId = intent.getStringExtra("tag");
                        tId = intent.getIntExtra("id", 0);
                    }
                    if (!TextUtils.isEmpty(nId)) {
                        notificationManager.cancel(nId, tId);
                        clearState();
                    }
                }
            });
        }

        /**
         * The re-notify alarm refreshes with the long gap; any other trigger uses
         * transactionFlushMs and cancels the pending alarm first, so the next periodic refresh
         * counts from now. Example: screen on, last post 20 s ago, 10 s gap: it posts and the
         * alarm moves to 3 minutes from now.
         */
        private void handleRefresh(final String action) {
            if (TextUtils.isEmpty(action)) {
                return;
            }
            executor.execute(new Task() {
                @Override
                public void safeRun() {
                    long postTimeMs = scheduleFlushMs;
                    if (!"action_re_notify".equalsIgnoreCase(action)) {
                        postTimeMs = transactionFlushMs;
                        cancelReNotifyAlarm();
                    }
                    scheduleReNotifyAlarm();
                    postNotification(postTimeMs);
                }
            });
        }

        /**
         * Stops the re-notify alarm for every opened or deleted message, but clears state only
         * when the message's notify id, or its message id when the notify id is empty, equals the
         * current tag.
         */
        private void handleMessageOpened(final Intent intent) {
            if (intent == null) {
                return;
            }
            executor.execute(new Task() {
                @Override
                public void safeRun() {
                    cancelReNotifyAlarm();
                    Bundle params = intent.getExtras();
                    MobPushNotifyMessage msg = ResHelper.forceCast(params.getSerializable("msg"), null);
                    if (msg != null) {
                        String nid = "";
                        if (TextUtils.isEmpty(msg.getMobNotifyId())) {
                            nid = msg.getMessageId();
                        } else {
                            nid = msg.getMobNotifyId();
                        }
                        if (!TextUtils.isEmpty(nid) && nid.equals(tag)) {
                            clearState();
                        }
                    }
                }
            });
        }


        @Override
        public void onReceive(Context c, Intent i) {
            try {
                String action = i.getAction();
                PushLogger.getInstance().debug("try refresh notification action=" + action);
                if ("action_close_notification".equals(action)) {
                    handleCloseNotification(i);
                    return;
                }

                if ("action_persist_cancel".equals(action)) {
                    handlePersistCancel();
                    return;
                }

                if ("com.mob.push.intent.NOTIFICATION_OPENED".equalsIgnoreCase(action)
                        || "com.mob.push.intent.NOTIFICATION_DELETE".equalsIgnoreCase(action)) {
                    handleMessageOpened(i);
                    return;
                }
                handleRefresh(action);
            } catch (Throwable e) {
                PushLogger.getInstance().error(e);
            }

        }
    }
}
