/*
 * Builder that starts SysMsgActivity_ by intent. startForResult calls startActivityForResult when
 * the context is an Activity. Otherwise it falls back to a plain startActivity, where requestCode
 * has no effect.
 */
package com.vallabex.zdeerhealthy.im.activity;

import android.app.Activity;
import android.content.Context;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;

public final class SysMsgActivity_ extends SysMsgActivity {

    public static class IntentBuilder_ extends ActivityIntentBuilder<SysMsgActivity_.IntentBuilder_> {

        public IntentBuilder_(Context context) {
            super(context, SysMsgActivity_.class);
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
