/*
 * Shows an in-app message as a floating panel added straight to the activity's window manager
 * rather than into its view tree. render picks a renderer by message style, and the renderer
 * inflates the shared "mobpush_interstitial" layout, fills it and wires the close icon; the result
 * is kept in notifyView. show builds the window parameters, can wrap the view in a translucent
 * full-screen mask, and posts the addView to the UI handler, which then records the message and
 * sets the shown flag. close reverses this on the UI handler. render must succeed before show, and
 * close does nothing until a show has finished its UI-thread step.
 */
package com.mob.pushsdk.inapp.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.GradientDrawable;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

/**
 * @Description 应用内消息--插页（不完全屏蔽
 */
public class InterstitialMessageView implements InAppView {

    /**
     * Set by render and read only by close to reach the window manager; because the reference is
     * weak, close finds null and returns early if the activity has been collected.
     */
    private WeakReference<Activity> activityRef;

    /**
     * Becomes true only after addView succeeds on the UI thread; close flips it back with
     * compareAndSet so that when several triggers fire (close icon, image, button) only the first
     * posts a removal.
     */
    private final AtomicBoolean shown = new AtomicBoolean(false);

    //记录弹窗布局参数
    private volatile WindowManager.LayoutParams layoutParams;
    //消息内容布局
    private View notifyView;
    //应用内下发的消息
    private MobPushInAppMessage message;

    /**
     * Returns the rendered view, the mask wrapper once show has wrapped it, or null after close
     * has run.
     */
    @Override
    public View getView() {
        return notifyView;
    }

    @Override
    public void render(Activity activity, MobPushInAppMessage message) throws Throwable {
        PushLogger.getInstance().debug("ia st int rd");
        // Kept so that a later close, which receives no activity, can find the window manager the
        // view was added to.
        activityRef=new WeakReference<Activity>(activity);
        BaseRenderer renderer = null;

        // Style 4 is image only; styles 1 to 3 share the text-and-image layout; any other value,
        // e.g. 5, leaves renderer null.
        if (4 == message.getStyle()) {
            renderer = new ImageOnlyRenderer();
        } else if (1 == message.getStyle()
                || 2 == message.getStyle()
                || 3 == message.getStyle()) {
            renderer = new TextAndImageRenderer();
        }

        if (ObjectUtils.isNull(renderer)) {
            InAppMessageParser.throwError("banner view style Error,style:" + message.getStyle());
        }

        // createView inflates the layout, lets the subclass fill it, then wires the optional close
        // icon.
        notifyView = renderer.createView(activity, message);
        if (ObjectUtils.isNull(notifyView)) {
            InAppMessageParser.throwError("banner render notifyView null");
        }
    }

    @Override
    public void show(final Activity activity, final MobPushInAppMessage message) {
        if (ObjectUtils.isNull(activity)) {
            PushLogger.getInstance().warn("ia int activity is null");
            return;
        }
        if (ObjectUtils.isNull(message)) {
            PushLogger.getInstance().warn("ia int message is null");
            return;
        }

        // The same window manager is captured by the posted callback, so the view is added to this
        // activity's window.
        final WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);

