/*
 * Subclass of CountActivity that binds the statistics screen's views, wires their clicks and then
 * calls afterViews once a layout is set. onCreate registers this activity with its own
 * OnViewChangedNotifier and runs super.onCreate, which creates the DAO and the dialog. It then
 * restores the prior notifier and sets activity_count. Each setContentView overload triggers
 * onViewChanged, and IntentBuilder_ opens the screen.
 */
package com.vallabex.zdeerhealthy.monitor.spray.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.monitor.spray.widget.BarView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * 喷洗统计
 *
 */
public final class CountActivity_ extends CountActivity
    implements HasViews, OnViewChangedListener {

    public static final int NONE = 0;

    @Override
    public void onViewChanged(HasViews hasViews) {
        weekButton = ((TextView) hasViews.internalFindViewById(R.id.tv_Week));
        monthButton = ((TextView) hasViews.internalFindViewById(R.id.tv_Month));
        yearButton = ((TextView) hasViews.internalFindViewById(R.id.tv_Year));
        countView = ((TextView) hasViews.internalFindViewById(R.id.tv_Count));
        optionView = ((TextView) hasViews.internalFindViewById(R.id.tv_option));
        optionTitleView = ((TextView) hasViews.internalFindViewById(R.id.tv_optionTitle));
        barView = ((BarView) hasViews.internalFindViewById(R.id.mBarView));
        lineLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_Line));
        // All three period buttons share onPeriodClick, which picks the mode from the clicked
        // view's id. A view absent from the layout gets no listener.
        if (weekButton != null) {
            weekButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    CountActivity_.this.onPeriodClick(view);
                }
            });
        }
        if (monthButton != null) {
            monthButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    CountActivity_.this.onPeriodClick(view);
                }
            });
        }
        if (yearButton != null) {
            yearButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    CountActivity_.this.onPeriodClick(view);
                }
            });
        }
        if (lineLayout != null) {
            lineLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // knowledgeDialog exists by this point because CountActivity.onCreate creates
                    // it before the layout is set.
                    knowledgeDialog.show();
                    knowledgeDialog.showKnowledge(8);
                }
            });
        }
        // Runs last so setMode, called from afterViews, finds every view field assigned.
        CountActivity_.this.afterViews();
    }

    public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installing this notifier before registering ties the listener to this instance. Putting
        // the previous one back afterwards leaves other objects' notifiers as they were.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after super.onCreate means sprayDao already exists when onViewChanged
        // leads into setMode.
        setContentView(R.layout.activity_count);
    }

    @Override
    public <T extends View> T internalFindViewById(int viewId) {
        // Lookups go through getDelegate(), the same delegate the two-argument setContentView
        // below uses.
        return getDelegate().findViewById(viewId);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after each layout change rebinds the fields and reruns afterViews, which
        // resets the screen to the week view.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(final View view, ViewGroup.LayoutParams params) {
        getDelegate().setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_> {

        public IntentBuilder_(Context context) {
            super(context, CountActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(final int requestCode) {
            // An Activity context receives the result under requestCode. Otherwise the screen is
            // started plainly and no result is delivered.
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
