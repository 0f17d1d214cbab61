/*
 * Reminder screen opened from the account deletion screen. onCreate makes this instance's notifier
 * current, creates the base, restores the previous notifier and sets the tips layout. The
 * notification from that layout shows the back button and the title. It binds no views, and the
 * nested builder starts it, asking for a result only from an Activity context.
 */
package com.vallabex.zdeerhealthy.main.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.pmx.pfhealthly.R;


import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LogoutTipsActivity_ extends LogoutTipsActivity implements HasViews, OnViewChangedListener {


    public final OnViewChangedNotifier lifecycleHelper = new OnViewChangedNotifier();


    /**
     * Called after each setContentView overload; it only touches the title bar.
     */
    @Override
    public void onViewChanged(HasViews provider) {

        this.showBackButton();
        this.titleText.setVisibility(View.VISIBLE);
        this.titleText.setText("重要提醒");

    }

    @Override
    public <T extends View> T internalFindViewById(int viewId) {
        return getDelegate().findViewById(viewId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Make this activity's notifier the current one while the base class is created
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(lifecycleHelper);
        // Registered while lifecycleHelper is current, so the later setContentView reaches
        // onViewChanged.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_logout_tips);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        getDelegate().setContentView(view, params);
        this.lifecycleHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(int resId) {
        super.setContentView(resId);
        this.lifecycleHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.lifecycleHelper.notifyViewChanged(this);
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            Context context = this.context;
            // Only an Activity can receive a result; other contexts start the screen without
            // requestCode.
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                Intent intent = this.intent;
                activity.startActivityForResult(intent, requestCode, null);
            } else {
                context.startActivity(this.intent);
            }
            return new PostActivityStarter(this.context);
        }

        public IntentBuilder_(Context context) {
            super(context, LogoutTipsActivity_.class);
        }

    }

}
