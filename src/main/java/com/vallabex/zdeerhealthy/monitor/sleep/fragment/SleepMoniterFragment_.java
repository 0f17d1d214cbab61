/*
 * Binds the layout's views into the SleepMoniterFragment fields and wires their listeners, using
 * the AndroidAnnotations notifier pattern. onCreate registers the fragment with its own
 * OnViewChangedNotifier, and onViewCreated fires it. onViewChanged then looks up the views,
 * attaches click listeners, builds the error view, and queues the time sync at 700 ms and the data
 * request at 800 ms. refreshSleepData and handleWatchData are routed through UiThreadExecutor so
 * their view work runs on the main thread. onDestroyView clears the root view and the bound view
 * fields.
 */
package com.vallabex.zdeerhealthy.monitor.sleep.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.oxygen.widget.ProgressView;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import app.sleep.listeners.SleepMoniterClickListener;
import app.sleep.listeners.SleepMoniterReportClickListener;

public final class SleepMoniterFragment_ extends SleepMoniterFragment implements HasViews, OnViewChangedListener {

    /**
     * Notifier owned by this instance: onCreate registers the fragment with it, and onViewCreated
     * fires it.
     */
    public final OnViewChangedNotifier injector = new OnViewChangedNotifier();
    public static final int defaultFlag = 0;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        injector.notifyViewChanged(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class's view is used when it returns one; otherwise the layout is inflated
        // here. Either way, rootView11 is the view that internalFindViewById searches.
        if ((rootView11 = super.onCreateView(inflater, container, savedInstanceState)) == null) {
            rootView11 = inflater.inflate(R.layout.fragment_sleep_moniter, container, false);
        }
        return rootView11;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The global notifier is replaced by this instance's injector only around super.onCreate,
        // so the registration lands in injector; the previous notifier is restored afterwards.
        final OnViewChangedNotifier previousHelper = OnViewChangedNotifier.replaceNotifier(injector);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousHelper);
    }

    @Override
    public void onDestroyView() {
        // Fields are nulled after the base teardown; once rootView11 is null, internalFindViewById
        // returns null.
        super.onDestroyView();
        rootView11 = null;
        contentFrame = null;
        contentLayout = null;
        prText = null;
        spoText = null;
        dailyText = null;
        sleepText = null;
        timeText = null;
        timeLongText = null;
        o2Text = null;
        odiText = null;
        odiJudgeText = null;
        oxJudgeText = null;
        ignoreText = null;
        electricIcon = null;
        spo2Progress = null;
        odiProgress = null;
        getDataLayout = null;
        getDataButton = null;
    }

    public View rootView11;

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, so lookups made at those times
        // give null fields.
        if (rootView11 == null) {
            return null;
        }
        return (T) rootView11.findViewById(id);
    }

    @Override
    public void onViewChanged(final HasViews finder) {
        contentFrame = (FrameLayout) finder.internalFindViewById(R.id.fl_content);
        contentLayout = (LinearLayout) finder.internalFindViewById(R.id.ll_content);
        prText = (TextView) finder.internalFindViewById(R.id.tv_pr);
        spoText = (TextView) finder.internalFindViewById(R.id.tv_spo);
        dailyText = (TextView) finder.internalFindViewById(R.id.tv_Daily);
        sleepText = (TextView) finder.internalFindViewById(R.id.tv_sleep);
        timeText = (TextView) finder.internalFindViewById(R.id.tv_Time);
        timeLongText = (TextView) finder.internalFindViewById(R.id.tv_TimeLong);
        o2Text = (TextView) finder.internalFindViewById(R.id.tv_o2);
        odiText = (TextView) finder.internalFindViewById(R.id.tv_odi);
        odiJudgeText = (TextView) finder.internalFindViewById(R.id.tv_odiJudge);
        oxJudgeText = (TextView) finder.internalFindViewById(R.id.tv_oxJudge);
        ignoreText = (TextView) finder.internalFindViewById(R.id.tv_ignore);
        electricIcon = (ImageView) finder.internalFindViewById(R.id.iv_Electric);
        spo2Progress = (ProgressView) finder.internalFindViewById(R.id.pr_spo2);
        odiProgress = (ProgressView) finder.internalFindViewById(R.id.pv_odi);
        getDataLayout = (LinearLayout) finder.internalFindViewById(R.id.ll_getData);
        getDataButton = (Button) finder.internalFindViewById(R.id.bt_getData);

        // Each listener is attached only when its view exists in the layout. All four forward to
        // onButtonClick, which tells them apart by view id.
        if (dailyText != null) {
            dailyText.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    SleepMoniterFragment_.this.onButtonClick(view);
                }
            });
        }
        if (sleepText != null) {
            sleepText.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    SleepMoniterFragment_.this.onButtonClick(view);
                }
            });
        }
        if (getDataButton != null) {
            getDataButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    SleepMoniterFragment_.this.onButtonClick(view);
                }
            });
        }
        if (ignoreText != null) {
            ignoreText.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    SleepMoniterFragment_.this.onButtonClick(view);
                }
            });
        }
        // setInitData needs contentFrame, so it runs after the lookups above.
        showTitleRes(R.string.sleep_watch_name_);
        showBackButton();
        setInitData();
        timeText.setOnClickListener(new SleepMoniterClickListener(SleepMoniterFragment_.this));
        contentLayout.setOnClickListener(new SleepMoniterReportClickListener(SleepMoniterFragment_.this));
        // Both commands are queued rather than sent immediately; the 700 ms and 800 ms delays keep
        // the time sync ahead of the data request.
        sendTimeSync();
        sendGetDataCommand();
    }

    @Override
    public void refreshSleepData() {
        // Hands the base refresh to UiThreadExecutor to run on the main thread with no delay.
        UiThreadExecutor.runTask("", () -> SleepMoniterFragment_.super.refreshSleepData(), 0L);
    }

    @Override
    public void sendGetDataCommand() {
        UiThreadExecutor.runTask("", () -> SleepMoniterFragment_.super.sendGetDataCommand(), 800L);
    }

    @Override
    public void sendTimeSync() {
        UiThreadExecutor.runTask("", () -> SleepMoniterFragment_.super.sendTimeSync(), 700L);
    }

    @Override
    public void handleWatchData(final byte[] data) {
        // The array is captured by reference and is read only when the queued task runs on the
        // main thread.
        UiThreadExecutor.runTask("", () -> SleepMoniterFragment_.super.handleWatchData(data), 0L);
    }
}
