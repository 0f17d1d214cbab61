/*
 * Shows the introduction screen. onCreate registers the activity on its own notifier, and setting
 * the activity_train_introduce layout fires onViewChanged, which only adds the back button and a
 * fixed, visible title. No views are bound and no intent data is read. IntentBuilder_ starts this
 * activity, and starts it for a result when the context is an Activity.
 */
package com.vallabex.zdeerhealthy.monitor.highoxygen.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.pmx.pfhealthly.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TrainIntroduceActivity_
    extends TrainIntroduceActivity
    implements HasViews, OnViewChangedListener
{

    public static final int INIT_MARKER;

    public final OnViewChangedNotifier viewHelper;

    static
    {
        INIT_MARKER = 0;
    }

    public TrainIntroduceActivity_()
    {
        viewHelper = new OnViewChangedNotifier();
    }

    @Override
    public <T extends View> T internalFindViewById(int i)
    {
        return getDelegate().findViewById(i);
    }

    @Override
    public void onViewChanged(HasViews viewfinder)
    {
        // Runs on every setContentView call and only sets up the title bar.
        showBackButton();
        titleText.setVisibility(0);
        titleText.setText("\u9AD8\u539F\u547C\u5438\u8BAD\u7EC3");
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        OnViewChangedNotifier notifier = viewHelper;
        // Use this activity's notifier while the base class is created, then restore the previous one
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        // Registration lands on viewHelper because it is the current notifier at this point.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout fires viewHelper, which runs onViewChanged.
        setContentView(R.layout.activity_train_introduce);
    }

    @Override
    public void setContentView(int i)
    {
        // Each overload notifies after inflating, so the title setup runs against the new layout.
        super.setContentView(i);
        viewHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view)
    {
        super.setContentView(view);
        viewHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutparams)
    {
        getDelegate().setContentView(view, layoutparams);
        viewHelper.notifyViewChanged(this);
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_>
    {

        @Override
        public PostActivityStarter startForResult(int i)
        {
            Context context = this.context;
            // Non-Activity contexts use startActivity, and the request code i is dropped.
            if (context instanceof Activity)
            {
                Activity activity = (Activity)context;
                Intent intent = this.intent;
                activity.startActivityForResult(intent, i, null);
            } else
            {
                context.startActivity(this.intent);
            }
            return new PostActivityStarter(this.context);
        }

        public IntentBuilder_(Context context1)
        {
            super(context1, TrainIntroduceActivity_.class);
        }
    }

}
