/*
 * Drives the playback screen. Setting the layout fires onViewChanged, which binds the views and
 * wires the play, back and share controls and the chart's scroll listener. It also copies the
 * record header into the text views and calls loadFhrData. Each overridden step goes through a
 * static run* helper that calls a private super$ method, which runs the FhrRecordPlayActivity
 * version, so timer ticks reach advancePlayback only through a posted task. The play button
 * switches between pause and resume, and once position has passed the last sample it restarts the
 * replay from zero.
 */
package com.vallabex.zdeerhealthy.cyvitix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import util.CommonUtils;
import app.ui.fetal.FhrPlaybackSeekListener;
import app.ui.fetal.FhrRecordPlayBackClickListener;
import app.ui.fetal.FhrRecordShareClickListener;
import app.player.PlayerController;
import app.ui.toast.ToastUtil;

import com.alderel.fhrchart.view.ADCyviTixPlayChart;
import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.cyvitix.widget.FHRSeekBar;
import com.vallabex.zdeerhealthy.main.db.bean.FhrData;


import java.io.File;

import org.androidannotations.api.builder.PostActivityStarter;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass that binds the playback views and sends loading, playback and tick updates through
 * UiThreadExecutor with no delay.
 */
public final class FhrRecordPlayActivity_ extends FhrRecordPlayActivity
        implements HasViews, OnViewChangedListener
{

    public static final int FLAGS = 0;
    public final OnViewChangedNotifier viewChangedHelper = new OnViewChangedNotifier();

    /**
     * Launcher for this screen; the intent needs an "mFhrData" parcelable extra, since
     * readIntentData reads it and onViewChanged depends on it.
     */
    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_>
    {

        @Override
        public PostActivityStarter startForResult(int i)
        {
            Context context1 = context;
            if (context1 instanceof Activity)
            {
                Activity activity = (Activity)context1;
                Intent intent = this.intent;
                activity.startActivityForResult(intent, i, null);
            } else
            {
                context1.startActivity(this.intent);
            }
            return new PostActivityStarter(context);
        }

        public IntentBuilder_(Context context)
        {
            super(context, FhrRecordPlayActivity_.class);
        }
    }


    public FhrRecordPlayActivity_()
    {
    }

    @Override
    public void onViewChanged(HasViews hasViews)
    {
        tvProgress = (FHRSeekBar)hasViews.internalFindViewById(R.id.sbProgress);
        tv_fhrValue = (TextView)hasViews.internalFindViewById(R.id.tv_fhrValue);
        tv_fetalCount = (TextView)hasViews.internalFindViewById(R.id.tv_fetalCount);
        tv_TotalTime = (TextView)hasViews.internalFindViewById(R.id.tv_TotalTime);
        tv_NowTime = (TextView)hasViews.internalFindViewById(R.id.tv_NowTime);
        tv_time = (TextView)hasViews.internalFindViewById(R.id.tv_time);
        tv_play = (TextView)hasViews.internalFindViewById(R.id.tv_play);
        fhrView = (ADCyviTixPlayChart)hasViews.internalFindViewById(R.id.adCyviTixPlayChart);
        // The play handler is attached only when the layout has tv_play; the other bound views are
        // used below without such a check.
        if (tv_play != null)
        {
            tv_play.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view)
                {
                    // All three checks must pass: a non-empty wav path, loaded samples and an
                    // audio file that exists; otherwise only a toast is shown.
                    if ((fhrData.wavFilepath.length() > 0) && (fhrValues != null) && (new File(fhrData.wavFilepath).exists()))
                    {
                        // A selected button means paused, so this branch either restarts or
                        // resumes.
                        if (tv_play.isSelected()) {
                            if (position >= fhrValues.size())
                            {
                                // Playback finished: restart from the beginning
                                position = 0;
                                timer.resetTimer();
                                // position was just set to 0, so the product is 0, and the
                                // display, startPosition (duration * 0) and the seek bar all
                                // return to the start.
                                updateFhrValueText(position = fhrValues.size() * position);
                                startPosition = duration * position;
                                tvProgress.setProgress(startPosition);
                                scrollToIndex(position);
                                updatePlayButton(true);
                                if (mediaPlayer != null && mediaPlayer.player != null)
                                {
                                    // The old native player is released before startPlayer
                                    // replaces mediaPlayer with a new controller; otherwise it
                                    // would stay alive with nothing referring to it.
                                    mediaPlayer.player.release();
                                }
                                startPlayer();
                            } else
                            {
                                if (mediaPlayer != null)
                                {
                                    IjkMediaPlayer ijkmediaplayer = mediaPlayer.player;
                                    if (ijkmediaplayer != null)
                                    {
                                        // Resume continues the paused native player and restarts
                                        // the timer ticks from the current position.
                                        ijkmediaplayer.start();
                                    }
                                }
                                timer.startTimer();
                                updatePlayButton(true);
                            }
                        } else
                        if (mediaPlayer != null)
                        {
                            // Pausing resets the timer so no more ticks advance the chart, and the
                            // audio is paused only if it is playing.
                            timer.resetTimer();
                            PlayerController player = mediaPlayer;
                            IjkMediaPlayer ijkmediaplayer = player.player;
                            if (ijkmediaplayer != null && ijkmediaplayer.isPlaying())
                            {
                                player.player.pause();
                            }
                            updatePlayButton(false);
                        }
                    } else
                    {
                        ToastUtil.show(getString(R.string.fhr_file_missing));
                    }
                }

            });
        }
        FhrRecordPlayBackClickListener backListener = new FhrRecordPlayBackClickListener(this);
        leftImage.setVisibility(0);
        leftImage.setOnClickListener(backListener);
        showTitleRes(R.string.fhr_title);
        showRightIconWithListener(R.mipmap.nav_ic_share, new FhrRecordShareClickListener(this));
        // scrollLineView and horizontalView are taken from fhrView here because loadFhrData and
        // scrollToIndex write into them.
        scrollLineView = fhrView.getPlayChartView();
        scrollLineView.setFetalMoveBitmap(R.mipmap.ic_count);
        horizontalView = fhrView.getHorizontalView();
        // fhrData must be non-null at this point; onCreate read it from the intent before setting
        // the layout.
        tv_TotalTime.setText(fhrData.timeLong);
        tv_time.setText(CommonUtils.formatDateTime(fhrData.StartTime));
        tv_fetalCount.setText("" + fhrData.fetal_move_count);
        // loadFhrData only posts its work, so that work runs after this method returns and after
        // the scroll listener below is installed.
        loadFhrData();
        fhrView.setScrollListener(new FhrPlaybackSeekListener(this));
    }

    /**
     * The activity's own notifier is current during super.onCreate, and the one it replaced is
     * restored before setContentView, which notifies viewChangedHelper directly.
     */
    @Override
    public void onCreate(Bundle bundle)
    {
        OnViewChangedNotifier activityhelper = OnViewChangedNotifier.replaceNotifier(viewChangedHelper);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The intent extras are read before the layout is set, so onViewChanged() can use fhrData.
        readIntentData();
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(activityhelper);
        setContentView(R.layout.activity_fhr_record_play);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutparams)
    {
        getDelegate().setContentView(view, layoutparams);
        viewChangedHelper.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int i)
    {
        return getDelegate().findViewById(i);
    }

    /**
     * Static entry points called by the posted Runnables; each forwards to the private super$
     * method that runs the superclass body.
     */
    public static void runAdvancePlayback(FhrRecordPlayActivity_ activity)
    {
        activity.super$advancePlayback();
    }

    public static void runStartPlayback(FhrRecordPlayActivity_ activity)
    {
        activity.super$startPlayback();
    }

    public static void runLoadFhrData(FhrRecordPlayActivity_ activity)
    {
        activity.super$loadFhrData();
    }

    @Override
    public void loadFhrData()
    {
        // The superclass work is posted through UiThreadExecutor instead of running at once.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run()
            {
                FhrRecordPlayActivity_.runLoadFhrData(FhrRecordPlayActivity_.this);
            }
        }, 0L);
    }

    @Override
    public void startPlayback()
    {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run()
            {
                FhrRecordPlayActivity_.runStartPlayback(FhrRecordPlayActivity_.this);
            }
        }, 0L);
    }

    @Override
    public void advancePlayback()
    {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run()
            {
                FhrRecordPlayActivity_.runAdvancePlayback(FhrRecordPlayActivity_.this);
            }
        }, 0L);
    }

    /**
     * The body is copied rather than forwarded, and posting it through UiThreadExecutor means the
     * text view is updated on the main thread.
     */
    @Override
    public void updateNowTimeText(final int progress)
    {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run()
            {
                FhrRecordPlayActivity activity = FhrRecordPlayActivity_.this;
                activity.tv_NowTime.setText(activity.timer.formatMs(progress));
            }
        }, 0L);
    }

    /**
     * Leaves fhrData unchanged when the intent has no "mFhrData" extra.
     */
    public final void readIntentData()
    {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("mFhrData"))
        {
            fhrData = (FhrData)bundle.getParcelable("mFhrData");
        }
    }

    @Override
    public void setContentView(int i)
    {
        super.setContentView(i);
        viewChangedHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view)
    {
        super.setContentView(view);
        viewChangedHelper.notifyViewChanged(this);
    }

    /**
     * Re-reads the record from the new intent but does not reload samples or rebind views.
     */
    @Override
    public void setIntent(Intent intent)
    {
        super.setIntent(intent);
        readIntentData();
    }

    private void super$advancePlayback()
    {
        super.advancePlayback();
    }

    private void super$startPlayback()
    {
        super.startPlayback();
    }

    private void super$loadFhrData()
    {
        super.loadFhrData();
    }

}