        // Guards against show being called without a successful render, or after close has cleared
        // the view.
        if (ObjectUtils.isNull(notifyView)) {
            PushLogger.getInstance().warn("ia int notifyView is null");
            return;
        }
        //未完全屏蔽的弹窗
        if (ObjectUtils.isNull(layoutParams)) {
            // Built only when no parameters exist yet; close resets them to null, so each show
            // after a close rebuilds them and wraps the view in a mask again if needed.
            layoutParams = new WindowManager.LayoutParams();
            //设置window type
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
            // 不获取焦点，并释放窗口外的点击事件
            layoutParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                    | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                    | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            // 设置显示的模式
            layoutParams.format = PixelFormat.TRANSPARENT;
            //设置对齐的方式,宽高
            if (message.isHasMaskLayer()) {
                // The mask is a screen-sized FrameLayout in translucent black that dims whatever
                // lies behind the message.
                FrameLayout maskView = new FrameLayout(MobSDK.getContext());
                FrameLayout.LayoutParams maskViewParams = new FrameLayout.LayoutParams(
                        ResHelper.getScreenWidth(MobSDK.getContext()),
                        ResHelper.getScreenHeight(MobSDK.getContext()));
                maskViewParams.gravity = Gravity.CENTER_VERTICAL;
                maskView.setLayoutParams(maskViewParams);
                maskView.setBackgroundColor(Color.parseColor("#80000000"));
                FrameLayout.LayoutParams viewParams = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                viewParams.gravity = Gravity.CENTER;
                // The message view keeps its own size and sits centered inside the mask.
                maskView.addView(notifyView, viewParams);

                // From here on notifyView is the wrapper, so addView, getView and the
                // removeViewImmediate in close all act on the mask with the message inside.
                notifyView = maskView;
                // The 25dp side padding keeps the centered message away from the screen edges.
                maskView.setPadding(ViewUtils.dpToPx(25), 0, ViewUtils.dpToPx(25), 0);
                // The window is screen-sized so the mask covers the whole activity.
                layoutParams.width = ResHelper.getScreenWidth(MobSDK.getContext());
                layoutParams.height = ResHelper.getScreenHeight(MobSDK.getContext());
            } else {
                // Without a mask the window is only as large as the message view itself.
                layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            }
        }

