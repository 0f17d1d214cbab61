/*
 * Adds view binding and setup to SleepSetActivity. onCreate registers this activity with an
 * OnViewChangedNotifier, and each setContentView override fires it so onViewChanged runs once the
 * layout's views exist. onViewChanged looks up each row, text and icon by id, routes the row
 * clicks to onSettingClick, fills the picker option lists and starts a load of the saved settings.
 * loadSettings is overridden to run the parent's load on the UI thread 200 ms later.
 * IntentBuilder_ builds the Intent that opens this screen.
 */
package com.vallabex.zdeerhealthy.monitor.sleep.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pmx.pfhealthly.R;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SleepSetActivity_ extends SleepSetActivity
    implements HasViews, OnViewChangedListener
{

    public static final int DEFAULT_VALUE;
    /**
     * Holds this activity as the listener that each setContentView call notifies.
     */
    public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    static {
        DEFAULT_VALUE = 0;
    }

    public SleepSetActivity_() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This notifier is made current only around super.onCreate, so
        // registerOnViewChangedListener adds this activity to it. The previous notifier is
        // restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout goes through the override below, which triggers onViewChanged. Views
        // are therefore bound after super.onCreate has set bleManager.
        setContentView(R.layout.activity_sleep_set);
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
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast to the caller's type. A wrong type shows up as a ClassCastException where
        // the result is cast, and an id not in the layout gives null.
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A field is null when its id is not in the layout, and click listeners are attached only
        // to views that were found.
        deviceInitLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_init));
        userIdLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_userId));
        userAgeLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_userAge));
        userSexLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_userSex));
        lowSpoLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_lowSpo));
        lowPrLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_lowPr));
        highPrLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_highPr));
        brightnessLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_brightness));
        backlightTimeLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_backlightTime));
        alarmLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_alarm));
        userIdText = ((TextView) hasViews.internalFindViewById(R.id.tv_userId));
        ageText = ((TextView) hasViews.internalFindViewById(R.id.tv_age));
        sexText = ((TextView) hasViews.internalFindViewById(R.id.tv_sex));
        lowSpoText = ((TextView) hasViews.internalFindViewById(R.id.tv_lowSpo));
        lowPrText = ((TextView) hasViews.internalFindViewById(R.id.tv_lowPr));
        highPrText = ((TextView) hasViews.internalFindViewById(R.id.tv_highPr));
        brightnessText = ((TextView) hasViews.internalFindViewById(R.id.tv_brightness));
        backlightTimeText = ((TextView) hasViews.internalFindViewById(R.id.tv_backlight_time));
        alarmIcon = ((ImageView) hasViews.internalFindViewById(R.id.iv_more3));
        alarmPrIcon = ((ImageView) hasViews.internalFindViewById(R.id.iv_more9));
        // The second alarm row is not kept in a field; it only gets a click handler.
        View view_alarm_pr = hasViews.internalFindViewById(R.id.rl_alarm_pr);
        if (deviceInitLayout!= null) {
            deviceInitLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    SleepSetActivity_.this.onSettingClick(view);
                }

            });
        }
        if (userIdLayout!= null) {
            userIdLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    SleepSetActivity_.this.onSettingClick(view);
                }

            });
        }
        if (userAgeLayout!= null) {
            userAgeLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    SleepSetActivity_.this.onSettingClick(view);
                }

            });
        }
        if (userSexLayout!= null) {
            userSexLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    SleepSetActivity_.this.onSettingClick(view);
                }

            });
        }
        if (lowSpoLayout!= null) {
            lowSpoLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    SleepSetActivity_.this.onSettingClick(view);
                }

            });
        }
        if (lowPrLayout!= null) {
            lowPrLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    SleepSetActivity_.this.onSettingClick(view);
                }

            });
        }
        if (highPrLayout!= null) {
            highPrLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    SleepSetActivity_.this.onSettingClick(view);
                }

            });
        }
        if (brightnessLayout!= null) {
            brightnessLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    SleepSetActivity_.this.onSettingClick(view);
                }

            });
        }
        if (backlightTimeLayout!= null) {
            backlightTimeLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    SleepSetActivity_.this.onSettingClick(view);
                }

            });
        }
        if (alarmLayout!= null) {
            alarmLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    SleepSetActivity_.this.onSettingClick(view);
                }

            });
        }
        if (view_alarm_pr!= null) {
            view_alarm_pr.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    SleepSetActivity_.this.onSettingClick(view);
                }

            });
        }
        showBackButton();
        showTitleRes(R.string.sleep_watch_settings);
        sexOptions.add(getString(R.string.sleep_watch_man));
        sexOptions.add(getString(R.string.sleep_watch_woman));
        backlightOptions.add("10s");
        backlightOptions.add("30s");
        backlightOptions.add("60s");
        backlightOptions.add("120s");
        backlightOptions.add(getString(R.string.sleep_watch_light));
        // The load is posted with a delay and runs only after this method returns. So the age,
        // lowSpo and PR lists built below are already full when the selection indices are worked
        // out.
        loadSettings();
        // Builds ages 1 to 100 (100 items), lowSpo 70 to 94 (25 items) and PR 25 to 250 (226
        // items). The offsets in onItemSelect depend on these start values.
        for (int i = 1; (i <= 100); i ++) {
            ageOptions.add(("" + i));
        }
        for (int i = 70; (i <= 94); i ++) {
            lowSpoOptions.add(("" + i));
        }
        for (int i = 25; (i <= 250); i ++) {
            prOptions.add(("" + i));
        }
    }

    // Loads the saved settings on the UI thread after a 200 ms delay.
    @Override
    public void loadSettings() {
        // Every call is delayed this way, including the one from onDataReceived. The parent's
        // method is called through super, so this override does not post itself again.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                SleepSetActivity_.super.loadSettings();
            }

        }
        , 200L);
    }

    /**
     * Builds the Intent for SleepSetActivity_ from a caller's context.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<SleepSetActivity_.IntentBuilder_>
    {

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Only an Activity can receive a result. From any other context the requestCode is
            // dropped and a plain start is used.
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                activity.startActivityForResult(intent, requestCode, null);
            } else {
                context.startActivity(intent);
            }
            return new PostActivityStarter(context);
        }

        public IntentBuilder_(Context context) {
            super(context, SleepSetActivity_.class);
        }

    }

}
