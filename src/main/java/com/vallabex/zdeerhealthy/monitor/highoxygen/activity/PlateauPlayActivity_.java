/*
 * Drives the playback screen for one stored HighOxygenData record, which comes from the "mdata"
 * intent extra, on top of PlateauPlayActivity. onCreate loads the extra first. setContentView then
 * fires viewHelper, and onViewChanged binds the views, wires the play button and starts loadData.
 * loadData runs the base loader on a background thread, while initPlayer, pushPulsePoint,
 * updateDisplay and stopPlayback are always run on the UI thread. Each of these overrides reaches
 * the base behaviour through a static invokeX method and a private superX method, so the override
 * is not entered a second time. The playing flag and the timer are shared with the base class and
 * switched by the play button.
 */
package com.vallabex.zdeerhealthy.monitor.highoxygen.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.main.db.bean.HighOxygenData;
import com.vallabex.zdeerhealthy.monitor.highoxygen.widget.HighChart;
import com.vallabex.zdeerhealthy.monitor.highoxygen.widget.chart.HighOxygenChart;
import com.vallabex.zdeerhealthy.oxygen.widget.WareformView;

import rallafen.ShareButtonListener;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PlateauPlayActivity_
    extends PlateauPlayActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Fixed at 0 by the static initializer below.
     */
    public static final int INIT_MARKER;

    /**
     * Per-instance notifier. onCreate registers this activity on it, and every setContentView
     * overload fires it, which is what runs onViewChanged.
     */
    public final OnViewChangedNotifier viewHelper;

    static
    {
        INIT_MARKER = 0;
    }

    public PlateauPlayActivity_()
    {
        viewHelper = new OnViewChangedNotifier();
    }

    @Override
    public <T extends View> T internalFindViewById(int i)
    {
        // Views are looked up through the activity's delegate, so IDs resolve against whichever
        // layout was set last.
        return getDelegate().findViewById(i);
    }

    @Override
    public void onViewChanged(HasViews viewfinder)
    {
        // Binds each view by ID from the layout set in onCreate. A view missing from the layout
        // comes back null, and only the play button is checked for that.
        highChart = (HighChart)viewfinder.internalFindViewById(R.id.mHighChart);
        highOxygenChart = (HighOxygenChart)viewfinder.internalFindViewById(R.id.mHighOxygenChart);
        oxygenTimeView = (TextView)viewfinder.internalFindViewById(R.id.tv_Time);
        averageView = (TextView)viewfinder.internalFindViewById(R.id.tv_nottrain);
        maxView = (TextView)viewfinder.internalFindViewById(R.id.tv_train);
        playButton = (Button)viewfinder.internalFindViewById(R.id.bt_pay);
        piView = (TextView)viewfinder.internalFindViewById(R.id.tv_Pi);
        altitudeView = (TextView)viewfinder.internalFindViewById(R.id.tv_Altitude);
        oxygenView = (TextView)viewfinder.internalFindViewById(R.id.tv_O2);
        heartRateView = (TextView)viewfinder.internalFindViewById(R.id.tv_Bpm);
        locationView = (TextView)viewfinder.internalFindViewById(R.id.tv_Location);
        TextView trainTimeView = (TextView)viewfinder.internalFindViewById(R.id.tv_TrainTime);
        TextView actionView = (TextView)viewfinder.internalFindViewById(R.id.tv_action);
        TextView totalTimeView = (TextView)viewfinder.internalFindViewById(R.id.tv_timeTotal);
        timeView = (TextView)viewfinder.internalFindViewById(R.id.tv_testTime);
        wareformView = (WareformView)viewfinder.internalFindViewById(R.id.wfv_pulse);
        contentLayout = (LinearLayout)viewfinder.internalFindViewById(R.id.ll_status);
        if (playButton != null)
        {
            playButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view)
                {
                    PlateauPlayActivity activity = PlateauPlayActivity_.this;
                    // Nothing played yet: start both charts from an empty state
                    if (activity.timer.tickCount <= 0)
                    {
                        activity.highScrollLineView.clearData();
                        activity.highOxygenScrollLineView.reset();
                    }
                    // Switches between running and paused. Starting sets playing, starts the timer
                    // and shows the ic_play_n background; pausing clears playing, stops the timer
                    // and restores ic_play.
                    if (!activity.playing)
                    {
                        activity.playing = true;
                        activity.timer.startTimer();
                        activity.playButton.setBackgroundResource(R.mipmap.ic_play_n);
                    } else
                    {
                        activity.playing = false;
                        activity.timer.stopTimer();
                        activity.playButton.setBackgroundResource(R.mipmap.ic_play);
                    }
                }
            });
        }
        // The title bar gets a back button, a fixed visible title and a share icon handled by
        // ShareButtonListener.
        showBackButton();
        titleText.setVisibility(0);
        titleText.setText("\u5386\u53F2\u56DE\u653E");
        showRightIconWithListener(R.mipmap.nav_ic_share, new ShareButtonListener(this));
        // The line views are taken from the charts here so the play handler can clear them later.
        // loadData is started after this, on a background thread.
        highScrollLineView = highChart.getLineView();
        highOxygenScrollLineView = highOxygenChart.getLineView();
        loadData();
        // Runs on the UI thread right after loadData is queued, so it reads the highOxygenData
        // that loadIntentData set during onCreate.
        oxygenTimeView.setText((new StringBuilder()).append(getString(R.string.oxygen_time_Long)).append(highOxygenData.timeLong).toString());
        // trainingMode picks the status row. Modes 1 and 2 show ll_status (0 is View.VISIBLE),
        // each with its own pair of fixed labels on the two text views; any other value hides it
        // (8 is View.GONE).
        if (highOxygenData.trainingMode == 1)
        {
            contentLayout.setVisibility(0);
            averageView.setText("\u672A\u8BAD\u7EC3");
            maxView.setText("\u6709\u8BAD\u7EC3");
            return;
        }
        if (highOxygenData.trainingMode == 2)
        {
            contentLayout.setVisibility(0);
            averageView.setText("\u672A\u5438\u6C27");
            maxView.setText("\u6709\u5438\u6C27");
            return;
        } else
        {
            contentLayout.setVisibility(8);
            return;
        }
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        OnViewChangedNotifier notifier = viewHelper;
        // Use this activity's notifier while the base class is created, then restore the previous one
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        // Registration lands on viewHelper because it is the current notifier at this point.
        // loadIntentData runs before super.onCreate so highOxygenData is set before the base class
        // or onViewChanged reads it.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        loadIntentData();
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating the layout fires viewHelper, so onViewChanged runs once before onCreate
        // returns.
        setContentView(R.layout.activity_plateau_play);
    }

    @Override
    public void setContentView(int i)
    {
        // Each overload inflates first and notifies afterwards, so onViewChanged finds the new
        // views.
        super.setContentView(i);
        viewHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view)
    {
        super.setContentView(view);
        viewHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutparams)
    {
        // This overload goes to the delegate directly rather than to super, then notifies in the
        // same way.
        getDelegate().setContentView(view, layoutparams);
        viewHelper.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent intent)
    {
        // Re-reads highOxygenData from the new intent. Views that are already set up are not
        // refreshed here.
        super.setIntent(intent);
        loadIntentData();
    }

    /**
     * Static bridges used by the posted tasks. Each one calls a private superX method, which runs
     * the base implementation instead of this class's override.
     */
    public static void invokeInitPlayer(PlateauPlayActivity_ activity_)
    {
        activity_.superInitPlayer();
    }

    public static void invokePushPulsePoint(PlateauPlayActivity_ activity_)
    {
        activity_.superPushPulsePoint();
    }

    public static void invokeUpdateDisplay(PlateauPlayActivity_ activity_)
    {
        activity_.superUpdateDisplay();
    }

    public static void invokeLoadData(PlateauPlayActivity_ activity_)
    {
        activity_.superLoadData();
    }

    @Override
    public void loadData()
    {
        // Queues the base loadData on the background executor with no delay and returns to the
        // caller at once.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute()
            {
                try
                {
                    PlateauPlayActivity_.invokeLoadData(PlateauPlayActivity_.this);
                }
                catch (Throwable throwable1)
                {
                    // Any failure goes to the default uncaught exception handler instead of being
                    // lost inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable1);
                }
            }
        });
    }

    @Override
    public void stopPlayback()
    {
        // Posted to the UI thread with no delay. It clears playing, resets the timer and restores
        // the ic_play background, without calling the base stopPlayback.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run()
            {
                PlateauPlayActivity activity = PlateauPlayActivity_.this;
                int marker = PlateauPlayActivity_.INIT_MARKER;
                activity.playing = false;
                activity.timer.resetTimer();
                activity.playButton.setBackgroundResource(R.mipmap.ic_play);
            }
        }, 0L);
    }

    @Override
    public void updateDisplay()
    {
        // Callers on any thread get the base updateDisplay run on the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run()
            {
                PlateauPlayActivity_.invokeUpdateDisplay(PlateauPlayActivity_.this);
            }
        }, 0L);
    }

    @Override
    public void pushPulsePoint()
    {
        // The base pushPulsePoint is likewise moved onto the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run()
            {
                PlateauPlayActivity_.invokePushPulsePoint(PlateauPlayActivity_.this);
            }
        }, 0L);
    }

    @Override
    public void initPlayer()
    {
        // The base initPlayer is likewise moved onto the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run()
            {
                PlateauPlayActivity_.invokeInitPlayer(PlateauPlayActivity_.this);
            }
        }, 0L);
    }

    public final void loadIntentData()
    {
        // highOxygenData is set only when the extras hold an "mdata" entry; otherwise the field
        // keeps its previous value.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("mdata"))
        {
            highOxygenData = (HighOxygenData)bundle.getParcelable("mdata");
        }
    }

    /**
     * Builds an intent aimed at this activity. startForResult is the only method it overrides.
     */
    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_>
    {

        @Override
        public PostActivityStarter startForResult(int i)
        {
            Context context = this.context;
            // Only an Activity context can start for a result. Other contexts fall back to
            // startActivity, and the request code i is dropped.
            if (context instanceof Activity)
            {
                Activity activity = (Activity)context;
                Intent intent = this.intent;
                activity.startActivityForResult(intent, i, null);
            } else
            {
                context.startActivity(this.intent);
            }
            return new PostActivityStarter(this.context);
        }

        public IntentBuilder_(Context context1)
        {
            super(context1, PlateauPlayActivity_.class);
        }
    }

    /**
     * Private bridges to the base class implementations, called only from the static invokeX
     * methods.
     */
    private void superInitPlayer()
    {
        super.initPlayer();
    }

    private void superPushPulsePoint()
    {
        super.pushPulsePoint();
    }

    private void superUpdateDisplay()
    {
        super.updateDisplay();
    }

    private void superLoadData()
    {
        super.loadData();
    }

}
