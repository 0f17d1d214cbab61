/*
 * Shows an in-app message as a full-screen image window over an activity, with a close/skip label
 * that can count down to an automatic close. render inflates the layout, loads the required image,
 * styles the label and attaches click handlers. show then adds the window through the activity's
 * WindowManager on the UI handler, starting the countdown for close type 4. close cancels the
 * timer, removes the window and reports the close. The shown flag, message, view and layoutParams
 * fields carry state between the three calls, so render must precede show, and show must take
 * effect before close does anything.
 */
package com.mob.pushsdk.inapp.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.GradientDrawable;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.mob.MobSDK;
import com.mob.pushsdk.MobPushInAppMessage;
import com.mob.pushsdk.base.MessageCallback;
import com.mob.pushsdk.base.log.PushLogger;
import com.mob.pushsdk.inappmessage.InAppMessageDispatcher;
import com.mob.pushsdk.inappmessage.InAppMessageParser;
import com.mob.pushsdk.inapp.util.ViewUtils;
import com.mob.pushsdk.utils.ObjectUtils;
import com.mob.tools.utils.ResHelper;
import com.mob.tools.utils.UIHandler;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class FullScreenInAppView implements InAppView {
    /**
     * Set after the window has been added; close clears it with compareAndSet so removal and the
     * close dispatch happen at most once per show.
     */
    private final AtomicBoolean shown = new AtomicBoolean(false);
    private WeakReference<Activity> activityRef;
    /**
     * Assigned only in show's UI callback, so close is a no-op before then; nulled again after the
     * close is dispatched.
     */
    private MobPushInAppMessage message;
    private View view;
    /**
     * Remains null when the close type is 2, since it is only set for the countdown/skip label.
     */
    private String closeText;
    private volatile WindowManager.LayoutParams layoutParams;
    /**
     * Created only for close type 4; other types never start an automatic close.
     */
    private CountDownTimer closeTimer;
    /**
     * Replaced in render by the message's positive close delay; the default applies when that
     * value is zero or negative.
     */
    private int closeDelay = 5 * 1000; // ms
    private TextView countdownText;

    @Override
    public View getView() {
        return view;
    }

    @Override
    public void render(final Activity activity, final MobPushInAppMessage message) throws Throwable {
        PushLogger.getInstance().debug("ia st fl rd");
        activityRef = new WeakReference<Activity>(activity);
        view = LayoutInflater.from(MobSDK.getContext()).inflate(ResHelper.getLayoutRes(MobSDK.getContext(), "mobpush_full"), null, false);
        if (!TextUtils.isEmpty(message.getImage())) {
            Bitmap bitmap = ViewUtils.loadBitmap(message.getImage(), true);
            if (ObjectUtils.isNotNull(bitmap)) {
                ImageView full = (ImageView) view.findViewById(ResHelper.getIdRes(MobSDK.getContext(), "mobpush_full_image"));
                full.setImageBitmap(bitmap);
                countdownText = (TextView) view.findViewById(ResHelper.getIdRes(MobSDK.getContext(), "mobpush_full_countdown"));
                String txt = "关闭";
                // Close type 2 keeps the fixed default label with no countdown styling; every
                // other type shows seconds plus the close text. Example: a 3000 ms delay with no
                // custom text gives "3s " followed by the default skip label.
                if (2 != message.getFullCloseType()) {
                    closeText = TextUtils.isEmpty(message.getFullCloseText()) ? "跳过" : message.getFullCloseText();
                    closeDelay = message.getCloseDelay() > 0 ? message.getCloseDelay() : closeDelay;
                    txt = closeDelay / 1000 + "s " + closeText;
                    try {
                        // Each colour parse sits in its own try so a malformed colour string only
                        // skips that colour instead of failing the render.
                        GradientDrawable countdownTextBackground = (GradientDrawable) countdownText.getBackground();
                        if (ObjectUtils.isNotNull(countdownTextBackground) && !TextUtils.isEmpty(message.getFullCloseBackgroundColor())) {
                            countdownTextBackground.setColor(Color.parseColor(message.getFullCloseBackgroundColor()));
                        }
                    } catch (Throwable t) {
                        PushLogger.getInstance().debug(t);
                    }
                    if (message.isFullCloseTextBold()) {
                        countdownText.getPaint().setFakeBoldText(true);//加粗
                    }
                    try {
                        if (!TextUtils.isEmpty(message.getFullCloseTextColor())) {
                            countdownText.setTextColor(Color.parseColor(message.getFullCloseTextColor()));
                        }
                    } catch (Throwable t) {
                        PushLogger.getInstance().debug(t);
                    }
                    if (message.getFullCloseTextSize() > 0) {
                        countdownText.setTextSize(message.getFullCloseTextSize());
                    }
                }
                countdownText.setText(txt);
                // The close label always closes as a user action, whatever the close type.
                countdownText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PushLogger.getInstance().debug("ia ck x");
                        FullScreenInAppView.this.close(true);
                    }
                });
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            PushLogger.getInstance().debug("ia fl notifyView ck");
                            String deeplinkUrl = message.getDeeplinkUrl();
                            int clickType = message.getClickType();
                            PushLogger.getInstance().debug("ct:" + clickType + "dp:" + deeplinkUrl);
                            // Unlike the banner, the deeplink is passed on only when non-empty,
                            // but the click is still dispatched for type 3.
                            if (3 == clickType) {
                                if (!TextUtils.isEmpty(deeplinkUrl)) {
                                    InAppMessageParser.handleMessageClick(deeplinkUrl, message);
                                }
                                InAppMessageDispatcher.getInstance().dispatchClick(activity, message);
                            }
                            // The click type is read again after the click handling, and this
                            // fresh value decides whether the window closes; type 2 counts as a
                            // user close.
                            int currentClickType = message.getClickType();
                            if (1 != currentClickType) {
                                close(2 == clickType);
                            }
                        } catch (Throwable t) {
                            PushLogger.getInstance().debug("ia fl notifyView ck e:" + t);
                        }
                    }
                });
            } else {
                InAppMessageParser.throwError("full render bitmap null");
            }
        } else {
            InAppMessageParser.throwError("full render Error no image");
        }
    }

    @Override
    public void close(final boolean fromUser) {
        if (ObjectUtils.isNull(this.message) || ObjectUtils.isNull(activityRef) || ObjectUtils.isNull(activityRef.get())) {
            PushLogger.getInstance().debug("ia fl cls param nl");
            return;
        }
        if (shown.compareAndSet(true, false)) {
            UIHandler.sendEmptyMessage(0, new MessageCallback() {
                @Override
                public boolean onMessage(Message msg) {
                    try {
                        PushLogger.getInstance().debug("ia fl cls");
                        if (ObjectUtils.isNotNull(closeTimer)) {
                            closeTimer.cancel();
                        }
                        final WindowManager windowManager = (WindowManager) activityRef.get().getSystemService(Context.WINDOW_SERVICE);
                        windowManager.removeViewImmediate(view);
                        view = null;
                        layoutParams = null;
                        InAppMessageDispatcher.getInstance().dispatchClose(message, fromUser);
                        message = null;
                    } catch (Throwable t) {
                        PushLogger.getInstance().error(t);
                    }
                    return false;
                }
            });
        }
    }


    @Override
    public void show(final Activity activity, final MobPushInAppMessage message) {
        if (ObjectUtils.isNull(activity)) {
            PushLogger.getInstance().warn("ia fl activity is null");
            return;
        }
        if (ObjectUtils.isNull(message)) {
            PushLogger.getInstance().warn("ia fl message is null");
            return;
        }
        final WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        if (ObjectUtils.isNull(view)) {
            PushLogger.getInstance().warn("ia fl notifyView is null");
            return;
        }
        if (ObjectUtils.isNull(layoutParams)) {
            layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
            layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
            layoutParams.format = PixelFormat.TRANSPARENT;
            // The window is sized to the screen width and height reported for this activity.
            layoutParams.width = ViewUtils.screenWidth(activity);// 满屏
            layoutParams.height = ViewUtils.screenHeight(activity);// 满屏
        }
        UIHandler.sendEmptyMessage(0, new MessageCallback() {
            @Override
            public boolean onMessage(Message msg) {
                try {
                    if (4 == message.getFullCloseType()) {
                        PushLogger.getInstance().debug("ia fl skp");
                        // Ticks every 500 ms over closeDelay; the tick updates the label and the
                        // finish triggers the automatic close.
                        closeTimer = new CountDownTimer(closeDelay, 500) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                try {
                                    if (ObjectUtils.isNotNull(countdownText)) {
                                        // Integer division truncates, so one is added to round up.
                                        // Example: 2400 ms left gives 2 + 1 = 3, shown as "3s "
                                        // plus the close text.
                                        int sec = (int) millisUntilFinished / 1000;
                                        sec = sec + 1;// 向上取整显示
                                        countdownText.setText(sec + "s " + closeText);
                                    }
                                } catch (Throwable t) {
                                    PushLogger.getInstance().warn(t);
                                }
                            }

                            @Override
                            public void onFinish() {
                                try {
                                    PushLogger.getInstance().warn("ia fl onTime");
                                    // When the timer expires the view closes with fromUser set to
                                    // false.
                                    close(false);
                                } catch (Throwable t) {
                                    PushLogger.getInstance().warn(t);
                                }
                            }
                        };
                    }
                    PushLogger.getInstance().debug("ia fl sw");
                    // The timer starts only after the view is added, so the countdown matches what
                    // is on screen.
                    windowManager.addView(view, layoutParams);
                    if (ObjectUtils.isNotNull(closeTimer)) {
                        closeTimer.start();
                    }
                    // shown is set before the message, so a close arriving in between sees a null
                    // message and returns early without clearing shown.
                    shown.set(true);
                    FullScreenInAppView.this.message = message;
                    InAppMessageDispatcher.getInstance().dispatchShow(activity, message);
                } catch (Throwable t) {
                    PushLogger.getInstance().error(t);
                }
                return false;
            }
        });
    }


}
