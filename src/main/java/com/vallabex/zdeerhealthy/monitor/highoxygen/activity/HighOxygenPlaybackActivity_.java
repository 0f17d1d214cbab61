/*
 * Plays back a stored high-oxygen measurement. onCreate reads the HighOxygenData record from the
 * "mdata" intent extra, and setContentView then leads to onViewChanged. onViewChanged binds the
 * views, wires the play button and both tabs, parses the record's JSON series, shows and colors
 * the first sample, fills the trend chart and builds the PeriodicTimer kept in playbackController.
 * The play button starts and stops that timer, whose ticks go to a PlaybackTickTask. stopPlayback,
 * updateDisplay and feedWaveform hand the superclass bodies to UiThreadExecutor for the main
 * thread. The record must be loaded before the layout is set, because onViewChanged reads it.
 */
package com.vallabex.zdeerhealthy.monitor.highoxygen.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.PeriodicTimer;
import app.util2.JsonFileWriter;
import rallafen.HighOxygenPlaybackShareClickListener;
import rallafen.PlaybackTickTask;
import app.ui.toast.ToastUtil;

import com.google.gson.reflect.TypeToken;
import com.vallabex.zdeerhealthy.main.db.bean.HighOxygenData;
import com.vallabex.zdeerhealthy.oxygen.widget.ChartView;
import com.vallabex.zdeerhealthy.oxygen.widget.WareformView;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.ArrayList;
import java.util.List;

