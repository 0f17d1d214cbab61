/*
 * Completes OxygenPlaybackActivity at runtime: it reads the OxygenData extra, binds every layout
 * view into the base fields, wires the tab, play and remarks buttons, and then calls initView.
 * onCreate loads the extras, runs the base onCreate with this instance's OnViewChangedNotifier
 * installed, and then sets the layout. setContentView notifies onViewChanged, so views are bound
 * and initView runs only after oxygenData is in place. stopPlayback, refreshValues and
 * addPulseSample are overridden to run the base code as tasks on the main thread, so timer code
 * may call them from another thread.
 */
package com.vallabex.zdeerhealthy.oxygen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.main.db.bean.OxygenData;
import com.vallabex.zdeerhealthy.oxygen.widget.ChartView;
import com.vallabex.zdeerhealthy.oxygen.widget.ProgressPIView;
import com.vallabex.zdeerhealthy.oxygen.widget.ProgressView;
import com.vallabex.zdeerhealthy.oxygen.widget.WareformView;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OxygenPlaybackActivity_ extends OxygenPlaybackActivity
    implements HasViews, OnViewChangedListener {

    public static final int defaultIndex = 0;

    /**
     * Collects the listeners registered during onCreate and calls them whenever setContentView
     * runs.
     */
    public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Runs while this instance's notifier is current, so registerOnViewChangedListener attaches
     * this activity to it.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        loadExtras();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this instance's notifier for init_ and super.onCreate, then restores the
        // previous one so other instances keep their own.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after the notifier is restored; the setContentView override still notifies this
        // instance's notifier directly, which triggers onViewChanged.
        setContentView(R.layout.activity_oxygen_playback);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Looks the id up through getDelegate(), which is the lookup onViewChanged uses for every
        // view.
        return getDelegate().findViewById(id);
    }

    @Override
    public void stopPlayback() {
        // Posting with no delay and an empty id lets timer code call this from any thread while
        // the view work happens on the main thread; the call returns before the base method has
        // run.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                OxygenPlaybackActivity_.super.stopPlayback();
            }

        }

        , 0L);
    }

    @Override
    public void refreshValues() {
        // Like stopPlayback, each trend update is handed to the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                OxygenPlaybackActivity_.super.refreshValues();
            }

        }

        , 0L);
    }

    @Override
    public void addPulseSample() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                OxygenPlaybackActivity_.super.addPulseSample();
            }

        }

        , 0L);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies after the content is set, so every call binds the views again and
        // runs initView again.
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

    public final void loadExtras() {
        // The record comes from the "mdata" Parcelable extra. Without it oxygenData stays null,
        // and initView needs it to be set.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("mdata")) {
                this.oxygenData = ((OxygenData) extras_.getParcelable("mdata"));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // A new intent replaces oxygenData, but the series parsed in initView are not reloaded
        // here.
        super.setIntent(newIntent);
        loadExtras();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Binds every field the base class reads; each cast must match the view type in
        // activity_oxygen_playback.
        chartView = ((ChartView) hasViews.internalFindViewById(R.id.mChartView));
        spo2Progress = ((ProgressView) hasViews.internalFindViewById(R.id.pr_spo2));
        bpmProgress = ((ProgressView) hasViews.internalFindViewById(R.id.pr_bpm));
        piProgress = ((ProgressPIView) hasViews.internalFindViewById(R.id.pv_pi));
        pulseWaveform = ((WareformView) hasViews.internalFindViewById(R.id.wfv_pulse));
        mScrollView = ((ScrollView) hasViews.internalFindViewById(R.id.sv_all));
        allLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_all));
        headLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_head));
        buttonLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_button));
        tipsLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_tips));
        payButton = ((Button) hasViews.internalFindViewById(R.id.bt_pay));
        remarksButton = ((Button) hasViews.internalFindViewById(R.id.bt_remarks));
        timeView = ((TextView) hasViews.internalFindViewById(R.id.tv_Time));
        o2View = ((TextView) hasViews.internalFindViewById(R.id.tv_o2));
        bpmView = ((TextView) hasViews.internalFindViewById(R.id.tv_bpm));
        piView = ((TextView) hasViews.internalFindViewById(R.id.tv_PI));
        testTimeView = ((TextView) hasViews.internalFindViewById(R.id.tv_testTime));
        textTimeView = ((TextView) hasViews.internalFindViewById(R.id.tv_textTime));
        timeLongView = ((TextView) hasViews.internalFindViewById(R.id.tv_timeLong));
        oxygenMaxView = ((TextView) hasViews.internalFindViewById(R.id.tv_oxygenMax));
        heartMaxView = ((TextView) hasViews.internalFindViewById(R.id.tv_heartMax));
        oxygenMiniView = ((TextView) hasViews.internalFindViewById(R.id.tv_oxygenMini));
        heartMiniView = ((TextView) hasViews.internalFindViewById(R.id.tv_heartMini));
        oxygenAverageView = ((TextView) hasViews.internalFindViewById(R.id.tv_oxygenAverage));
        heartAverageView = ((TextView) hasViews.internalFindViewById(R.id.tv_heartAverage));
        pulseTab = ((TextView) hasViews.internalFindViewById(R.id.tv_pulse));
        trendTab = ((TextView) hasViews.internalFindViewById(R.id.tv_trend));
        chartCompanyView = ((TextView) hasViews.internalFindViewById(R.id.mChartViewCompany));
        View view_pulseTab = pulseTab;
        // Click handlers are attached only when the view exists in the layout. Both tabs share
        // switchTab, which tells them apart by view id.
        if (view_pulseTab!= null) {
            view_pulseTab.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    OxygenPlaybackActivity_.this.switchTab(view);
                }

            }

            );
        }
        View view_trendTab = trendTab;
        if (view_trendTab!= null) {
            view_trendTab.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    OxygenPlaybackActivity_.this.switchTab(view);
                }

            }

            );
        }
        // The play button toggles playback through controlPlayback, and the remarks button opens
        // the remarks dialog.
        View view_payButton = payButton;
        if (view_payButton!= null) {
            view_payButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    OxygenPlaybackActivity_.this.controlPlayback();
                }

            }

            );
        }
        View view_remarksButton = remarksButton;
        if (view_remarksButton!= null) {
            view_remarksButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    OxygenPlaybackActivity_.this.remarksFunc();
                }

            }

            );
        }
        // initView runs last because it uses the tabs, gauges and chart bound above.
        initView();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<OxygenPlaybackActivity_ .IntentBuilder_> {

        /**
         * Targets this subclass rather than the base activity, so the view binding and extras
         * loading above take place.
         */
        public IntentBuilder_(Context context) {
            super(context, OxygenPlaybackActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            Context context_ = context;
            // Only an Activity can receive a result; from any other context the intent is started
            // plainly and requestCode is ignored.
            if (context_ instanceof Activity) {
                Activity activity = (Activity) context_;
                activity.startActivityForResult(intent, requestCode, null);
            } else {
                context_.startActivity(intent);
            }
            return new PostActivityStarter(context_);
        }

    }

}
