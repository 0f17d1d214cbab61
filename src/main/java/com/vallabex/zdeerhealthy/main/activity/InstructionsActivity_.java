/*
 * Terms-of-use screen built on InstructionsActivity using the AndroidAnnotations view notifier.
 * onCreate makes this instance's notifier current, runs the base creation, restores the previous
 * notifier and then sets the instructions layout. Each setContentView overload forwards to the
 * base or to the delegate and then fires the notifier, which calls onViewChanged to show the back
 * button and the terms-of-use title. The nested builder starts the screen, asking for a result
 * only when its context is an Activity.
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

public final class InstructionsActivity_ extends InstructionsActivity implements HasViews, OnViewChangedListener {


    /**
     * Per-instance notifier; listeners registered while it is the current notifier are called when
     * notifyViewChanged fires.
     */
    public final OnViewChangedNotifier lifecycleHelper = new OnViewChangedNotifier();

    @Override
    public <T extends View> T internalFindViewById(int viewId) {
        // Views are resolved through getDelegate(), which holds the content set by the
        // setContentView overloads below.
        return getDelegate().findViewById(viewId);
    }

    @Override
    public void onViewChanged(HasViews provider) {
        this.showBackButton();
        this.showTitleRes(R.string.app__terms_of_use);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Make this activity's notifier the current one while the base class is created
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(lifecycleHelper);
        // The listener goes into lifecycleHelper because that notifier was just made current;
        // after the restore below, this listener stays attached to this instance's notifier.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Any of the three setContentView overloads ends in lifecycleHelper.notifyViewChanged(this), so the layout
        // is bound and n runs after it.
        setContentView(R.layout.activity_instructions);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        // This overload sets the content on the delegate directly instead of calling super, then
        // notifies like the other two overloads.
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
            // Only an Activity can receive a result, so any other context starts the screen
            // plainly and requestCode is dropped.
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
            // Targets InstructionsActivity_ so the notifier wiring above runs when the screen
            // opens.
            super(context, InstructionsActivity_.class);
        }

    }

}
