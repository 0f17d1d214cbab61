/*
 * Coordinates in-app messages for the push SDK: it turns notification objects or raw maps into
 * MobPushInAppMessage objects, hands showing and dismissing to InAppMessageDispatcher, and decides
 * whether a received message is shown at once or cached in PushCache. The lifecycle tracker added
 * by registerActivityTracker records the foreground Activity and its class name in currentActivity
 * and currentPage. receiveMessage reads that state, so a message is shown immediately only after
 * the tracker has seen a resume. On each resume with nothing showing, a background task expires
 * stale messages and shows the cached messages for that page, or otherwise the cached in-app
 * notification messages. showMessages looks up an icon and app name asynchronously before asking
 * the dispatcher to show.
 */
package com.mob.pushsdk.inapp;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.mob.MobSDK;
import com.mob.pushsdk.MobPushInAppMessage;
import com.mob.pushsdk.MobPushInAppMessageReceiver;
import com.mob.pushsdk.MobPushNotifyMessage;
import com.mob.pushsdk.base.log.PushLogger;
import com.mob.pushsdk.base.net.BackgroundTasks;
import com.mob.pushsdk.base.net.BackgroundTasks.Task;
import com.mob.pushsdk.inappmessage.InAppMessageDispatcher;
import com.mob.pushsdk.inappmessage.InAppMessageParser;
import com.mob.pushsdk.utils.CollectionUtils;
import com.mob.pushsdk.utils.ObjectUtils;
import com.mob.pushsdk.pushcache.PushCache;
import com.mob.tools.utils.ActivityTracker;
import com.mob.tools.utils.ActivityTracker.Tracker;
import com.mob.tools.utils.DH;
import com.mob.tools.utils.Hashon;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Single shared instance; the tracker callbacks write currentActivity and currentPage, while
 * receiveMessage and the static accessors at the end read or replace them.
 */
public class InAppMessageManager {
    /**
     * Serializes messages to JSON strings, the form that is cached in PushCache and passed to the
     * dispatcher.
     */
    private final Hashon hashon = new Hashon();

    private static final InAppMessageManager instance = new InAppMessageManager();

    /**
     * Static, so the lifecycle tracker is added at most once per process, however often
     * registerActivityTracker is called.
     */
    private static final AtomicBoolean trackerRegistered = new AtomicBoolean(false);


    /**
     * Class name of the page whose messages were last looked up; it changes only on a resume while
     * nothing is showing, so it stays tied to the page of a visible message.
     */
    private String currentPage;
    /**
     * Held softly so this singleton does not keep the Activity strongly reachable; get() may
     * return null once it is collected.
     */
    private SoftReference<Activity> currentActivity;

    public static InAppMessageManager getInstance() {
        return instance;
    }

    /**
     * 将消息转换为应用内消息
     *
     * @param notifyMessage 消息对像
     */
    public MobPushInAppMessage convertToInAppMessage(MobPushNotifyMessage notifyMessage) {
        try {
            // Copies fields by name through a JSON round trip; any failure, including a null
            // result from parsing, is logged and gives null.
            String obj = hashon.fromObject(notifyMessage);
            MobPushInAppMessage message = hashon.fromJson(obj, MobPushInAppMessage.class);
            message.setStyle(5);
            message.setClickType(3);
            return message;
        } catch (Throwable throwable) {
            PushLogger.getInstance().error(throwable);
        }
        return null;
    }

    /**
     * 构建应用内消息
     *
     * @param dataMap 数据
     */
    public MobPushInAppMessage buildFromMap(Map<String, Object> dataMap) {
        try {
            // A null or empty map gives null without calling the parser; parser exceptions are
            // logged and also give null.
            if (!CollectionUtils.isEmpty(dataMap)) {
                return InAppMessageParser.parseMessage(dataMap);
            }

        } catch (Throwable throwable) {
            PushLogger.getInstance().error(throwable);
        }
        return null;
    }

    /**
     * 展示应用内消息
     *
     * @param message 消息对象
     */
    public void display(MobPushInAppMessage message) {
        try {
            // The true flag selects showing; dismiss passes false to the same dispatcher call.
            InAppMessageDispatcher.getInstance().showOrDismiss(true, message);
        } catch (Throwable throwable) {
            PushLogger.getInstance().error(throwable);
        }

    }

    /**
     * 注册应用内消息内回调
     *
     * @param receiver 接收器
     */
    public void registerReceiver(MobPushInAppMessageReceiver receiver) {
        try {
            InAppMessageDispatcher.getInstance().addReceiver(receiver);
        } catch (Throwable throwable) {
            PushLogger.getInstance().error(throwable);
        }
    }

