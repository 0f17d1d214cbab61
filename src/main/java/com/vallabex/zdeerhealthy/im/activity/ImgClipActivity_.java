/*
 * Starts ImgClipActivity_ by intent. intent(context) makes a builder bound to that class, imgPath
 * stores the picture path under the "imgPath" extra that onCreate reads, and startForResult
 * launches the screen.
 */
package com.vallabex.zdeerhealthy.im.activity;

import android.app.Activity;
import android.content.Context;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;

public final class ImgClipActivity_ extends ImgClipActivity {

    public static ImgClipActivity_.IntentBuilder_ intent(Context context) {
        return new ImgClipActivity_.IntentBuilder_(context);
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<ImgClipActivity_.IntentBuilder_> {

        public IntentBuilder_(Context context) {
            super(context, ImgClipActivity_.class);
        }

        public ImgClipActivity_.IntentBuilder_ imgPath(String imgPath) {
            return super.extra("imgPath", imgPath);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Only an Activity can receive a result. Any other Context starts the screen plainly,
            // and requestCode is dropped.
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestCode, null);
            } else {
                context.startActivity(intent);
            }
            return new PostActivityStarter(context);
        }
    }
}
