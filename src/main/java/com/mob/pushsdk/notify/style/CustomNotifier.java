/*
 * Wraps another NotificationSender and gives style-4 push messages custom RemoteViews layouts.
 * sendNotification first asks DH for the app name and ApplicationInfo. In the response it styles
 * the builder and then hands it to the delegate, which does the actual posting. StyleFactory turns
 * the message's custom style type into OneLineStyle, LargeIconStyle or ThreeLineStyle. All three
 * build on BaseStyle, which fills the title, content and background before each subclass adds
 * icons, a timestamp or a button. The background is scaled by a factor taken from PushCache or
 * derived from the device brand and the system font scale.
 */
package com.mob.pushsdk.notify.style;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.mob.MobSDK;
import com.mob.pushsdk.MobPushNotifyMessage;
import com.mob.pushsdk.ack.PushStatReporter;
import com.mob.pushsdk.base.log.PushLogger;
import com.mob.pushsdk.utils.BitmapScaler;
import com.mob.pushsdk.utils.IntentFactory;
import com.mob.pushsdk.utils.ObjectUtils;
import com.mob.pushsdk.utils.PendingIntentHelper;
import com.mob.pushsdk.utils.RomInfo;
import com.mob.pushsdk.utils.TimestampFormatter;
import com.mob.pushsdk.notify.state.NotifyState;
import com.mob.pushsdk.notify.state.NotificationSender;
import com.mob.pushsdk.pushcache.PushCache;
import com.mob.tools.utils.BitmapHelper;
import com.mob.tools.utils.DH;
import com.mob.tools.utils.ResHelper;

import java.io.FileNotFoundException;
import java.util.HashMap;

public class CustomNotifier implements NotificationSender {

    /**
     * Overwritten by applyStyle for every style-4 message with a known type, so it holds the style
     * of the most recent one.
     */
    private CustomViewProvider style;
    private NotificationSender delegate;

    /**
     * The delegate receives the builder after styling, also when styling failed or did not apply.
     */
    public CustomNotifier(NotificationSender delegate) {
        this.delegate = delegate;
    }

    /**
     * Returns the content view for one notification, or null to leave the builder's standard
     * content in place.
     */
    public static interface CustomViewProvider {
        public RemoteViews createRemoteViews(String notifyTag, int notifyId, MobPushNotifyMessage msg) throws FileNotFoundException;
    }

    @Override
    public void sendNotification(final String notifyTag, final int cnt, final Notification.Builder builder, final Bundle bundle) {
        try {
            // Nothing is sent until DH responds with the app name and ApplicationInfo. A throw
            // while building or sending that request is only logged at debug level.
            DH.requester(MobSDK.getContext())
                    .getAppName()
                    .getAInfoForPkg(DH.SyncMtd.getPackageName(), 0)
                    .request(new DH.DHResponder() {

                        @Override
                        public void onResponse(DH.DHResponse res) {
                            String appName = res.getAppName();
                            ApplicationInfo info = res.getAInfoForPkg(0);

                            // Styling errors are swallowed so that the delegate still posts the
                            // notification with its plain content.
                            try {
                                applyStyle(notifyTag, cnt, builder, bundle, appName, info);
                            } catch (Throwable t) {
                                PushLogger.getInstance().error(t);
                            }

                            try {
                                delegate.sendNotification(notifyTag, cnt, builder, bundle);
                            } catch (Exception e) {
                                PushLogger.getInstance().error(e);
                                try {
                                    // Reports the failure with code 11 and a "Custom Notify:"
                                    // prefix, matching how DefaultNotifier reports its own
                                    // failures.
                                    MobPushNotifyMessage msg = (MobPushNotifyMessage) ResHelper.forceCast(bundle.getSerializable("msg"), null);
                                    HashMap<String, String> extrasExtrasMap = new HashMap<String, String>();
                                    extrasExtrasMap.put("msg", "Custom Notify:" + e);
                                    PushStatReporter.getInstance().report(msg, extrasExtrasMap, 11);
                                } catch (Throwable t) {
                                    PushLogger.getInstance().error(t);
                                }
                            }
                        }
                    });
        } catch (Throwable t) {
            PushLogger.getInstance().debug(t);
        }

    }

