// Stand-in for the MobPush SDK (com.mob.pushsdk, Mob's own repository, not served here): bitmap scaling.
package com.mob.pushsdk.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.mob.MobSDK;

public class BitmapScaler {

    /** A copy scaled by the factor; null when there is no source or the factor is not positive. */
    public static Bitmap scale(Bitmap source, float factor) {
        if (source == null || factor <= 0) {
            return null;
        }
        int w = Math.max(1, Math.round(source.getWidth() * factor));
        int h = Math.max(1, Math.round(source.getHeight() * factor));
        return Bitmap.createScaledBitmap(source, w, h, true);
    }

    public static Bitmap decodeScaled(int resId, int width, int height) {
        Bitmap source = BitmapFactory.decodeResource(MobSDK.getContext().getResources(), resId);
        return Bitmap.createScaledBitmap(source, width, height, true);
    }
}