public final class HighOxygenPlaybackActivity_ extends HighOxygenPlaybackActivity
    implements HasViews, OnViewChangedListener
{

    public static final int initialIndex = 0;
    /**
     * Holds the listeners registered during onCreate. Each setContentView overload notifies it,
     * which calls onViewChanged on this activity.
     */
    public final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    @Override
    public <T extends View> T internalFindViewById(int i)
    {
        // Looks views up through the compat delegate, which also owns the content view installed
        // by the two-argument setContentView.
        return getDelegate().findViewById(i);
    }

    @Override
    public void onViewChanged(HasViews viewfinder)
    {
        // pulseText is bound to tv_o2 and later shows the oxygen series. spo2Text is bound to
        // tv_bpm and shows the heart series, and tempText is bound to tv_PI and shows the PI
        // series.
        pulseText = (TextView)viewfinder.internalFindViewById(com.pmx.pfhealthly.R.id.tv_o2);
        spo2Text = (TextView)viewfinder.internalFindViewById(com.pmx.pfhealthly.R.id.tv_bpm);
        tempText = (TextView)viewfinder.internalFindViewById(com.pmx.pfhealthly.R.id.tv_PI);
        TextView tipsText = (TextView)viewfinder.internalFindViewById(com.pmx.pfhealthly.R.id.tv_tips);
        trendTitle = (TextView)viewfinder.internalFindViewById(com.pmx.pfhealthly.R.id.mChartViewCompany);
        trendTab = (TextView)viewfinder.internalFindViewById(com.pmx.pfhealthly.R.id.tv_trend);
        pulseTab = (TextView)viewfinder.internalFindViewById(com.pmx.pfhealthly.R.id.tv_pulse);
        extraText = (TextView)viewfinder.internalFindViewById(com.pmx.pfhealthly.R.id.tv_Altitude);
        timeText = (TextView)viewfinder.internalFindViewById(com.pmx.pfhealthly.R.id.tv_Time);
        chartView = (ChartView)viewfinder.internalFindViewById(com.pmx.pfhealthly.R.id.mChartView);
        waveformView = (WareformView)viewfinder.internalFindViewById(com.pmx.pfhealthly.R.id.wfv_pulse);
        playButton = (Button)viewfinder.internalFindViewById(com.pmx.pfhealthly.R.id.bt_pay);
        chartLayout = (LinearLayout)viewfinder.internalFindViewById(com.pmx.pfhealthly.R.id.ll_tips);
        // Listeners are attached only to views that the layout actually contains.
        if(playButton != null)
        {
            playButton.setOnClickListener(new PlayButtonClickListener());
        }
        if(pulseTab != null)
        {
            pulseTab.setOnClickListener(new PulseTabClickListener());
        }
        if(trendTab != null)
        {
            trendTab.setOnClickListener(new TrendTabClickListener());
        }
        showBackButton();
        showTitleRes(com.pmx.pfhealthly.R.string.oxygen_test);
        // An existing but empty pulse file stops loading of the recorded values
        loadData:
        {
            // Pulse waveform data is optional: with no file, pulseWaveData keeps its earlier value
            // and the remaining series still load.
            if(JsonFileWriter.fileExists(oxygenData.pulsePath))
            {
                String pulseJson = JsonFileWriter.readFile(oxygenData.pulsePath);
                if(TextUtils.isEmpty(pulseJson))
                {
                    ToastUtil.show(getString(com.pmx.pfhealthly.R.string.sleep_watch_data_exception));
                    break loadData;
                }
                // Gson needs the TypeToken's full generic type to build a list of Integer rather
                // than the Double it would otherwise produce.
                pulseWaveData = (ArrayList)gson.fromJson(pulseJson, new TypeToken<ArrayList<Integer>>() {}.getType());
            }
            timeText.setText(getString(com.pmx.pfhealthly.R.string.oxygen_time_Long) + oxygenData.timeLong);
            // Each series JSON must decode to a list with at least one element, since index 0 is
            // read right below for the initial readout.
            oxygenValues = (List)gson.fromJson(oxygenData.oxygeJson, new TypeToken<List<Integer>>() {}.getType());
            heartValues = (List)gson.fromJson(oxygenData.heartJson, new TypeToken<List<Integer>>() {}.getType());
            piValues = (List)gson.fromJson(oxygenData.piJson, new TypeToken<List<Float>>() {}.getType());
            // Oxygen color bands for the first sample: 78 is red, 85 uses text_FF8000 and 95 uses
            // text_333333. A value of 0 or less counts as no reading and also gets text_333333.
            if(oxygenValues.get(0).intValue() > 0)
            {
                if(oxygenValues.get(0).intValue() < 80)
                {
                    // -65536 is the ARGB int 0xFFFF0000, opaque red.
                    pulseText.setTextColor(-65536);
                } else if(oxygenValues.get(0).intValue() < 90)
                {
                    pulseText.setTextColor(getColor(com.pmx.pfhealthly.R.color.text_FF8000));
                } else
                {
                    pulseText.setTextColor(getColor(com.pmx.pfhealthly.R.color.text_333333));
                }
            } else
            {
                pulseText.setTextColor(getColor(com.pmx.pfhealthly.R.color.text_333333));
            }
            // Heart bands are checked in order against thresholds held by the superclass. Below
            // heartCriticalLow is red, below heartLow is text_FF8000, up to and including
            // heartHigh is text_333333, and above heartCriticalHigh is red. A value above
            // heartHigh but not above heartCriticalHigh falls through to the final text_FF8000
            // branch.
            if(heartValues.get(0).intValue() > 0)
            {
                if(heartValues.get(0).intValue() < heartCriticalLow)
                {
                    spo2Text.setTextColor(-65536);
                } else if(heartValues.get(0).intValue() < heartLow)
                {
                    spo2Text.setTextColor(getResources().getColor(com.pmx.pfhealthly.R.color.text_FF8000));
                } else if(heartValues.get(0).intValue() <= heartHigh)
                {
                    spo2Text.setTextColor(getResources().getColor(com.pmx.pfhealthly.R.color.text_333333));
                } else if(heartValues.get(0).intValue() > heartCriticalHigh)
                {
                    spo2Text.setTextColor(-65536);
                } else
                {
                    spo2Text.setTextColor(getResources().getColor(com.pmx.pfhealthly.R.color.text_FF8000));
                }
            } else
            {
                spo2Text.setTextColor(getResources().getColor(com.pmx.pfhealthly.R.color.text_333333));
            }
            // The "" prefix turns each boxed first sample into display text before playback
            // starts.
            pulseText.setText("" + String.valueOf(oxygenValues.get(0)));
            spo2Text.setText("" + String.valueOf(heartValues.get(0)));
            tempText.setText("" + String.valueOf(piValues.get(0)));
            // The chart gets the full oxygen series as its main line and the heart series through
            // setValuePr. invalidate forces a redraw with them.
            chartView.setValue(oxygenValues);
            chartView.setValuePr(heartValues);
            chartView.invalidate();
            extraText.setText(oxygenData.Altitude + "m");
        }
        // The share icon is wired after the data block, so it is set up even when the pulse file
        // was empty.
        showRightIconWithListener(com.pmx.pfhealthly.R.mipmap.nav_ic_share, new HighOxygenPlaybackShareClickListener(this));
        // The pulse tab starts out selected.
        pulseTab.setSelected(true);
        PeriodicTimer timer = new PeriodicTimer();
        playbackController = timer;
        // Interval of 20 is in the timer's own unit; ticks drive the PlaybackTickTask.
        timer.periodMs = 20;
        timer.tickListener = new PlaybackTickTask(this);
        // Builds 30 x-axis labels, "1min" through "30min".
        for(int minute = 1; minute < 31; minute++)
        {
            xAxisLabels.add(minute + "min");
        }
        // Builds 7 y-axis ticks: 0, 30, 60, 90, 120, 150 and 180.
        for(int step = 0; step < 7; step++)
        {
            yAxisLabels.add(step * 30);
        }
        chartView.setData(oxygenValues, xAxisLabels, yAxisLabels);
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        // replaceNotifier makes viewInjector the current notifier and returns the old one, so
        // registerOnViewChangedListener below adds this activity to viewInjector.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewInjector);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Reads the intent extras before super.onCreate and before the layout is set, so
        // oxygenData is in place when onViewChanged runs.
        loadIntentData();
        super.onCreate(bundle);
        // Puts the previously active notifier back, so later registrations go to it instead of
        // this activity's injector.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout triggers notifyViewChanged and therefore onViewChanged.
        setContentView(com.pmx.pfhealthly.R.layout.activity_high_oxygen_playback);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutparams)
    {
        getDelegate().setContentView(view, layoutparams);
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void stopPlayback()
    {
        // Queues the superclass stopPlayback on the main thread through UiThreadExecutor, with an
        // empty id and zero delay. updateDisplay and feedWaveform below follow the same pattern.
        UiThreadExecutor.runTask("", new StopPlaybackTask(), 0L);
    }

    @Override
    public void updateDisplay()
    {
        UiThreadExecutor.runTask("", new UpdateDisplayTask(), 0L);
    }

    @Override
    public void feedWaveform()
    {
        UiThreadExecutor.runTask("", new FeedWaveformTask(), 0L);
    }

    public final void loadIntentData()
    {
        // A missing extras bundle or a missing "mdata" key leaves oxygenData unchanged.
        Bundle bundle = getIntent().getExtras();
        if(bundle != null)
        {
            if(bundle.containsKey("mdata"))
            {
                oxygenData = (HighOxygenData)bundle.getParcelable("mdata");
            }
        }
    }

    @Override
    public void setContentView(int i)
    {
        super.setContentView(i);
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view)
    {
        super.setContentView(view);
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent intent)
    {
        super.setIntent(intent);
        // A new intent replaces oxygenData only. The views and charts keep what onViewChanged
        // showed, since nothing here binds them again.
        loadIntentData();
    }

    private class PlayButtonClickListener
        implements View.OnClickListener
    {

        @Override
        public void onClick(View view)
        {
            // A tickCount of zero or less means playback has not advanced yet, so pulseValues and
            // spo2Values are emptied and a new run starts from empty lists.
            if(playbackController.tickCount <= 0)
            {
                pulseValues.clear();
                spo2Values.clear();
            }
            // Toggles playback: one press starts the timer and shows ic_play_n, and the next press
            // stops it and restores ic_play. isPlaying records which state the button is in.
            if(!isPlaying)
            {
                isPlaying = true;
                playbackController.startTimer();
                playButton.setBackgroundResource(com.pmx.pfhealthly.R.mipmap.ic_play_n);
                return;
            } else
            {
                isPlaying = false;
                playbackController.stopTimer();
                playButton.setBackgroundResource(com.pmx.pfhealthly.R.mipmap.ic_play);
                return;
            }
        }
    }


    private class PulseTabClickListener
        implements View.OnClickListener
    {

        @Override
        public void onClick(View view)
        {
            // Both tabs pass the clicked view to onTabClicked, so it receives whichever tab was
            // pressed.
            onTabClicked(view);
        }
    }


    private class TrendTabClickListener
        implements View.OnClickListener
    {

        @Override
        public void onClick(View view)
        {
            onTabClicked(view);
        }
    }


    private class StopPlaybackTask
        implements Runnable
    {

        @Override
        public void run()
        {
            // The qualified super call reaches the superclass body. A plain stopPlayback call
            // would hit this class's override, which only posts this task again.
            HighOxygenPlaybackActivity_.super.stopPlayback();
        }
    }


    private class UpdateDisplayTask
        implements Runnable
    {

        @Override
        public void run()
        {
            HighOxygenPlaybackActivity_.super.updateDisplay();
        }
    }


    private class FeedWaveformTask
        implements Runnable
    {

        @Override
        public void run()
        {
            HighOxygenPlaybackActivity_.super.feedWaveform();
        }
    }


    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_>
    {

        @Override
        public PostActivityStarter startForResult(int i)
        {
            // With an Activity context, request code i reaches startActivityForResult. Any other
            // context can only start the activity plainly, so i is dropped and no result comes
            // back.
            if(context instanceof Activity)
            {
                Activity activity = (Activity)context;
                Intent intent = this.intent;
                activity.startActivityForResult(intent, i, null);
            } else
            {
                context.startActivity(this.intent);
            }
            return new PostActivityStarter(context);
        }

        public IntentBuilder_(Context context)
        {
            // Targets this class, so the started activity runs the intent loading and view binding
            // above.
            super(context, com.vallabex.zdeerhealthy.monitor.highoxygen.activity.HighOxygenPlaybackActivity_.class);
        }
    }

}