    /**
     * notifyId here is the cnt passed to sendNotification. The method returns early, leaving the
     * builder untouched, for a missing message, any style other than 4, or a custom style type
     * that StyleFactory does not map.
     */
    private void applyStyle(String notifyTag, int notifyId, Notification.Builder builder, Bundle bundle, String appName,
                            ApplicationInfo info) throws FileNotFoundException {
        MobPushNotifyMessage msg = (MobPushNotifyMessage) bundle.get("msg");
        if (ObjectUtils.isNull(msg)) {
            return;
        }

        if (4 != msg.getStyle()) {
            return;
        }

        style = StyleFactory.createStyle(msg.getCustomStyleType(), appName, info);

        // This is an identity check against the shared EmptyStyle instance that StyleFactory
        // returns for unmapped types.
        if (StyleFactory.getDefaultStyle() == style) {
            return;
        }

        RemoteViews views = style.createRemoteViews(notifyTag, notifyId, msg);
        if (ObjectUtils.isNotNull(views)) {
            // setCustomContentView exists from API 24; older releases take the view through the
            // deprecated setContent.
            if (Build.VERSION.SDK_INT >= 24) {
                builder.setCustomContentView(views);
            } else {
                builder.setContent(views);
            }
        }
    }

    /**
     * Template for the custom layouts. createRemoteViews records the tag, id and style type,
     * inflates the subclass's layout, and fills text and background. It then calls applyExtras for
     * the parts specific to each subclass.
     */
    public static abstract class BaseStyle implements CustomViewProvider {

        public int notificationId;
        public String notificationTag;
        public int customStyleType;
        public String appName;
        public ApplicationInfo appInfo;

        public BaseStyle(String appName, ApplicationInfo info) {
            this.appName = appName;
            this.appInfo = info;
        }

        @Override
        public RemoteViews createRemoteViews(String notifyTag, int notifyId, MobPushNotifyMessage msg) throws FileNotFoundException {
            // These fields must be set before fillTextFields runs. fillBackground calls
            // getTextScale, which in OneLineStyle reads customStyleType, and ThreeLineStyle puts
            // the id and tag into its button intent.
            this.notificationId = notifyId;
            this.notificationTag = notifyTag;
            this.customStyleType = msg.getCustomStyleType();

            RemoteViews remoteViews = new RemoteViews(MobSDK.getContext().getPackageName(), getLayoutRes());
            fillTextFields(remoteViews, msg);
            applyExtras(remoteViews, msg);
            return remoteViews;
        }

        /**
         * The base version only checks its inputs; subclasses call it first and then fill their
         * own views.
         */
        public void applyExtras(RemoteViews views, MobPushNotifyMessage msg) throws FileNotFoundException {
            if (ObjectUtils.isNull(views)) {
                return;
            }

            if (ObjectUtils.isNull(msg)) {
                return;
            }
        }

        /**
         * Factor handed to BitmapScaler when the background is prepared; the base value is 1.0 and
         * subclasses override it.
         */
        public float getTextScale() {
            return 1.0f;
        }

        /**
         * Loads the background from the message's path, scales it by getTextScale and sets it on
         * the mobpush_notification_bg view.
         */
        public void fillBackground(RemoteViews remoteViews, MobPushNotifyMessage msg) {
            if (ObjectUtils.isNull(remoteViews)) {
                return;
            }

            if (ObjectUtils.isNull(msg)) {
                return;
            }

            String pic = msg.getBackGroundPath();
            if (TextUtils.isEmpty(pic)) {   // If user doesn't set a background for custom style notification view, then skip adjusting background
                return;
            }

            Bitmap source = null;
            Bitmap scaledBitmap = null;

            try {
                source = BitmapHelper.getBitmap(pic);
                scaledBitmap = BitmapScaler.scale(source, getTextScale());
                // The source is recycled only once a scaled copy exists; if scaling returns null,
                // the source itself is shown.
                if (ObjectUtils.isNotNull(scaledBitmap)) {
                    source.recycle();
                }
            } catch (Throwable t) {
                // If loading throws, both bitmaps stay null and the image view is still set, with
                // null.
                PushLogger.getInstance().error(t);
            }

            remoteViews.setImageViewBitmap(ResHelper.getResId(MobSDK.getContext(), "id", "mobpush_notification_bg"),
                    ObjectUtils.isNotNull(scaledBitmap) ? scaledBitmap : source);
        }

