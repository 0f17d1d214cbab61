/*
 * Binds the assessment monitor layout to AssessMonitorActivity and delays three of its repeating
 * steps. onCreate makes injector the current notifier and registers this activity with it, runs
 * the base onCreate, puts the previous notifier back, then sets the layout. Each setContentView
 * override then calls notifyViewChanged, which runs onViewChanged here to look up the views,
 * create timeFormatter and set the starting UI. tickProgress, animateElapsedTicks and
 * countDownDialogTick do not run their base method at once; each posts it to the UI thread after a
 * fixed delay, all under one id.
 */
package com.vallabex.zdeerhealthy.monitor.allevik.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.main.widget.CirclePercentViewNew;
import com.vallabex.zdeerhealthy.oxygen.widget.FillChartScrollView;

import app.util.TimeFormatter;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Binds the assessment monitor layout to the fields of AssessMonitorActivity and runs its timed
 * steps on the UI thread under the "AssessMonitorActivity" id, which the base cancels on reset.
 */
public final class AssessMonitorActivity_ extends AssessMonitorActivity implements HasViews, OnViewChangedListener {

    /**
     * Receives this activity as its listener during onCreate. Each notifyViewChanged runs
     * onViewChanged again, so the view fields are looked up anew after every setContentView.
     */
    public final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Looks views up through the AppCompat delegate, the same delegate that
        // setContentView(View, LayoutParams) fills.
        return getDelegate().findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // Each cast throws ClassCastException if the id belongs to a different view type. An id
        // absent from the layout leaves its field null.
        chartView = (FillChartScrollView) finder.internalFindViewById(R.id.mFillChartScrollView);
        statusText = (TextView) finder.internalFindViewById(R.id.tv_tips);
        timeText = (TextView) finder.internalFindViewById(R.id.tv_time);
        pressureText = (TextView) finder.internalFindViewById(R.id.tv_Percentage);
        secondsText = (TextView) finder.internalFindViewById(R.id.tv_controlTime);
        modeText = (TextView) finder.internalFindViewById(R.id.tv_mode);
        toggleText = (TextView) finder.internalFindViewById(R.id.tv_switch);
        progressBar = (ProgressBar) finder.internalFindViewById(R.id.sbProgress);
        powerIcon = (ImageView) finder.internalFindViewById(R.id.iv_notice);
        percentView = (CirclePercentViewNew) finder.internalFindViewById(R.id.cpv);

        // A fresh TimeFormatter is created every time the layout is set or replaced.
        timeFormatter = new TimeFormatter();
        // Called only after every view field above has been assigned.
        updatePowerIcon();
        setVoiceMute(false);
        // The screen opens waiting for the probe to be filled, the same state action 0x07 resets to.
        statusText.setText(getString(R.string.pelvic_floor_assess_inflation));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // route view-change notifications to this activity while the base class initialises
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(injector);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        // Listeners registered after this point go to the previous notifier, not to injector.
        // Binding still works because each setContentView calls injector directly.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after the base onCreate has returned.
        setContentView(R.layout.activity_assess_monitor);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        injector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        injector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        getDelegate().setContentView(view, params);
        injector.notifyViewChanged(this);
    }

    // One progress step per second.
    @Override
    public void tickProgress() {
        // Returns at once, and the base method runs 1000 ms later on the UI thread. If that method
        // calls tickProgress again, the call comes back through this override, so each repeat
        // waits the same delay.
        UiThreadExecutor.runTask("AssessMonitorActivity", new Runnable() {
            @Override
            public void run() {
                AssessMonitorActivity_.super.tickProgress();
            }
        }, 1000L);
    }

    // One chart step per 100 ms.
    @Override
    public void animateElapsedTicks() {
        // Uses the same id as the other two tasks, so a single cancel by that id stops all three
        // pending steps.
        UiThreadExecutor.runTask("AssessMonitorActivity", new Runnable() {
            @Override
            public void run() {
                AssessMonitorActivity_.super.animateElapsedTicks();
            }
        }, 100L);
    }

    // The countdown dialog counts down once per second.
    @Override
    public void countDownDialogTick() {
        // Same deferral as tickProgress: a repeat made from the base method is delayed by this
        // override again.
        UiThreadExecutor.runTask("AssessMonitorActivity", new Runnable() {
            @Override
            public void run() {
                AssessMonitorActivity_.super.countDownDialogTick();
            }
        }, 1000L);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<AssessMonitorActivity_.IntentBuilder_> {

        public IntentBuilder_(Context context) {
            super(context, AssessMonitorActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Only an Activity receives the result. Other contexts start the screen plainly, and
            // requestCode is ignored.
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestCode, null);
            } else {
                context.startActivity(intent);
            }
            return new PostActivityStarter(context);
        }
    }
}
