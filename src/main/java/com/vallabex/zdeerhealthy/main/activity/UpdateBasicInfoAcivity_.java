/*
 * Builder that starts UpdateBasicInfoAcivity_ by intent. startForResult calls
 * startActivityForResult only when the context is an Activity. Any other context falls back to
 * startActivity, and no result can come back.
 */
package com.vallabex.zdeerhealthy.main.activity;

import android.app.Activity;
import android.content.Context;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;

public final class UpdateBasicInfoAcivity_ extends UpdateBasicInfoAcivity {

    public static class IntentBuilder_ extends ActivityIntentBuilder<UpdateBasicInfoAcivity_.IntentBuilder_> {

        public IntentBuilder_(Context context) {
            super(context, UpdateBasicInfoAcivity_.class);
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