        /**
         * An empty title or content hides its TextView with GONE rather than leaving a blank row.
         * A color must be a string Color.parseColor accepts, such as "#FF0000". An invalid color
         * is logged as a warning, and the text keeps its layout color.
         */
        private void fillTextFields(RemoteViews remoteViews, MobPushNotifyMessage msg) {
            if (ObjectUtils.isNull(remoteViews)) {
                return;
            }

            if (ObjectUtils.isNull(msg)) {
                return;
            }

            Context context = MobSDK.getContext();
            final String title = msg.getTitle();
            if (!TextUtils.isEmpty(title)) {
                remoteViews.setTextViewText(ResHelper.getResId(context, "id", "mobpush_custom_notification_title_tv"),
                        title);
                try {
                    String hexColor = msg.getTitleColor();
                    if (!TextUtils.isEmpty(hexColor)) {
                        remoteViews.setTextColor(ResHelper.getResId(context, "id", "mobpush_custom_notification_title_tv"), Color.parseColor(hexColor));
                    }
                } catch (Throwable t) {
                    PushLogger.getInstance().warn(t);
                }
            } else {
                remoteViews.setViewVisibility(ResHelper.getResId(context, "id", "mobpush_custom_notification_title_tv"), View.GONE);
            }
            if (!TextUtils.isEmpty(msg.getContent())) {
                remoteViews.setTextViewText(ResHelper.getResId(context, "id", "mobpush_custom_notification_content_tv"),
                        msg.getContent());
                try {
                    String hexColor = msg.getTextColor();
                    if (!TextUtils.isEmpty(hexColor)) {
                        remoteViews.setTextColor(ResHelper.getResId(context, "id", "mobpush_custom_notification_content_tv"), Color.parseColor(hexColor));
                    }
                } catch (Throwable t) {
                    PushLogger.getInstance().warn(t);
                }
            } else {
                remoteViews.setViewVisibility(ResHelper.getResId(context, "id", "mobpush_custom_notification_content_tv"),
                        View.GONE);
            }

            // The background is filled last, after both text fields.
            fillBackground(remoteViews, msg);
        }

        /**
         * Subclasses return a layout id that they look up by name through ResHelper.
         */
        public abstract int getLayoutRes();

    }

    // A empty implementation of custom style notification view
    public static final class EmptyStyle implements CustomViewProvider {

        /**
         * The private constructor leaves StyleFactory's defaultStyle as the only instance, which
         * is what lets applyStyle recognise it by identity.
         */
        private EmptyStyle() {
        }

        @Override
        public RemoteViews createRemoteViews(String notifyTag, int notifyId, MobPushNotifyMessage msg) {
            return null;
        }
    }

    /**
     * Three-line layout with an optional large image and a clickable button whose text and color
     * come from the message.
     */
    public static final class ThreeLineStyle extends BaseStyle {

        public ThreeLineStyle(String appName, ApplicationInfo info) {
            super(appName, info);
        }

        @Override
        public int getLayoutRes() {
            return ResHelper.getResId(MobSDK.getContext(), "layout", "mobpush_notification_custom_three");
        }

        @Override
        public void applyExtras(RemoteViews views, MobPushNotifyMessage msg) throws FileNotFoundException {
            super.applyExtras(views, msg);

            if (ObjectUtils.isNull(views)) {
                return;
            }

            if (ObjectUtils.isNull(msg)) {
                return;
            }

            // The large image view is shown only when the message has an image path, and hidden
            // otherwise.
            if (!TextUtils.isEmpty(msg.getImagePath())) {
                int imageId = ResHelper.getResId(MobSDK.getContext(), "id", "mobpush_custom_large_icon");
                views.setViewVisibility(imageId, View.VISIBLE);
                views.setImageViewBitmap(imageId, BitmapHelper.getBitmap(msg.getImagePath()));
            } else {
                views.setViewVisibility(ResHelper.getResId(MobSDK.getContext(), "id", "mobpush_custom_large_icon"), View.GONE);
            }

            int id = ResHelper.getResId(MobSDK.getContext(), "id", "mobpush_notification_button");
            views.setTextViewText(id, msg.getButtonText());

            // The button broadcast is restricted to this app's package and carries the message
            // plus this notification's id and tag as extras.
            Intent actionIntent = IntentFactory.createIntent("action_mp_btn");
            actionIntent.setPackage(MobSDK.getContext().getPackageName());
            actionIntent.putExtra("msg", msg);
            actionIntent.putExtra("notification_id", notificationId);
            actionIntent.putExtra("notification_tag", notificationTag);
            try {
                String hexColor = msg.getButtonFontColor();
                if (!TextUtils.isEmpty(hexColor)) {
                    views.setTextColor(id, Color.parseColor(hexColor));
                }
            } catch (Throwable t) {
                PushLogger.getInstance().warn(t);
            }
            // NotifyState.nextId gives each PendingIntent a new request code. Without it,
            // FLAG_UPDATE_CURRENT would overwrite the extras of an earlier notification's button
            // that shares the same action.
            views.setOnClickPendingIntent(id, PendingIntentHelper.getBroadcast(MobSDK.getContext(), NotifyState.nextId(), actionIntent, PendingIntent.FLAG_UPDATE_CURRENT));
        }