        // Window changes are posted to the UI handler, so show may be called from any thread and
        // returns before the view appears.
        UIHandler.sendEmptyMessage(0, new MessageCallback() {
            @Override
            public boolean onMessage(Message msg) {
                try {
                    PushLogger.getInstance().debug("ia int sw");
                    windowManager.addView(notifyView, layoutParams);
                    // shown and message are set only after addView succeeds, so a failed add
                    // leaves close with nothing to remove.
                    shown.set(true);

                    InterstitialMessageView.this.message = message;
                    // The show event reaches the dispatcher only after the view is actually on
                    // screen.
                    InAppMessageDispatcher.getInstance().dispatchShow(activity, message);
                } catch (Throwable t) {
                    PushLogger.getInstance().error(t);
                }

                // Returning false follows the handler callback contract for this message; no state
                // here depends on the value.
                return false;
            }
        });
    }

    @Override
    public void close(final boolean manual) {

        // message is set only in show's posted callback, so a close that arrives before that
        // callback has run is ignored here.
        if (ObjectUtils.isNull(message) || ObjectUtils.isNull(activityRef) || ObjectUtils.isNull(activityRef.get())) {
            PushLogger.getInstance().debug("ia int cls param nl");
            return;
        }
        // Only the caller that changes shown from true to false goes on, so a second close call is
        // a no-op.
        boolean isT = shown.compareAndSet(true, false);
        if (isT) {
            UIHandler.sendEmptyMessage(0, new MessageCallback() {
                @Override
                public boolean onMessage(Message msg) {
                    try {
                        PushLogger.getInstance().debug("ia int cls");
                        Activity activity = activityRef.get();
                        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
                        // removeViewImmediate detaches the view synchronously within this
                        // UI-thread callback.
                        windowManager.removeViewImmediate(notifyView);

                        // Clearing the parameters and the view makes the next show depend on a
                        // fresh render and rebuild its window parameters.
                        layoutParams = null;
                        notifyView = null;
                        // The manual flag passes through unchanged: true for the close icon and
                        // for click type 2, false for the image-only image click. message is
                        // cleared only after dispatchClose has used it.
                        InAppMessageDispatcher.getInstance().dispatchClose(message, manual);

                        message = null;
                    } catch (Throwable t) {
                        PushLogger.getInstance().error(t);
                    }

                    return false;
                }
            });
        }
    }

    /**
     * 无标题、无描述、无按钮 只有图片的模板
     */
    public final class ImageOnlyRenderer extends BaseRenderer {

        /**
         * The private constructor limits construction to the enclosing class, which uses it in
         * render.
         */
        private ImageOnlyRenderer() {
            super();
        }

        @Override
        public void renderContent(final Activity activity, final MobPushInAppMessage message) throws Throwable {
            PushLogger.getInstance().debug("ia int rd img");
            // For style 4 an empty image URL or a failed load is reported as an error, whereas
            // styles 1 and 2 only log it and still show the text.
            if (!TextUtils.isEmpty(message.getImage())) {
                Bitmap bmp = ViewUtils.loadBitmap(message.getImage(), true);
                if (ObjectUtils.isNotNull(bmp)) {
                    // The text and button area is hidden, so the layout shows just the standalone
                    // image view.
                    LinearLayout contentLayout = rootView.findViewById(ResHelper.getIdRes(
                            MobSDK.getContext(), "mobpush_interstitial_content_view"));
                    contentLayout.setVisibility(View.GONE);

                    ImageView imgOnly = rootView.findViewById(ResHelper.getIdRes(
                            MobSDK.getContext(), "mobpush_interstitial_image_only"));
                    LinearLayout.LayoutParams l = (LinearLayout.LayoutParams) imgOnly.getLayoutParams();
                    // The image is a square as wide as the screen minus 50dp; at density 3 on a
                    // 1080px screen that is 1080 − 150 = 930px per side.
                    l.height = ViewUtils.screenWidth(activity) - ViewUtils.dpToPx(50);
                    l.width = ViewUtils.screenWidth(activity) - ViewUtils.dpToPx(50);
                    imgOnly.setVisibility(View.VISIBLE);
                    imgOnly.setImageBitmap(bmp);
                    imgOnly.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                PushLogger.getInstance().debug("ia ban click");
                                String deeplink = message.getDeeplinkUrl();
                                PushLogger.getInstance().debug("ct:" + message.getClickType() + "dp:" + deeplink);
                                // Click type 3 with a non-empty deeplink opens the link; type 3
                                // with no link just closes.
                                if (!TextUtils.isEmpty(deeplink) && 3 == message.getClickType()) {
                                    InAppMessageParser.handleMessageClick(message.getDeeplinkUrl(), message);
                                }
                                // Every type except 1 closes with manual false and then dispatches
                                // the click, so type 2 also counts as a click here, unlike in the
                                // text-and-image image and buttons; type 1 does nothing.
                                if (1 != message.getClickType()) {
                                    InterstitialMessageView.this.close(false);
                                    InAppMessageDispatcher.getInstance().dispatchClick(activity, message);
                                }
                            } catch (Throwable t) {
                                PushLogger.getInstance().debug("imageOnly ck e:" + t);
                            }
                        }
                    });

                } else {
                    // A null bitmap makes render fail, so the message is not shown.
                    InAppMessageParser.throwError("interstitial style four render bitmap null");
                }
            } else {
                InAppMessageParser.throwError("interstitial style four render Error no image");
            }
        }
    }

    /**
     * 图文布局渲染
     */
    public final class TextAndImageRenderer extends BaseRenderer {

        private TextAndImageRenderer() {
            super();
        }

        @Override
        public void renderContent(final Activity activity, final MobPushInAppMessage message) {
            final int style = message.getStyle();
            PushLogger.getInstance().debug("ia int rd itb,style:" + style);
            // Only styles 1 and 2 show the top image; style 3 is text and a single button.
            if (1 == style || 2 == style) {
                if (!TextUtils.isEmpty(message.getImage())) {
                    Bitmap bmp = ViewUtils.loadBitmap(message.getImage(), false);
                    if (ObjectUtils.isNotNull(bmp)) {
                        ImageView imageView = rootView.findViewById(ResHelper.getIdRes(
                                MobSDK.getContext(), "mobpush_interstitial_image"));
                        LinearLayout.LayoutParams l = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                        // The image height is half the square used by style 4; at density 3 on a
                        // 1080px screen that is (1080 − 150) / 2 = 465px.
                        int ww = (ViewUtils.screenWidth(activity) - ViewUtils.dpToPx(50)) / 2;
                        l.height = ww;
                        imageView.setVisibility(View.VISIBLE);
                        imageView.setImageBitmap(bmp);
                        // Type 3 opens the deeplink if present and dispatches a click; every type
                        // except 1 then closes, and only type 2 closes as manual.
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    PushLogger.getInstance().debug("ia int img click");
                                    String deeplink = message.getDeeplinkUrl();
                                    PushLogger.getInstance().debug("ct:" + message.getClickType() + "dp:" + deeplink);
                                    if (3 == message.getClickType()) {
                                        if (!TextUtils.isEmpty(deeplink)) {
                                            InAppMessageParser.handleMessageClick(deeplink, message);
                                        }
                                        InAppMessageDispatcher.getInstance().dispatchClick(activity, message);
                                    }
                                    if (1 != message.getClickType()) {
                                        InterstitialMessageView.this.close(message.getClickType() == 2);
                                    }
                                } catch (Throwable t) {
                                    PushLogger.getInstance().debug("ia int img ck e:" + t);
                                }
                            }
                        });

                    } else {
                        // A missing bitmap here is only logged; the image view stays in its layout
                        // state and the text is still rendered.
                        PushLogger.getInstance().debug("banner style one render bitmap null");
                    }
                } else {
                    PushLogger.getInstance().debug("ia ban one no image");
                }
            }

            // Title and content are filled for all three styles, with separate styling for title
            // and body.
            TextView titleTv = rootView.findViewById(ResHelper.getIdRes(MobSDK.getContext(), "mobpush_interstitial_text_title"));
            titleTv.setText(message.getTitle());
            ViewUtils.applyTextStyle(titleTv, true, message);
            TextView descTv = rootView.findViewById(ResHelper.getIdRes(MobSDK.getContext(), "mobpush_interstitial_text_content"));
            descTv.setText(message.getContent());
            ViewUtils.applyTextStyle(descTv, false, message);

            TextView leftBtn = null;
            TextView rightBtn = null;
            // Style 2 hides the whole button row, style 1 uses both buttons, and style 3 hides the
            // left one and keeps only the right.
            if (2 == style) {
                LinearLayout btnParent = rootView.findViewById(ResHelper.getIdRes(
                        MobSDK.getContext(), "mobpush_interstitial_btn_parent_view"));
                btnParent.setVisibility(View.GONE);
            } else if (1 == style) {
                leftBtn = rootView.findViewById(ResHelper.getIdRes(
                        MobSDK.getContext(), "mobpush_interstitial_btn_left"));
                rightBtn = rootView.findViewById(ResHelper.getIdRes(
                        MobSDK.getContext(), "mobpush_interstitial_btn_right"));
            } else if (3 == style) {
                TextView hiddenLeftBtn = rootView.findViewById(ResHelper.getIdRes(
                        MobSDK.getContext(), "mobpush_interstitial_btn_left"));
                hiddenLeftBtn.setVisibility(View.GONE);
                rightBtn = rootView.findViewById(ResHelper.getIdRes(
                        MobSDK.getContext(), "mobpush_interstitial_btn_right"));
            }
            // Buttons left null by the style branch are skipped inside bindButton, so unused sides
            // get no text or listener.
            bindButton(leftBtn, true, activity, message);
            bindButton(rightBtn, false, activity, message);
        }
    }

    /**
     * 渲染按钮
     */
    public void bindButton(final TextView btn, final boolean left, final Activity activity, final MobPushInAppMessage message) {
        // Applies text, bold, colors and click handling from either the left or the right fields
        // of the message, chosen by the left flag; any failure is logged and the button keeps its
        // layout defaults.
        try {
            if (ObjectUtils.isNull(btn)) {
                return;
            }
            String btnText = left ? message.getLeftButtonText() : message.getRightButtonText();
            if (TextUtils.isEmpty(btnText)) {
                // An empty label falls back to "取消" (cancel) on the left and "详情" (details) on the
                // right.
                btnText = left ? "取消" : "详情";
            }
            // Labels longer than two characters are cut to two plus "...", e.g. "Confirm" becomes
            // "Co..."; the defaults are exactly two characters and stay whole.
            btnText = btnText.length() > 2 ? btnText.substring(0, 2)
                    + "..." : btnText;
            btn.setText(btnText);
			if (left ? message.isLeftButtonTextBold() : message.isRightButtonTextBold()) {
				btn.getPaint().setFakeBoldText(true);
			}

            // Colors are parsed in their own try blocks, so a malformed color string only skips
            // that color and the listener is still bound.
            try {
                String textColor = left ? message.getLeftButtonTextColor() : message.getRightButtonTextColor();
                if (!TextUtils.isEmpty(textColor)) {
                    btn.setTextColor(Color.parseColor(textColor));
                }
            } catch (Throwable t) {
                PushLogger.getInstance().debug(t);
            }

            try {
                String bgColor = left ? message.getLeftButtonBackgroundColor() : message.getRightButtonBackgroundColor();
                if (!TextUtils.isEmpty(bgColor)) {
                    // A GradientDrawable background keeps its shape and only changes its fill; a
                    // background of another drawable type throws ClassCastException, which is
                    // caught, and the background stays unchanged.
                    GradientDrawable gd = (GradientDrawable) (btn.getBackground());
                    if (gd != null) {
                        gd.setColor(Color.parseColor(bgColor));
                    } else {
                        btn.setBackgroundColor(Color.parseColor(bgColor));
                    }
                }
            } catch (Throwable t) {
                PushLogger.getInstance().debug(t);
            }

            // Deeplink and click type are read once at bind time and captured by the listener.
            final String deeplink = left ? message.getLeftButtonDeeplink() : message.getRightButtonDeeplink();
            final int clickType = left ? message.getLeftButtonClickType() : message.getRightButtonClickType();

            btn.setOnClickListener(new View.OnClickListener() { // 跳转
                @Override
                public void onClick(View v) {
                    try {
                        PushLogger.getInstance().debug("ia int bt ck");
                        PushLogger.getInstance().debug("ct:" + clickType + "dp:" + deeplink);
                        // Type 3 opens the deeplink when present and dispatches a click; any type
                        // except 1 then closes, with manual true only for type 2.
                        if (3 == clickType) {
                            if (!TextUtils.isEmpty(deeplink)) {
                                InAppMessageParser.handleMessageClick(deeplink, message);
                            }
                            InAppMessageDispatcher.getInstance().dispatchClick(activity, message);
                        }
                        if (1 != clickType) {
                            InterstitialMessageView.this.close(clickType == 2);
                        }
                    } catch (Throwable t) {
                        PushLogger.getInstance().debug("ia int bt ck e:" + t);
                    }
                }
            });
        } catch (Throwable t) {
            PushLogger.getInstance().error(t);
        }
    }

    /**
     * 创建view的base类
     */
    public abstract class BaseRenderer {

        /**
         * Set by createView before renderContent runs; subclasses look up their child views
         * through it.
         */
        public View rootView;

        /**
         * The private constructor means only the nested renderers in this class can extend it.
         */
        private BaseRenderer() {
        }

        /**
         * 创建View
         *
         * @param activity    屏幕活动
         * @param message 消息
         * @return 消息view
         */
        public View createView(final Activity activity, final MobPushInAppMessage message) throws Throwable {
            // Inflated with no parent, so the layout is not attached anywhere until show adds it
            // to the window.
            rootView = LayoutInflater.from(MobSDK.getContext())
                    .inflate(ResHelper.getLayoutRes(MobSDK.getContext(), "mobpush_interstitial"), null, false);

            if (ObjectUtils.isNotNull(rootView)) {
                // Content is rendered before the close icon is wired, so an exception from
                // renderContent ends createView without a close icon.
                renderContent(activity, message);
            } else {
                InAppMessageParser.throwError("render View Fail");
                return rootView;
            }

            // Position 3 shows the bottom close icon, 2 the top one, and any other value leaves
            // idRes at −1, so no close icon is shown.
            int idRes = -1;
            int position = message.getCloseButtonPosition();
            PushLogger.getInstance().debug("ia int cbp:" + position);

            if (3 == position) {
                idRes = ResHelper.getIdRes(MobSDK.getContext(), "mobpush_interstitial_img_bottom_close");
            } else if (2 == position) {
                idRes = ResHelper.getIdRes(MobSDK.getContext(), "mobpush_interstitial_img_top_close");
            }

            if (idRes > -1) {
                ImageView imgClose = rootView.findViewById(idRes);
                imgClose.setVisibility(View.VISIBLE);
                imgClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PushLogger.getInstance().debug("ia int cls");
                        // The close icon always reports a manual close.
                        InterstitialMessageView.this.close(true);
                    }
                });
            }
            return rootView;
        }

        /**
         * Implementations fill rootView for one style and may throw to make render fail.
         */
        public abstract void renderContent(Activity activity, MobPushInAppMessage message) throws Throwable;
    }
}
