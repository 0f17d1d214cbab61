/*
 * Builder that starts PhotoSelectActivityNew_ by intent. startForResult asks for a result only
 * when the context is an Activity, since only an Activity can receive one; otherwise it starts the
 * screen plainly and requestCode is lost.
 */
package com.vallabex.zdeerhealthy.im.activity;

import android.app.Activity;
import android.content.Context;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;

public final class PhotoSelectActivityNew_ extends PhotoSelectActivityNew {

    public static class IntentBuilder_ extends ActivityIntentBuilder<PhotoSelectActivityNew_.IntentBuilder_> {

        public IntentBuilder_(Context context) {
            super(context, PhotoSelectActivityNew_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestCode, null);
            } else {
                context.startActivity(intent);
            }
            return new PostActivityStarter(context);
        }
    }
}