        /**
         * A positive scale cached in PushCache for style 3 wins. Without one, the first brand
         * check multiplies fontScale by 1.1 up to 1.0 and by 1.0 above, then divides by 3.5, so
         * 1.0 gives 1.1 / 3.5 ≈ 0.314. The second brand divides fontScale by 3.2 up to 1.0 and by
         * 3.5 above, so 1.0 gives 0.3125. Every other brand gets 1.0. If reading the configuration
         * throws, the non-positive cached value is returned.
         */
        @Override
        public float getTextScale() {
            String brand = RomInfo.getInstance().getBrand();
            float defaultTextScale = PushCache.getStyleTextScale(3);

            if (defaultTextScale > 0) {
                return defaultTextScale;
            }

            try {
                if ("oppo".equalsIgnoreCase(brand) || "OnePlus".equalsIgnoreCase(brand)) {
                    float fontScale = MobSDK.getContext().getResources().getConfiguration().fontScale;
                    float magicScale;
                    if (fontScale <= 1) {
                        magicScale = fontScale * 1.1f;
                    } else {
                        magicScale = fontScale * 1.0f;
                    }
                    return magicScale / 3.5f;
                }

                if ("vivo".equalsIgnoreCase(brand)) {
                    float fontScale = MobSDK.getContext().getResources().getConfiguration().fontScale;
                    float magicScale = fontScale * 1.0f;
                    return fontScale <= 1 ? magicScale / 3.2f : magicScale / 3.5f;
                }
                return super.getTextScale();
            } catch (Throwable t) {
                PushLogger.getInstance().error(t);
            }
            return defaultTextScale;
        }
    }

    /**
     * Single-row layout with a small icon, the app name and a timestamp beside the text; the large
     * icon is hidden.
     */
    public static class OneLineStyle extends BaseStyle {

        public OneLineStyle(String appName, ApplicationInfo info) {
            super(appName, info);
        }

        @Override
        public int getLayoutRes() {
            return ResHelper.getResId(MobSDK.getContext(), "layout", "mobpush_notification_custom_one");
        }

        @Override
        public void applyExtras(RemoteViews views, MobPushNotifyMessage msg) throws FileNotFoundException {
            super.applyExtras(views, msg);

            Context context = MobSDK.getContext();
            // A local small-icon path comes first. Otherwise an empty or http(s) value falls back
            // to the app icon, and any other value is treated as a resource name.
            String smallIconPath = msg.getSmallIconPath();
            String smallIconVal = msg.getSmallIconUrl();
            // 20 dp, converted to pixels, bounds the small icon in both width and height.
            int width = ResHelper.dipToPx(context, 20);
            if (!TextUtils.isEmpty(smallIconPath)) {
                int iconId = ResHelper.getResId(context, "id", "mobpush_custome_small_icon");
                Bitmap smallIcon = BitmapHelper.getBitmapByCompressSize(smallIconPath, width, width);
                views.setImageViewBitmap(iconId, smallIcon);
            } else {
                if (TextUtils.isEmpty(smallIconVal) || (smallIconVal.startsWith("http://") || smallIconVal.startsWith("https://"))) {  // If user doesn't set a small icon for this custom style, use
                    // the app's icon
                    int appIcon = 0;
                    try {
                        // A notify icon configured in PushCache (1 or higher) overrides the
                        // application's own icon. If appInfo is null, the exception leaves appIcon
                        // at 0 and the icon view is hidden.
                        appIcon = PushCache.getNotifyIcon() < 1 ? this.appInfo.icon
                                : PushCache.getNotifyIcon();
                    } catch (Throwable t) {
                        PushLogger.getInstance().debug(t);
                    }
                    int iconId = ResHelper.getResId(context, "id", "mobpush_custome_small_icon");
                    if (appIcon > 0) {
                        views.setImageViewResource(iconId, appIcon);
                    } else {
                        views.setViewVisibility(iconId, View.GONE);
                    }
                } else {
                    Bitmap smallIcon;
                    int iconId;
                    // The name is looked up as a raw resource first, and through getBitmapRes only
                    // when no raw id is found.
                    int icon = ResHelper.getRawRes(MobSDK.getContext(), smallIconVal);
                    if (icon < 1) {
                        icon = ResHelper.getBitmapRes(MobSDK.getContext(), smallIconVal);
                    }
                    try {
                        smallIcon = BitmapScaler.decodeScaled(icon, width, width);
                    } catch (Throwable e) {
                        smallIcon = BitmapFactory.decodeResource(MobSDK.getContext().getResources(), icon);
                    }
                    iconId = ResHelper.getResId(context, "id", "mobpush_custome_small_icon");
                    views.setImageViewBitmap(iconId, smallIcon);
                }
            }

            // Hidden here; LargeIconStyle shows this view again after this method returns.
            int dynamicIconId = ResHelper.getResId(MobSDK.getContext(), "id", "mobpush_custom_large_icon");
            views.setViewVisibility(dynamicIconId, View.GONE);

            views.setTextViewText(ResHelper.getResId(context, "id", "mobpush_custome_app_name_tv"), appName);
            views.setTextViewText(ResHelper.getResId(context, "id", "mobpush_custome_timestamp"),
                    TimestampFormatter.formatDate("/"));

            try {
                if (TextUtils.isEmpty(msg.getBackGroundPath())) {
                    // Without a background image, the root item gets 12 dp horizontal and 8 dp
                    // vertical padding.
                    views.setViewPadding(ResHelper.getResId(context, "id", "notification_item_custome_one"), ResHelper.dipToPx(context, 12), ResHelper.dipToPx(context, 8), ResHelper.dipToPx(context, 12), ResHelper.dipToPx(context, 8));
                }
            } catch (Throwable t) {
                PushLogger.getInstance().error(t);
            }
        }

