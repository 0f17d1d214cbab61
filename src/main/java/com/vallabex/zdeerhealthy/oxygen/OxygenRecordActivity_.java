/*
 * Completes OxygenRecordActivity. onCreate registers this activity with its own
 * OnViewChangedNotifier during the base onCreate, then sets activity_oxygen_record. Each
 * setContentView call triggers onViewChanged, which shows the back button and the history title.
 * IntentBuilder_ launches the screen, with or without a result depending on the context.
 */
package com.vallabex.zdeerhealthy.oxygen;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.pmx.pfhealthly.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OxygenRecordActivity_ extends OxygenRecordActivity
    implements HasViews, OnViewChangedListener
{

    public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped only around super.onCreate and then restored, so the
        // registration lands on this instance's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_oxygen_record);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return getDelegate().findViewById(id);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after every setContentView overload makes onViewChanged run again each time
        // the content changes.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The title and back button are set here, once the layout exists, rather than in onCreate.
        showBackButton();
        showTitleRes(R.string.history_record);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<OxygenRecordActivity_ .IntentBuilder_> {

        public IntentBuilder_(Context context) {
            super(context, OxygenRecordActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            Context context_ = context;
            // Without an Activity context the intent starts without a result, and requestCode goes
            // unused.
            if (context_ instanceof Activity) {
                Activity activity = (Activity) context_;
                activity.startActivityForResult(intent, requestCode, null);
            } else {
                context_.startActivity(intent);
            }
            return new PostActivityStarter(context);
        }

    }

}
