// Stand-in for the MobPush SDK (com.mob.pushsdk, Mob's own repository, not served here): sizes,
// images and text styles for the in-app message views.
package com.mob.pushsdk.inapp.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import com.mob.MobSDK;
import com.mob.pushsdk.MobPushInAppMessage;
import com.mob.pushsdk.base.log.PushLogger;

public class ViewUtils {

    public static int dpToPx(int dp) {
        return Math.round(dp * MobSDK.getContext().getResources().getDisplayMetrics().density);
    }

    public static int screenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int screenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Decodes a local image (a path or a file:// uri); remote images are not downloaded by this
     * stand-in and give null. With fitScreen a wider image is scaled down to the screen width.
     */
    public static Bitmap loadBitmap(String image, boolean fitScreen) {
        if (TextUtils.isEmpty(image) || image.startsWith("http://") || image.startsWith("https://")) {
            PushLogger.getInstance().debug("ia image not local: " + image);
            return null;
        }
        String path = image.startsWith("file://") ? Uri.parse(image).getPath() : image;
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        int width = screenWidth(MobSDK.getContext());
        if (bitmap != null && fitScreen && bitmap.getWidth() > width) {
            int height = Math.max(1, bitmap.getHeight() * width / bitmap.getWidth());
            bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
        }
        return bitmap;
    }

    /** Colour, size (sp), alignment (1 centre, 2 end, else start) and bold of the title or content. */
    public static void applyTextStyle(TextView view, boolean title, MobPushInAppMessage message) {
        String color = title ? message.getTitleColor() : message.getContentColor();
        int size = title ? message.getTitleSize() : message.getContentSize();
        int align = title ? message.getTitleAlign() : message.getContentAlign();
        boolean bold = title ? message.isTitleBold() : message.isContentBold();
        try {
            if (!TextUtils.isEmpty(color)) {
                view.setTextColor(Color.parseColor(color));
            }
        } catch (IllegalArgumentException e) {
            PushLogger.getInstance().debug(e);
        }
        if (size > 0) {
            view.setTextSize(size);
        }
        if (align == 1) {
            view.setGravity(Gravity.CENTER_HORIZONTAL);
        } else if (align == 2) {
            view.setGravity(Gravity.END);
        }
        view.getPaint().setFakeBoldText(bold);
    }
}
