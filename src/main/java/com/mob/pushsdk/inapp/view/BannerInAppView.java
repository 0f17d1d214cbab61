/*
 * Builds and shows an in-app message as a banner window laid over the given activity. render picks
 * a renderer by message style (5 or 6), which inflates the banner layout and fills it in. render
 * also attaches swipe-to-dismiss and click handling. show then adds the view through the
 * activity's WindowManager on the UI handler. close removes it there and reports the close to
 * InAppMessageDispatcher. The shown flag, the message field and the shared layoutParams tie the
 * steps together, so render must come before show, and show must run before close has any effect.
 */
package com.mob.pushsdk.inapp.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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

public class BannerInAppView implements InAppView {

    /**
     * Set to true only after the view has been added; close flips it back with compareAndSet, so
     * removal and the close dispatch run at most once per show even if close is called repeatedly.
     */
    private final AtomicBoolean shown = new AtomicBoolean(false);
    /**
     * Held weakly so this view does not keep the activity alive; close needs it to reach the
     * WindowManager and does nothing once it has been cleared.
     */
    private WeakReference<Activity> activityRef;
    /**
     * Assigned only inside show's UI callback, so a close before the banner is actually on screen
     * returns early; it is set back to null after dispatchClose.
     */
    private MobPushInAppMessage message;
    private View view;
    /**
     * Built once in show and reused, changed by the swipe handler as the finger moves, and nulled
     * in close so the next show builds it again.
     */
    private volatile WindowManager.LayoutParams layoutParams;
    /**
     * Stays -1 unless setIconRes is called or style one resolves the message's icon name to a raw
     * or drawable resource; style one displays it whenever isShowInApp is true.
     */
    private int iconRes = -1;
    /**
     * Style one shows this only when isShowInApp is true and the message title is empty.
     */
    private String defaultTitle;


