// Stand-in for the MobPush SDK (com.mob.pushsdk, Mob's own repository, not served here): shows one
// in-app message at a time over the foreground activity (interstitial for styles 1-4, banner for
// 5-6, full screen for 7), takes shown and expired messages out of the push cache, and tells the
// registered receivers when a message is shown or clicked.
package com.mob.pushsdk.inappmessage;

import android.app.Activity;
import android.os.Message;

import com.mob.pushsdk.MobPushInAppMessage;
import com.mob.pushsdk.MobPushInAppMessageReceiver;
import com.mob.pushsdk.base.MessageCallback;
import com.mob.pushsdk.base.log.PushLogger;
import com.mob.pushsdk.inapp.InAppMessageManager;
import com.mob.pushsdk.inapp.view.BannerInAppView;
import com.mob.pushsdk.inapp.view.FullScreenInAppView;
import com.mob.pushsdk.inapp.view.InAppView;
import com.mob.pushsdk.inapp.view.InterstitialMessageView;
import com.mob.pushsdk.pushcache.PushCache;
import com.mob.tools.utils.Hashon;
import com.mob.tools.utils.UIHandler;

import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class InAppMessageDispatcher {
    private static final InAppMessageDispatcher INSTANCE = new InAppMessageDispatcher();
    private final Hashon hashon = new Hashon();
    private final List<MobPushInAppMessageReceiver> receivers = new CopyOnWriteArrayList<MobPushInAppMessageReceiver>();
    private volatile InAppView current;

    public static InAppMessageDispatcher getInstance() {
        return INSTANCE;
    }

    public boolean isShowing() {
        return current != null;
    }

    public void addReceiver(MobPushInAppMessageReceiver receiver) {
        if (receiver != null && !receivers.contains(receiver)) {
            receivers.add(receiver);
        }
    }

    /** Shows the message over the foreground activity, or closes the one showing. */
    public void showOrDismiss(boolean show, MobPushInAppMessage message) {
        if (!show) {
            closeCurrent();
            return;
        }
        SoftReference<?> ref = InAppMessageManager.getCurrentActivity(InAppMessageManager.getInstance());
        Activity activity = ref != null ? (Activity) ref.get() : null;
        if (activity != null && message != null) {
            show(activity, message, false, 0, null);
        }
    }

    public void closeOnDestroy() {
        closeCurrent();
    }

    public void closeOnOpen() {
        closeCurrent();
    }

    /** Shows the first readable message of a page and takes it out of the cache. */
    public void showList(Activity activity, List<String> messages) {
        showFirst(activity, messages, false, 0, null);
    }

    /** Shows the first notify message as a banner with the app's icon and name as defaults. */
    public void showWithIcon(Activity activity, List<String> messages, int icon, String appName) {
        showFirst(activity, messages, true, icon, appName);
    }

    public void expire(boolean notify, String page, List<String> messages) {
        PushLogger.getInstance().debug("ia expire " + messages.size() + " of " + (notify ? "notify" : page));
        PushCache.removeInAppMessages(notify, messages);
    }

    public void dispatchShow(Activity activity, MobPushInAppMessage message) {
        for (MobPushInAppMessageReceiver r : receivers) {
            InAppMessageParser.dispatchReceiverCallback(r, 1, activity, message);
        }
    }

    public void dispatchClick(Activity activity, MobPushInAppMessage message) {
        for (MobPushInAppMessageReceiver r : receivers) {
            InAppMessageParser.dispatchReceiverCallback(r, 2, activity, message);
        }
    }

    public void dispatchClose(MobPushInAppMessage message, boolean fromUser) {
        PushLogger.getInstance().debug("ia closed " + message.getMessageId() + (fromUser ? " by user" : ""));
        current = null;
    }

    private void closeCurrent() {
        InAppView view = current;
        if (view != null) {
            view.close(false);
        }
    }

    private void showFirst(Activity activity, List<String> messages, boolean notify, int icon, String appName) {
        for (String json : messages) {
            MobPushInAppMessage message = hashon.fromJson(json, MobPushInAppMessage.class);
            if (message != null) {
                PushCache.removeInAppMessages(notify, Collections.singletonList(json));
                show(activity, message, notify, icon, appName);
                return;
            }
        }
    }

    private void show(final Activity activity, final MobPushInAppMessage message, boolean notify, int icon, String appName) {
        final InAppView view;
        int style = message.getStyle();
        if (style >= 1 && style <= 4) {
            view = new InterstitialMessageView();
        } else if (style == 5 || style == 6) {
            BannerInAppView banner = new BannerInAppView();
            if (notify) {
                banner.setIconRes(icon);
                banner.setDefaultTitle(appName);
            }
            view = banner;
        } else if (style == 7) {
            view = new FullScreenInAppView();
        } else {
            PushLogger.getInstance().warn("ia style unknown:" + style);
            return;
        }
        current = view;
        UIHandler.sendEmptyMessage(0, new MessageCallback() {
            @Override
            public boolean onMessage(Message msg) {
                try {
                    view.render(activity, message);
                    view.show(activity, message);
                } catch (Throwable t) {
                    PushLogger.getInstance().error(t);
                    current = null;
                }
                return false;
            }
        });
    }
}
