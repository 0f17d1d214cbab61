/*
 * Adds view binding, click wiring and UI-thread dispatch on top of HighOxygenMonitorFragment.
 * onCreate registers the fragment with its own OnViewChangedNotifier. onViewCreated runs the base
 * setup and then fires that notifier, which calls onViewChanged. onViewChanged binds the views,
 * attaches tab and title-bar listeners, builds chart labels and creates the PeriodicTimer, which
 * it starts when the activity is monitoring. recordSample, saveRecords, updateReading and
 * evaluateStatus hand the base method to UiThreadExecutor, so callers on any thread reach the
 * views on the UI thread.
 */
package com.vallabex.zdeerhealthy.monitor.highoxygen.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.oxygen.widget.ChartView;
import com.vallabex.zdeerhealthy.oxygen.widget.WareformView;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import app.health.model.OxygenBean;
import app.util.PeriodicTimer;
import welrolix.MonitorRefreshTask;
import welrolix.MonitorStopClickListener;
import welrolix.MonitorVoiceClickListener;
import app.oxygen.util.DateUtil;

public final class HighOxygenMonitorFragment_ extends HighOxygenMonitorFragment
        implements HasViews, OnViewChangedListener {

    public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    public View rootView6;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in before registering so that registerOnViewChangedListener
        // attaches to this fragment's notifier. The previous one is restored after super.onCreate
        // so other instances are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(
                onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Keeps the root view for internalFindViewById, inflating the monitor layout when the base
     * returns none.
     */
    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        rootView6 = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView6 == null) {
            rootView6 = inflater.inflate(R.layout.fragment_highoxygenmonitor, container, false);
        }
        return rootView6;
    }

    /**
     * Clearing these references after the view is gone makes the base recordSample return early on
     * its o2Text null check.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView6 = null;
        o2Text = null;
        bpmText = null;
        piText = null;
        tipsText = null;
        chartCompanyText = null;
        trendTab = null;
        pulseTab = null;
        altitudeText = null;
        timeText = null;
        stateTipsText = null;
        chartView = null;
        waveformView = null;
        tipsLayout = null;
        heartImage = null;
    }

    /**
     * The base runs first, so dataDirectory and oxygenAnimView are set before the notifier
     * triggers onViewChanged.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Lookups return null once onDestroyView has cleared rootView6.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        View view = rootView6;
        if (view == null) {
            return null;
        }
        return view.findViewById(id);
    }

    /**
     * Binds views by id and then does the session setup that needs them. Only the tab listeners
     * are null-guarded; the later steps require pulseTab, chartView and heartImage to be present.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        o2Text = (TextView) hasViews.internalFindViewById(R.id.tv_o2);
        bpmText = (TextView) hasViews.internalFindViewById(R.id.tv_bpm);
        piText = (TextView) hasViews.internalFindViewById(R.id.tv_PI);
        tipsText = (TextView) hasViews.internalFindViewById(R.id.tv_tips);
        chartCompanyText = (TextView) hasViews.internalFindViewById(R.id.mChartViewCompany);
        trendTab = (TextView) hasViews.internalFindViewById(R.id.tv_trend);
        pulseTab = (TextView) hasViews.internalFindViewById(R.id.tv_pulse);
        altitudeText = (TextView) hasViews.internalFindViewById(R.id.tv_Altitude);
        timeText = (TextView) hasViews.internalFindViewById(R.id.tv_Time);
        stateTipsText = (TextView) hasViews.internalFindViewById(R.id.tv_stateTips);
        chartView = (ChartView) hasViews.internalFindViewById(R.id.mChartView);
        waveformView = (WareformView) hasViews.internalFindViewById(R.id.wfv_pulse);
        tipsLayout = (LinearLayout) hasViews.internalFindViewById(R.id.ll_tips);
        heartImage = (ImageView) hasViews.internalFindViewById(R.id.iv_heat);
        if (pulseTab != null) {
            pulseTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HighOxygenMonitorFragment_ .this.onTabClick(view);
                }
            }
            );
        }
        if (trendTab != null) {
            trendTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HighOxygenMonitorFragment_ .this.onTabClick(view);
                }
            }
            );
        }
        {
            showTitleRes(R.string.real_time);
        }
        {
            MonitorStopClickListener listener =
                    new MonitorStopClickListener(this);
            leftImage.setVisibility(
                    View.VISIBLE);
            leftImage.setOnClickListener(listener);
        }
        {
            // The voice icon reflects the mute state of audioPlay at bind time.
            int imageRes = audioPlay.isMuted() ? R.mipmap.nav_ic_voice_off : R.mipmap.nav_ic_voice_on;
            showRightIconWithListener(imageRes, new MonitorVoiceClickListener(this));
        }
        {
            pulseTab.setSelected(true);
        }

        // Produces labels "1min" through "30min" and values 0, 30, … 210.
        for (int i = 1;i<31 ;i++) {
            timeLabels.add("" + i + "min");}

        for (int j = 0;j<8 ;j++) {
            chartLabels.add(30 * j);}

        chartView.setData(spo2Values, timeLabels, chartLabels);

        {
            // A new timer is created each time the view is bound, and its ticks go to a
            // MonitorRefreshTask holding this fragment.
            pulseRecorder = new PeriodicTimer();
            pulseRecorder.tickListener = new MonitorRefreshTask(this);
        }

        // When monitoring, the timer starts and recordName is stamped here, so the saved session
        // is named from this moment. Otherwise only the offline tip is shown.
        if (activity.isMonitor) {

            heartAnimation  = AnimationUtils.loadAnimation(
                    getActivity(),
                    R.anim.anim_heart_big);
            pulseRecorder.startTimer();
            recordName = DateUtil.getDateTime();
            heartImage.startAnimation(heartAnimation);
        } else {
            tipsText.setVisibility(0);
            tipsText.setText(this.getHostActivity().getString(R.string.oxygen_off_line));
        }

    }

    @Override
    public void recordSample() {
        // Queues the base method on the UI thread with an empty id and no delay, so its effects
        // may not yet be visible when this returns.
        UiThreadExecutor.runTask(
                "", new Runnable() {
                    @Override
                    public void run() {
                        HighOxygenMonitorFragment_.super.recordSample();
                    }
                }
                , 0L);
    }

    @Override
    public void saveRecords() {
        // Same UI-thread posting as recordSample.
        UiThreadExecutor.runTask(
                "", new Runnable() {
                    @Override
                    public void run() {
                        HighOxygenMonitorFragment_.super.saveRecords();
                    }
                }
                , 0L);
    }

    @Override
    public void updateReading( final OxygenBean statuses) {
        // statuses is final so that the posted Runnable can use it.
        UiThreadExecutor.runTask(
                "", new Runnable() {
                    @Override
                    public void run() {
                        HighOxygenMonitorFragment_.super.updateReading(statuses);
                    }
                }
                , 0L);
    }

    /**
     * Passes a bean posted through MonitorFragmentStarter on to updateReading.
     */
    public static void handleData(HighOxygenMonitorFragment_ fragment, OxygenBean statuses) {
        // Goes through the overriding updateReading, so the reading is applied on the UI thread.
        fragment.updateReading(statuses);
    }

    @Override
    public void evaluateStatus() {
        // Same UI-thread posting, so the verdict's views and dialog are handled on the UI thread.
        UiThreadExecutor.runTask(
                "", new Runnable() {
                    @Override
                    public void run() {
                        HighOxygenMonitorFragment_.super.evaluateStatus();
                    }
                }
                , 0L);
    }

}