    /**
     * 注册Activity的生命周期，并在resume时，检查是否有存储的应用内消息待显示
     */
    public void registerActivityTracker() {
        // All work runs on a background task, and messages under the "allPage" key are expired on
        // every call, even when the tracker is already registered.
        BackgroundTasks.post(new Task() {
            @Override
            public void safeRun() {
                try {
                    InAppMessageParser.expireMessagesByPage("allPage");
                    // Only the first caller wins the compare-and-set, so later calls skip building
                    // and adding a second tracker.
                    if (trackerRegistered.compareAndSet(false, true)) {
                        Tracker tracker = new Tracker() {
                            @Override
                            public void onCreated(Activity activity, Bundle savedInstanceState) {

                            }

                            @Override
                            public void onDestroyed(final Activity activity) {
                                try {
                                    // The field is cleared only when the destroyed Activity is the
                                    // recorded one; destroying any other Activity leaves it alone.
                                    if (currentActivity != null && currentActivity.get() == activity) {
                                        currentActivity = null;
                                    }
                                    // A showing message is closed only if the destroyed Activity's
                                    // class name equals currentPage, the page it was opened for.
                                    if (!TextUtils.isEmpty(currentPage)
                                            && currentPage.equals(activity.getComponentName().getClassName())
                                            && InAppMessageDispatcher.getInstance().isShowing()) {
                                        PushLogger.getInstance().info("close rp destroy");
                                        InAppMessageDispatcher.getInstance().closeOnDestroy();
                                    }
                                } catch (Throwable t) {
                                    PushLogger.getInstance().error(t);
                                }
                            }

                            @Override
                            public void onPaused(final Activity activity) {

                            }

                            @Override
                            public void onResumed(final Activity activity) {
                                try {
                                    //记录当前前台的Activity，不管有没有应用内消息我们都更新在此
                                    currentActivity = new SoftReference<>(activity);

                                    //打开非原有Activity时，如果应用内消息存在，则关闭该消息
                                    if (InAppMessageDispatcher.getInstance().isShowing()
                                            && !TextUtils.isEmpty(currentPage)
                                            && !currentPage.equals(activity.getComponentName().getClassName())) {
                                        PushLogger.getInstance().info("close od");
                                        InAppMessageDispatcher.getInstance().closeOnOpen();
                                    }

                                    // If a message is still showing, for example after a resume of
                                    // the same page, currentPage is left unchanged and no lookup
                                    // starts.
                                    if (InAppMessageDispatcher.getInstance().isShowing()) {
                                        PushLogger.getInstance().info("ia showing wait");
                                        return;
                                    }
                                    // currentPage is set only when nothing is showing. The
                                    // background task below uses the page captured here, so a
                                    // later resume does not change it.
                                    currentPage = activity.getComponentName().getClassName();
                                    // Captured in a final local because currentPage may be
                                    // replaced by a later resume before the task runs.
                                    final String page = currentPage;
                                    PushLogger.getInstance().info("ia pn:" + currentPage);
                                    BackgroundTasks.post(new Task() {
                                        @Override
                                        public void safeRun() {
                                            //检查新打开Activity是否有应用内消息，如果有则显示，否则检查是否有通知
                                            InAppMessageParser.expireMessagesByPage(page);

                                            List<String> dataList = PushCache.getMessagesByPage(page);
                                            if (!CollectionUtils.isEmpty(dataList)) {
                                                PushLogger.getInstance().info("ia ms:" + dataList.size());
                                                // Uses the Activity captured at resume time, which
                                                // may no longer be in the foreground when the task
                                                // runs.
                                                InAppMessageDispatcher.getInstance().showList(activity, dataList);
                                            } else {
                                                PushLogger.getInstance().info("ia pg:" + page + " no msg");
                                                //如果没有相关页面对应的应用内消息，那么我们检查是否存在应用内通知消息，如果存在则展现
                                                PushLogger.getInstance().info("ia check notify msg");
                                                List<String> notifyMessageList = PushCache.getInAppNotifyMessages();
                                                // In-app notification messages are consulted only
                                                // when the page has no cached messages.
                                                if (!CollectionUtils.isEmpty(notifyMessageList)) {
                                                    PushLogger.getInstance().info("ia notify mgs:" + notifyMessageList.size());
                                                    //将已有的其他通知消息置为过期
                                                    InAppMessageParser.expireMessagesByPage("inAppNotify");
                                                    //直接展示获取到的通知消息
                                                    showMessages(activity, PushCache.getInAppNotifyMessages());
                                                } else {
                                                    PushLogger.getInstance().info("ia no notify msg");
                                                }
                                            }
                                        }
                                    });


                                } catch (Throwable throwable) {
                                    PushLogger.getInstance().error(throwable);
                                }
                            }

                            @Override
                            public void onSaveInstanceState(Activity activity, Bundle outState) {

                            }

                            @Override
                            public void onStarted(Activity activity) {

                            }

                            @Override
                            public void onStopped(Activity activity) {

                            }
                        };


                        // Registered with the SDK's application context so it receives lifecycle
                        // events for the app's activities.
                        ActivityTracker.getInstance(MobSDK.getContext()).addTracker(tracker);
                    }

                } catch (Throwable t) {
                    PushLogger.getInstance().error(t);
                }
            }
        });
    }