    @Override
    public View getView() {
        return view;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public void setDefaultTitle(String defaultTitle) {
        this.defaultTitle = defaultTitle;
    }

    /**
     * Throws through InAppMessageParser.throwError when the style is neither 5 nor 6 or the
     * renderer yields no view, so no listeners are attached in those cases.
     */
    @Override
    public void render(final Activity activity, final MobPushInAppMessage message) throws Throwable {
        PushLogger.getInstance().debug("ia st ban rd");
        activityRef = new WeakReference<Activity>(activity);
        BannerRenderer bannerView = null;
        if (5 == message.getStyle()) {
            bannerView = new BannerStyleOne();
        } else if (6 == message.getStyle()) {
            bannerView = new BannerStyleTwo();
        }
        if (ObjectUtils.isNull(bannerView)) {
            InAppMessageParser.throwError("banner view style Error,style:" + message.getStyle());
        }
        view = bannerView.createView(message);
        if (ObjectUtils.isNull(view)) {
            InAppMessageParser.throwError("banner render notifyView null");
        }
        // Captured for the touch listener, which moves the already-added window by updating its
        // layout params.
        final WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        // Swipe-to-dismiss: the banner may only be dragged away from its edge, upward for a top
        // banner and downward for a bottom one, and releasing after any such drag closes it as a
        // user action.
        view.setOnTouchListener(new View.OnTouchListener() {
            private boolean moved = false;
            private float downY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                try {
                    // downY is reset on every DOWN and MOVE, so each MOVE offset is the step since
                    // the previous event rather than the total drag.
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN: {
                            downY = event.getRawY();
                            moved = false;
                            break;
                        }
                        case MotionEvent.ACTION_UP: {
                            if (moved) {
                                BannerInAppView.this.close(true);
                            }
                            downY = event.getRawY();
                            break;
                        }
                        case MotionEvent.ACTION_MOVE: {
                            // Example for a top banner: DOWN at rawY 500, MOVE to 480 gives
                            // offsetY -20, so y drops by 20px and the window slides up; a MOVE to
                            // 510 is ignored.
                            int offsetY = (int) (event.getRawY() - downY);
                            int bannerPosition = message.getBannerPosition();
                            if (1 == bannerPosition) {
                                if (offsetY < 0) {//上滑才关闭
                                    layoutParams.y += offsetY;
                                    windowManager.updateViewLayout(view, layoutParams);
                                    moved = true;
                                }
                            } else if (2 == bannerPosition) {
                                if (offsetY > 0) {//下滑才关闭
                                    // Bottom gravity measures y up from the bottom edge, so
                                    // subtracting the positive offset lowers the window.
                                    layoutParams.y -= offsetY;
                                    windowManager.updateViewLayout(view, layoutParams);
                                    moved = true;
                                }
                            }
                            downY = event.getRawY();
                            break;
                        }
                    }
                } catch (Throwable t) {
                    PushLogger.getInstance().error(t);
                }
                // Returning true once the banner has been dragged consumes the gesture, which
                // keeps the click listener from also firing on that release.
                return moved;
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    PushLogger.getInstance().debug("ia ban notifyView ck");
                    String deeplinkUrl = message.getDeeplinkUrl();
                    int clickType = message.getClickType();
                    PushLogger.getInstance().debug("ct:" + clickType + "dp:" + deeplinkUrl);
                    // Click type 3 hands the deeplink to InAppMessageParser and reports the click;
                    // type 1 leaves the banner open, and any other type closes it, counted as a
                    // user close only for type 2.
                    if (3 == clickType) {
                        InAppMessageParser.handleMessageClick(deeplinkUrl, message);
                        InAppMessageDispatcher.getInstance().dispatchClick(activity, message);
                    }
                    // The click type is read again after the click handling, and this fresh value
                    // decides whether the banner closes.
                    int currentClickType = message.getClickType();
                    if (1 != currentClickType) {
                        close(2 == clickType);
                    }
                } catch (Throwable t) {
                    PushLogger.getInstance().debug("ia ban notifyView ck e:" + t);
                }
            }
        });
    }

    /**
     * Needs the message set by show and a live activity; the actual removal is posted to the UI
     * handler because views must be removed on the thread that added them.
     */
    @Override
    public void close(final boolean fromUser) {
        if (ObjectUtils.isNull(this.message) || ObjectUtils.isNull(activityRef) || ObjectUtils.isNull(activityRef.get())) {
            PushLogger.getInstance().debug("ia ban cls param nl");
            return;
        }
        if (shown.compareAndSet(true, false)) {
            UIHandler.sendEmptyMessage(0, new MessageCallback() {
                @Override
                public boolean onMessage(Message msg) {
                    try {
                        PushLogger.getInstance().debug("ia ban cls");
                        final WindowManager windowManager = (WindowManager) activityRef.get().getSystemService(Context.WINDOW_SERVICE);
                        // The field is nulled afterwards so a second show must be preceded by a
                        // new render.
                        windowManager.removeViewImmediate(view);
                        layoutParams = null;
                        view = null;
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

    /**
     * Returns quietly when the activity, the message or the rendered view is missing, so render
     * must have succeeded first.
     */
    @Override
    public void show(final Activity activity, final MobPushInAppMessage message) {
        if (ObjectUtils.isNull(activity)) {
            PushLogger.getInstance().warn("activity is null");
            return;
        }
        if (ObjectUtils.isNull(message)) {
            PushLogger.getInstance().warn("message is null");
            return;
        }
        final WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        if (ObjectUtils.isNull(view)) {
            PushLogger.getInstance().warn("notifyView is null");
            return;
        }
        // The params are built only once per render/show cycle; close nulls them so a later show
        // after a new render starts from the default position.
        if (ObjectUtils.isNull(layoutParams)) {
            layoutParams = new WindowManager.LayoutParams();
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
            // Not focusable and not touch-modal, so the activity underneath keeps key focus and
            // receives touches outside the banner; no-limits lets the swipe push the window past
            // the screen edge.
            layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
            layoutParams.format = PixelFormat.TRANSPARENT;
            int screenWidth = ViewUtils.screenWidth(activity);
            // Example: on a 1080px-wide screen where 10dp is 30px, the banner is 1080 - 60 =
            // 1020px wide.
            layoutParams.width = screenWidth - 2 * ViewUtils.dpToPx(10);// 减去两边的间隔10dp
            if (6 == message.getStyle()) {
                layoutParams.height = ViewUtils.dpToPx(106);//样式二高度固定
            } else {
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;//样式一高度自适应
            }
            int bannerPosition = message.getBannerPosition();
            if (1 == bannerPosition) {
                layoutParams.x = 0;
                layoutParams.y = ViewUtils.dpToPx(10);
                layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                layoutParams.windowAnimations = ResHelper.getStyleRes(activity, "notice_anim_top");
            } else if (2 == bannerPosition) {
                layoutParams.x = 0;
                // With BOTTOM gravity, y is an offset up from the bottom. The value here is a
                // positive 10dp.
                layoutParams.y = ViewUtils.dpToPx(10);
                layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                layoutParams.windowAnimations = ResHelper.getStyleRes(activity, "notice_anim_bottom");
            } else {
                // Any other position keeps x, y and gravity at their defaults and only logs the
                // value.
                PushLogger.getInstance().warn("BannerPosition" + bannerPosition);
            }
        }
        // Adding the view, recording the message and setting shown all happen on the UI thread,
        // and in that order, so close only sees shown once the window exists.
        UIHandler.sendEmptyMessage(0, new MessageCallback() {
            @Override
            public boolean onMessage(Message msg) {
                PushLogger.getInstance().debug("ia ban sw");
                windowManager.addView(view, layoutParams);
                BannerInAppView.this.message = message;
                shown.set(true);
                InAppMessageDispatcher.getInstance().dispatchShow(activity, message);
                return false;
            }
        });
    }

    /**
     * Inner and with a private constructor, so only the nested style classes can extend it, and
     * they can reach the enclosing view's fields and close method.
     */
    public abstract class BannerRenderer {
        public View view;

        private BannerRenderer() {
        }

        /**
         * Inflates the shared banner layout with the SDK context, lets the subclass fill it, then
         * shows and wires the close button when the message asks for one. A failed inflate raises
         * through throwError.
         */
        public View createView(MobPushInAppMessage message) throws Throwable {
            view = LayoutInflater.from(MobSDK.getContext()).inflate(ResHelper.getLayoutRes(MobSDK.getContext(), "mobpush_banner"), null, false);
            if (ObjectUtils.isNotNull(view)) {
                renderContent(message);
                if (message.isShowBannerCloseButton()) {
                    ImageView close = (ImageView) view.findViewById(ResHelper.getIdRes(MobSDK.getContext(), "mobpush_banner_image_close"));
                    close.setVisibility(View.VISIBLE);
                    close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            BannerInAppView.this.close(true);
                        }
                    });
                }
            } else {
                InAppMessageParser.throwError("render View Fail");
            }
            return view;
        }

        public abstract void renderContent(MobPushInAppMessage message) throws Throwable;
    }

    public final class BannerStyleOne extends BannerRenderer {
        private BannerStyleOne() {
            super();
        }

        @Override
        public void renderContent(MobPushInAppMessage message) {
            PushLogger.getInstance().debug("ia ban rd one");
            // icon
            if (message.isShowInApp()) {
                String icon = message.getIcon();
                if (!TextUtils.isEmpty(icon)) {
                    // A raw resource is tried first, then a drawable; only a positive id replaces
                    // the stored iconRes, so an unknown name falls back to the value given through
                    // setIconRes.
                    int iconRes = ResHelper.getRawRes(MobSDK.getContext(), icon);
                    if (iconRes < 1) {
                        iconRes = ResHelper.getBitmapRes(MobSDK.getContext(), icon);
                    }
                    if (iconRes > 0) {
                        BannerInAppView.this.iconRes = iconRes;
                    }
                }
                ImageView iconView = (ImageView) view.findViewById(ResHelper.getIdRes(MobSDK.getContext(), "mobpush_banner_image_small"));
                iconView.setVisibility(View.VISIBLE);
                iconView.setImageResource(iconRes);
            } else {
                String image = message.getImage();
                if (!TextUtils.isEmpty(image)) {
                    Bitmap bitmap = ViewUtils.loadBitmap(image, false);
                    if (ObjectUtils.isNotNull(bitmap)) {
                        ImageView iconView = (ImageView) view.findViewById(ResHelper.getIdRes(MobSDK.getContext(), "mobpush_banner_image_small"));
                        iconView.setVisibility(View.VISIBLE);
                        iconView.setImageBitmap(bitmap);
                    } else {
                        PushLogger.getInstance().debug("banner style one render bitmap null");
                    }
                } else {
                    PushLogger.getInstance().debug("ia ban one no image");
                }
            }
            // title
            TextView title = (TextView) view.findViewById(ResHelper.getIdRes(MobSDK.getContext(), "mobpush_banner_text_title"));
            // When isShowInApp is false the message title is used as is, even if empty; when it is
            // true an empty title is replaced by defaultTitle.
            String mex = !message.isShowInApp() || !TextUtils.isEmpty(message.getTitle()) ? message.getTitle() : defaultTitle;
            title.setText(mex);
            ViewUtils.applyTextStyle(title, true, message);
            // The title's end margin is widened so its text does not run under the close button.
            if (message.isShowBannerCloseButton()) {
                ((RelativeLayout.LayoutParams) title.getLayoutParams()).setMarginEnd(ViewUtils.dpToPx(30));
            }
            //content
            TextView content = (TextView) view.findViewById(ResHelper.getIdRes(MobSDK.getContext(), "mobpush_banner_text_content"));
            content.setText(message.getContent());
            ViewUtils.applyTextStyle(content, false, message);
        }
    }

    public final class BannerStyleTwo extends BannerRenderer {
        private BannerStyleTwo() {
            super();
        }

        @Override
        public void renderContent(MobPushInAppMessage message) throws Throwable {
            PushLogger.getInstance().debug("ia ban rd two");
            if (!TextUtils.isEmpty(message.getImage())) {
                Bitmap bitmap = ViewUtils.loadBitmap(message.getImage(), true);
                if (ObjectUtils.isNotNull(bitmap)) {
                    RelativeLayout titleContent = (RelativeLayout) view.findViewById(ResHelper.getIdRes(MobSDK.getContext(), "mobpush_banner_content"));
                    titleContent.setVisibility(View.GONE);
                    ImageView image = (ImageView) view.findViewById(ResHelper.getIdRes(MobSDK.getContext(), "mobpush_banner_image_only"));
                    image.setVisibility(View.VISIBLE);
                    image.setImageBitmap(bitmap);
                } else {
                    InAppMessageParser.throwError("banner style two render bitmap null");
                }
            } else {
                InAppMessageParser.throwError("banner style two render Error no image");
            }
        }
    }
}
