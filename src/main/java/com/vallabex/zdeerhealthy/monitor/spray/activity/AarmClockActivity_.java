/*
 * This subclass is the one that actually runs. It binds the views, attaches the row click handlers
 * and then calls afterViews. Binding is driven by an OnViewChangedNotifier: onCreate registers
 * this activity while its own notifier is current, and setContentView later fires that notifier,
 * which leads to onViewChanged.
 */
package com.vallabex.zdeerhealthy.monitor.spray.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.pmx.pfhealthly.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AarmClockActivity_ extends AarmClockActivity implements HasViews, OnViewChangedListener {

    public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration must happen while this instance's notifier is current so that the listener
        // lands on it; the previous notifier is then restored so any outer notifier stays intact.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This call comes after super.onCreate; its override fires notifyViewChanged, so views are
        // bound only at this point.
        setContentView(R.layout.activity_aarm_clock);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int viewId) {
        return getDelegate().findViewById(viewId);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The order must match ALARM_KEYS: index 0 is the morning and index 1 the afternoon.
        timeTexts[0] = hasViews.internalFindViewById(R.id.tv_morningTime);
        timeTexts[1] = hasViews.internalFindViewById(R.id.tv_afternoonTime);
        int[] rows = {R.id.rl_morning, R.id.rl_afternoon};
        for (int i = 0; i < rows.length; i++) {
            // A fixed copy of the loop index, so each anonymous click listener keeps its own slot.
            final int index = i;
            View row = hasViews.internalFindViewById(rows[i]);
            if (row != null) {
                row.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        AarmClockActivity_.this.onAlarmClick(index);
                    }
                });
            }
        }
        // afterViews runs last, so that timeTexts is already filled.
        afterViews();
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<AarmClockActivity_.IntentBuilder_> {

        public IntentBuilder_(Context context) {
            super(context, AarmClockActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Only an Activity context can receive a result; any other context just starts the
            // screen.
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestCode, null);
            } else {
                context.startActivity(intent);
            }
            return new PostActivityStarter(context);
        }
    }
}
