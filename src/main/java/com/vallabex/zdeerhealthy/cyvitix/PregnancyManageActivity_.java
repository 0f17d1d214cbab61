/*
 * Binds PregnancyManageActivity to its layout through the AndroidAnnotations view-change notifier.
 * onCreate installs this instance's notifier while the parent's onCreate runs, then sets the
 * layout. Setting the layout fires onViewChanged, which finds the views, sets up the title bar and
 * builds the 281 day labels. showWeek is rerouted so the parent's version always runs on the UI
 * thread. IntentBuilder_ builds the intent that opens this activity.
 */
package com.vallabex.zdeerhealthy.cyvitix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.cyvitix.widget.HorizontalDateSelecterView;

import app.ui.fetal.PregnancyWeeksOpenListener;


import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PregnancyManageActivity_ extends PregnancyManageActivity implements HasViews, OnViewChangedListener {
    /**
     * Holds 0, assigned in the static initializer below.
     */
    public static final int DEFAULT_VALUE;
    public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    static {
        DEFAULT_VALUE = 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installing this instance's notifier means listeners registered during the parent's
        // onCreate attach here. The previous notifier is restored afterwards so other objects are
        // unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after the parent's onCreate. The overridden setContentView then notifies listeners,
        // which triggers onViewChanged once the views exist.
        this.setContentView(R.layout.activity_pregnancy_manage);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView variant notifies after inflating, so onViewChanged can find the new
        // views.
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so the caller's expected type must match the view's real class or
        // a ClassCastException occurs at the call site.
        return (T) this.findViewById(id);
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<PregnancyManageActivity_.IntentBuilder_> {

        public IntentBuilder_(Context context) {
            super(context, PregnancyManageActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Only an Activity can receive a result. Any other context starts the activity
            // normally and requestCode is dropped.
            if(this.context instanceof Activity) {
                Activity activity = (Activity)this.context;
                Intent intent = this.intent;
                activity.startActivityForResult(intent, requestCode, null);
            } else {
                this.context.startActivity(this.intent);
            }

            return new PostActivityStarter(this.context);
        }
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each id must exist in activity_pregnancy_manage. Otherwise findViewById yields null and
        // the later setText calls throw.
        super.dateSelector = (HorizontalDateSelecterView)hasViews.internalFindViewById(R.id.hdsv_time);
        super.momLabel = (TextView)hasViews.internalFindViewById(R.id.tv_mom);
        super.babyLabel = (TextView)hasViews.internalFindViewById(R.id.tv_baby);
        super.daysLeft = (TextView)hasViews.internalFindViewById(R.id.tv_Days);
        super.weeksText = (TextView)hasViews.internalFindViewById(R.id.tv_babybutt);
        super.weekRemainder = (TextView)hasViews.internalFindViewById(R.id.tv_weight);
        super.sizeLabel = (TextView)hasViews.internalFindViewById(R.id.tv_babybutt_title);
        super.fetusImage = (ImageView)hasViews.internalFindViewById(R.id.iv_pictures);
        showBackButton();
        showTitleRes(R.string.fhr_pregnancy_manage);

        // Clicks on the right-hand title icon go to a PregnancyWeeksOpenListener built with this
        // activity.
        showRightIconWithListener(R.mipmap.yunjianbiao, new PregnancyWeeksOpenListener(this));

        // The bound is inclusive, giving 281 labels so that list index equals pregnancy day. Day
        // 45 becomes 45/7 = 6 and 45%7 = 3, giving "6周3天".
        for (int i = 0; i <= 280; i++) {
            String week = i / 7 + "周" + i % 7 + "天";
            weekItems.add(week);
        }
    }

    @Override
    public void showWeek(final int pregnantDay) {
        // Posting through UiThreadExecutor with an empty id and no delay lets showWeek be called
        // from any thread while the view updates run on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                PregnancyManageActivity_.super.showWeek(pregnantDay);
            }
        }, 0L);
    }
}
