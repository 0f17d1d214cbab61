/*
 * Binds PregnantWeeksActivity to its layout through the AndroidAnnotations view-change notifier.
 * onCreate installs this instance's notifier during the parent's onCreate, then sets the layout,
 * which fires onViewChanged. onViewChanged finds the day text and list, makes a tap on the day
 * text open a date-only picker that reports to dateSetListener, sets the title and adapter, and
 * fills the schedule. IntentBuilder_ builds the intent that opens this activity.
 */
package com.vallabex.zdeerhealthy.cyvitix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alderel.utils.diolog.CustomTimeDialog;
import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.cyvitix.adapter.PregnantWeeksAdapter;

import app.ui.fetal.PregnantWeeksDismissListener;


import java.util.Calendar;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PregnantWeeksActivity_ extends PregnantWeeksActivity implements HasViews, OnViewChangedListener {
    public static final int DEFAULT_VALUE;
    public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    static {
        DEFAULT_VALUE = 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Listeners registered during the parent's onCreate attach to this instance's notifier,
        // and the previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set after the parent's onCreate has fetched dataManager. The notification that follows
        // binds the views.
        this.setContentView(R.layout.activity_pregnant_weeks);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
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
        // The cast is unchecked, so the caller's expected type must match the view's class.
        return (T) this.findViewById(id);
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<PregnantWeeksActivity_.IntentBuilder_> {

        public IntentBuilder_(Context context) {
            super(context, PregnantWeeksActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Only an Activity can return a result. Any other context starts the activity without
            // one and ignores requestCode.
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
        super.daysText = (TextView)hasViews.internalFindViewById(R.id.tv_PregnantDays);
        super.weekList = (ListView)hasViews.internalFindViewById(R.id.lv_mlist);
        TextView daysText = super.daysText;
        // The tap handler is attached only when the layout has a tv_PregnantDays view.
        if(daysText != null) {
            daysText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final Calendar calendar = Calendar.getInstance();
                    // The dialog is built on the first tap only, starting at today's date.
                    // Calendar.MONTH is zero-based (January is 0) and is passed to setMonth as is.
                    if (datePicker == null) {
                        datePicker = new CustomTimeDialog.Builder(PregnantWeeksActivity_.this)
                                .setType(1)
                                .setHideTimePicker(true)
                                .setCallBack(dateSetListener)
                                .setYear(calendar.get(Calendar.YEAR))
                                .setMonth(calendar.get(Calendar.MONTH))
                                .setDay(calendar.get(Calendar.DAY_OF_MONTH))
                                .create();
                        // When the dialog is dismissed, a PregnantWeeksDismissListener holding
                        // this activity is notified.
                        datePicker.setOnDismissListener(new PregnantWeeksDismissListener(PregnantWeeksActivity_.this));
                    }

                    // Skipping show while finishing or already showing keeps a dialog off a
                    // closing window and stops repeated taps from stacking calls.
                    if (!isFinishing() && !datePicker.isShowing()) {
                        datePicker.show();
                    }
                }
            });
        }

        showBackButton();
        // titleText comes from TopBaseActivity and is made visible before the title is set.
        titleText.setVisibility(View.VISIBLE);
        titleText.setText("产检时间表");
        // The adapter must exist before refreshWeeks, which ends by calling adapter.reload.
        adapter = new PregnantWeeksAdapter(this);
        weekList.setAdapter(adapter);

        // Fills the schedule from the saved due date as soon as the views are bound.
        refreshWeeks();
    }
}
