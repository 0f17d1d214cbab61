// Stand-in for MobTools (com.mob.tools, Mob's own repository, not served here): decodes local image
// files, whole or down-sampled to a size.
package com.mob.tools.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileNotFoundException;

public class BitmapHelper {

    public static Bitmap getBitmap(String path) throws FileNotFoundException {
        checkFile(path);
        return BitmapFactory.decodeFile(path);
    }

    /** Decodes with the largest power-of-two sample size that keeps both sides at least w x h. */
    public static Bitmap getBitmapByCompressSize(String path, int width, int height) throws FileNotFoundException {
        checkFile(path);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (width > 0 && height > 0
                && options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    private static void checkFile(String path) throws FileNotFoundException {
        if (path == null || !new File(path).isFile()) {
            throw new FileNotFoundException(path);
        }
    }
}