        /**
         * Uses the cached scale for this instance's customStyleType, which createRemoteViews sets
         * before fillBackground asks for it. Without a positive cached value, the first brand
         * check multiplies fontScale by 1.1 below 1.0 and by 0.9 otherwise, then divides by 3.5,
         * so 1.0 gives 0.9 / 3.5 ≈ 0.257. The second brand uses 1.2 below 1.0 and 1.0 otherwise,
         * divided by 4, so 0.85 gives 1.02 / 4 = 0.255. Other brands get 1.0.
         */
        @Override
        public float getTextScale() {
            String brand = RomInfo.getInstance().getBrand();
            float defaultTextScale = PushCache.getStyleTextScale(customStyleType);
            if (defaultTextScale > 0) {
                return defaultTextScale;
            }
            try {
                if ("oppo".equalsIgnoreCase(brand) || "OnePlus".equalsIgnoreCase(brand)) {
                    float fontScale = MobSDK.getContext().getResources().getConfiguration().fontScale;
                    float magicScale;
                    if (fontScale < 1) {
                        magicScale = fontScale * 1.1f;
                    } else {
                        magicScale = fontScale * 0.9f;
                    }
                    return magicScale / 3.5f;
                }

                if ("vivo".equalsIgnoreCase(brand)) {
                    float fontScale = MobSDK.getContext().getResources().getConfiguration().fontScale;
                    float magicScale;
                    if (fontScale < 1) {
                        magicScale = fontScale * 1.2f;
                    } else {
                        magicScale = fontScale * 1.0f;
                    }
                    return magicScale / 4f;
                }
                return super.getTextScale();
            } catch (Throwable t) {
                PushLogger.getInstance().error(t);
            }
            return defaultTextScale;

        }
    }

    /**
     * Reuses the one-line layout and adds the message's image as a large icon.
     */
    public static final class LargeIconStyle extends OneLineStyle {

        public LargeIconStyle(String appName, ApplicationInfo info) {
            super(appName, info);
        }

        @Override
        public void applyExtras(RemoteViews views, MobPushNotifyMessage msg) throws FileNotFoundException {
            super.applyExtras(views, msg);

            final int largeIconId = ResHelper.getResId(MobSDK.getContext(), "id", "mobpush_custom_large_icon");
            // Reverses the GONE that OneLineStyle set, then hides the view again if the message
            // has no image path.
            views.setViewVisibility(largeIconId, View.VISIBLE);

            String imagePath = msg.getImagePath();
            if (!TextUtils.isEmpty(imagePath)) {
                views.setImageViewBitmap(largeIconId, BitmapHelper.getBitmap(imagePath));
            } else {
                views.setViewVisibility(largeIconId, View.GONE);
            }
        }
    }

    /**
     * Maps custom style types 1, 2 and 3 to one-line, large-icon and three-line styles, making a
     * new instance on each call. Any other value returns the shared EmptyStyle.
     */
    public static final class StyleFactory {

        private final static CustomViewProvider defaultStyle = new EmptyStyle();

        public static CustomViewProvider getDefaultStyle() {
            return defaultStyle;
        }

        public static CustomViewProvider createStyle(int styleType, String appName, ApplicationInfo info) {
            switch (styleType) {
                case 1:
                    return new OneLineStyle(appName, info);
                case 3:
                    return new ThreeLineStyle(appName, info);
                case 2:
                    return new LargeIconStyle(appName, info);
                default:
                    return defaultStyle;
            }
        }
    }


}
