/*
 * Subclass of ClockInActivity that binds the clock-in screen's views and runs its setup once a
 * layout is set. onCreate installs this instance's OnViewChangedNotifier while it registers itself
 * and runs super.onCreate, restores the prior notifier, then sets activity_clock_in. Each
 * setContentView overload then calls notifyViewChanged, which reaches onViewChanged to look up the
 * views, attach the click handler and call init(). loadSprayRecords is moved onto the main thread,
 * and IntentBuilder_ builds the Intent that opens this screen.
 */
package com.vallabex.zdeerhealthy.monitor.spray.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.haibin.calendarview.CalendarView;
import com.pmx.pfhealthly.R;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * 打卡
 *
 */
public final class ClockInActivity_ extends ClockInActivity
    implements HasViews, OnViewChangedListener {

    public static final int NONE = 0;

    /**
     * Holds the listeners registered while it is the installed notifier. Here that is only this
     * activity, so notifyViewChanged calls back onViewChanged.
     */
    public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping first makes the registerOnViewChangedListener call in init_ land on this
        // instance's notifier. The previous one is put back after super.onCreate, so other objects
        // keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called last so the superclass setup has run before the views are bound and init() fires
        // through the notifier.
        setContentView(R.layout.activity_clock_in);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        getDelegate().setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Views are looked up by id on each notification, so a later setContentView rebinds the
        // fields to the new layout. An id missing from the layout leaves its field null.
        statusText = ((TextView) hasViews.internalFindViewById(R.id.tv_YearMouth));
        dateText = ((TextView) hasViews.internalFindViewById(R.id.tv_Today));
        doneCountText = ((TextView) hasViews.internalFindViewById(R.id.tv_morningMode));
        pendingCountText = ((TextView) hasViews.internalFindViewById(R.id.tv_afternoonMode));
        calendarView = ((CalendarView) hasViews.internalFindViewById(R.id.mCalendarView));
        pendingIcon = ((ImageView) hasViews.internalFindViewById(R.id.iv_Afternoon));
        doneIcon = ((ImageView) hasViews.internalFindViewById(R.id.iv_Morning));
        // Only statusText gets a click handler, and only when the layout contains it.
        if (statusText != null) {
            statusText.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ClockInActivity_.this.onViewClicked(view);
                }
            });
        }
        // Runs after every field is assigned, so init() can use the bound views.
        ClockInActivity_.this.init();
    }

    @Override
    public void loadSprayRecords(final String startTime, final String endTime) {
        {
            // Hands the superclass call to UiThreadExecutor with zero delay, so the record loading
            // runs on the main thread whichever thread calls this method.
            UiThreadExecutor.runTask("", new Runnable() {

                @Override
                public void run() {
                    ClockInActivity_.super.loadSprayRecords(startTime, endTime);
                }
            }, 0L);
        }
    }

    @Override
    public <T extends View> T internalFindViewById(int viewId) {
        return getDelegate().findViewById(viewId);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ClockInActivity_.IntentBuilder_> {

        public IntentBuilder_(Context context) {
            super(context, ClockInActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(final int requestCode) {
            // With an Activity context the result comes back to that activity under requestCode.
            // Any other context just starts the screen, and the request code is dropped.
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                activity.startActivityForResult(intent, requestCode, null);
            } else {
                context.startActivity(intent);
            }
            return new PostActivityStarter(context);
        }
    }

}
