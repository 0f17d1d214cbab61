/*
 * Builder that starts PhotoSelectActivity_ by intent. startForResult asks for a result only when
 * the context is an Activity, and the screen's RESULT_OK reaches only such a caller.
 */
package com.vallabex.zdeerhealthy.im.activity;

import android.app.Activity;
import android.content.Context;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;

public final class PhotoSelectActivity_ extends PhotoSelectActivity {

    public static class IntentBuilder_ extends ActivityIntentBuilder<PhotoSelectActivity_.IntentBuilder_> {

        public IntentBuilder_(Context context) {
            super(context, PhotoSelectActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestCode, null);
            } else {
                // A non-Activity context cannot take a result, so requestCode is dropped here.
                context.startActivity(intent);
            }
            return new PostActivityStarter(context);
        }
    }
}