    /**
     * 关闭应用内消息
     *
     * @param message 消息对象
     */
    public void dismiss(MobPushInAppMessage message) {
        try {
            InAppMessageDispatcher.getInstance().showOrDismiss(false, message);
        } catch (Throwable throwable) {
            PushLogger.getInstance().error(throwable);
        }
    }

    /**
     * 处理收到的应用内消息
     * 无消息正在展示且有前台Activity时直接展示，否则缓存
     */
    public void receiveMessage(MobPushInAppMessage message) {
        try {
            //如果消息为空，则不缓存也不下发
            if (ObjectUtils.isNull(message)) {
                // A null message is logged and dropped: it is neither cached nor shown.
                PushLogger.getInstance().info("message null");
                return;
            }
            //将消息转为字符串
            String dataItem = hashon.fromObject(message);

            boolean dialogShowing = InAppMessageDispatcher.getInstance().isShowing();
            // True only if an Activity was recorded on resume, has not been destroyed as the
            // recorded one, and has not been collected.
            boolean hasActivity = ObjectUtils.isNotNull(currentActivity) && ObjectUtils.isNotNull(currentActivity.get());

            // Example: no dialog showing and a live Activity, so the single JSON string is wrapped
            // in a one-item list and shown; in every other case it is saved to PushCache for a
            // later lookup.
            if (!dialogShowing && hasActivity) {
                // Read once into a local, since a second get() on the soft reference could return
                // null.
                final Activity activity = currentActivity.get();
                PushLogger.getInstance().info(message.getMessageId() + " sw ia nty on:" + activity.getComponentName().getClassName());
                final List<String> list = new ArrayList<>();
                list.add(dataItem);
                showMessages(activity, list);
            }  else {
                PushLogger.getInstance().info("ia wait show,showing:" + dialogShowing + ",hasActivity:" + hasActivity);
                PushCache.saveInAppMessage(dataItem);
            }
        } catch (Throwable throwable) {
            PushLogger.getInstance().error(throwable);
        }
    }

    /**
     * 显示消息
     */
    private void showMessages(final Activity activity, final List<String> inAppNotifyMessage) {
        try {
            // A null or empty list is logged and returns before any package lookup is requested.
            if (CollectionUtils.isEmpty(inAppNotifyMessage)) {
                PushLogger.getInstance().info("inAppNotifyMessage null");
                return;
            }
            // Requests the application info for this app's own package together with the app name;
            // the dispatcher is called only when the response arrives.
            DH.requester(MobSDK.getContext()).getAInfoForPkg(DH.SyncMtd.getPackageName(), 0).getAppName().request(new DH.DHResponder() {
                @Override
                public void onResponse(DH.DHResponse response) {
                    int icon = 0;
                    try {
                        // A configured notify icon of 1 or more wins; otherwise the app's own icon
                        // is used, and if that lookup throws a warning is logged and icon stays 0
                        // while the message is still shown.
                        icon = PushCache.getNotifyIcon() < 1 ? response.getAInfoForPkg(0).icon : PushCache.getNotifyIcon();
                    } catch (Throwable throwable) {
                        PushLogger.getInstance().warn(throwable);
                    }
                    InAppMessageDispatcher.getInstance().showWithIcon(activity,
                            inAppNotifyMessage, icon, response.getAppName());
                }
            });
        } catch (Throwable throwable) {
            PushLogger.getInstance().error(throwable);
        }
    }

    /**
     * Exposes the shared registration flag, so code outside this class can read or reset it.
     */
    public static AtomicBoolean getTrackerRegistered() {
        return trackerRegistered;
    }

    /**
     * These static accessors let other classes read and replace the private page and Activity
     * state of a given instance.
     */
    public static SoftReference getCurrentActivity(InAppMessageManager inAppMessageManager) {
        return inAppMessageManager.currentActivity;
    }

    public static String getCurrentPage(InAppMessageManager inAppMessageManager) {
        return inAppMessageManager.currentPage;
    }

    public static SoftReference setCurrentActivity(InAppMessageManager inAppMessageManager, SoftReference object) {
        // Returns the value just assigned, as a Java assignment expression does.
        return inAppMessageManager.currentActivity = object;
    }

    public static String setCurrentPage(InAppMessageManager inAppMessageManager, String object) {
        return inAppMessageManager.currentPage = object;
    }

    /**
     * Takes a raw List and passes it straight to showMessages, which treats the items as JSON
     * strings; it behaves as receiveMessage's immediate path without the showing and Activity
     * checks.
     */
    public static void dispatchMessages(InAppMessageManager inAppMessageManager, Activity activity, List list) {
        inAppMessageManager.showMessages(activity, list);
    }
}
