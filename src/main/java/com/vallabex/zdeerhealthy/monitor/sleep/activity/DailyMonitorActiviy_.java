/*
 * Binds and configures the live monitoring screen built on DailyMonitorActiviy. onCreate reads the
 * monitorType extra into measureMode. setContentView then makes viewHelper call onViewChanged,
 * which binds the views and runs initViews to set the title, toolbar icons, progress arcs, timer,
 * data directories and heart animation. recordSample, saveSleepData, saveAndReport and parsePacket
 * hand the superclass work to the main thread. IntentBuilder_ launches the screen with the
 * monitorType extra.
 */
package com.vallabex.zdeerhealthy.monitor.sleep.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.alderel.view.OxygenBangtouView;
import app.util.PeriodicTimer;
import com.pmx.pfhealthly.R;
import sleep.listeners.DailyMonitorCloseListener;
import sleep.listeners.DailyMonitorStartTask;
import sleep.listeners.DailyMonitorVoiceListener;
import app.oxygen.util.DateUtil;
import com.vallabex.zdeerhealthy.oxygen.widget.ProgressView;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.io.File;

import org.androidannotations.api.builder.PostActivityStarter;

public final class DailyMonitorActiviy_
        extends DailyMonitorActiviy
        implements HasViews, OnViewChangedListener {

    /**
     * Holds this activity as its listener, and on every setContentView it makes the activity
     * rebind its views through onViewChanged.
     */
    public final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();
    public static final int defaultMonitorType = 0;

    @Override
    public <T extends View> T internalFindViewById(int resId) {
        return getDelegate().findViewById(resId);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        spo2Progress = (ProgressView) finder.internalFindViewById(R.id.pr_spo2);
        heartRateProgress = (ProgressView) finder.internalFindViewById(R.id.pr_bpm);
        spo2TextView = (TextView) finder.internalFindViewById(R.id.tv_o2);
        heartRateTextView = (TextView) finder.internalFindViewById(R.id.tv_bpm);
        timeTextView = (TextView) finder.internalFindViewById(R.id.tv_Time);
        ratioTextView = (TextView) finder.internalFindViewById(R.id.tv_pi);
        hintTextView = (TextView) finder.internalFindViewById(R.id.tv_end);
        statusTextView = (TextView) finder.internalFindViewById(R.id.tv_tip);
        imageView = (ImageView) finder.internalFindViewById(R.id.iv_heat);
        View button;
        // Tapping the end hint opens showConfirmDialog. The null check skips the listener when the
        // layout has no tv_end.
        button = hintTextView;
        if (button != null) {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DailyMonitorActiviy_.this.showConfirmDialog();
                }

            });
        }
        bangtouView = (OxygenBangtouView) findViewById(R.id.iv_anim);
        initViews();
    }

    private void initViews() {
        DailyMonitorCloseListener closeListener = new DailyMonitorCloseListener(this);
        // 0 is View.VISIBLE, so the left toolbar image shows, and its taps go to
        // DailyMonitorCloseListener.
        leftImage.setVisibility(0);
        leftImage.setOnClickListener(closeListener);
        // The voice icon mirrors audioPlay's mute state at setup time.
        int mipmapId = audioPlay.isMuted() ? R.mipmap.nav_ic_voice_off : R.mipmap.nav_ic_voice_on;
        showRightIconWithListener(mipmapId, new DailyMonitorVoiceListener(this));
        // measureMode 1 gets the daily-test title. Any other value gets the sleep-test title and
        // also shows statusTextView.
        if (measureMode == 1) {
            showTitleRes(R.string.sleep_watch_daily_test);
        } else {
            showTitleRes(R.string.sleep_watch_sleep_test);
            statusTextView.setVisibility(0);
        }
        // The SpO2 arc starts at 170 and sweeps 195. The heart-rate arc starts at 135, sweeps 270
        // and has its maximum set to 250.
        spo2Progress.rotation = 170f;
        spo2Progress.sweepScale = 195f;
        heartRateProgress.rotation = 135f;
        heartRateProgress.sweepScale = 270f;
        heartRateProgress.setMaxValue(250);


        // The timer is created in every mode, but it is started, with DailyMonitorStartTask on
        // each tick, only when measureMode is 1.
        timeFormatter = new PeriodicTimer();

        if (measureMode == 1) {
            timeFormatter.tickListener = new DailyMonitorStartTask(this);
            timeFormatter.startTimer();
        }

        fileName = DateUtil.getDateTime();

        // API 30 and later write under the app-specific external files directory, and older
        // releases under the shared external storage root. Both paths point at the same
        // accurate/json folder.
        if (Build.VERSION.SDK_INT >= 30) {
            heartDirPath = getExternalFilesDir(null).getPath() + File.separator + "accurate" + File.separator + "json";
            oxygenDirPath = getExternalFilesDir(null).getPath() + File.separator + "accurate" + File.separator + "json";

        } else {
            heartDirPath = Environment.getExternalStorageDirectory() + File.separator + "accurate" + File.separator + "json";
            oxygenDirPath = Environment.getExternalStorageDirectory() + File.separator + "accurate" + File.separator + "json";
        }


        animation = AnimationUtils.loadAnimation(this, R.anim.anim_heart_big);
        imageView.startAnimation(animation);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters here. viewHelper becomes current so this activity registers with it, and
        // measureMode is read before any view exists. The previous notifier returns after
        // super.onCreate, and the last setContentView then triggers onViewChanged and initViews
        // with measureMode already set.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewHelper);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readMonitorType();
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_daily_monitor);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        getDelegate().setContentView(view, params);
        // Each setContentView overload notifies viewHelper, so views are rebound and initViews
        // reruns whichever overload installs the content.
        viewHelper.notifyViewChanged(this);
    }

    @Override
    public void recordSample() {
        // Queues the superclass method on the main thread, so callers on other threads can use it.
        // This method returns without waiting for it to run.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                DailyMonitorActiviy_.super.recordSample();
            }
        }, 0L);
    }

    @Override
    public void saveSleepData() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                DailyMonitorActiviy_.super.saveSleepData();
            }
        }, 0L);
    }

    @Override
    public void saveAndReport() {
        // Same main-thread hand-off, but the superclass runs after a 100 ms delay.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                DailyMonitorActiviy_.super.saveAndReport();
            }
        }, 100L);
    }

    @Override
    public void parsePacket(final byte[] data) {
        // Only the array reference is captured, so data must not be overwritten before the queued
        // parse runs.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                DailyMonitorActiviy_.super.parsePacket(data);
            }
        }, 0L);
    }

    public final void readMonitorType() {
        // Without extras or a monitorType key, measureMode keeps its current value.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String key = "monitorType";
            if (bundle.containsKey(key)) {
                this.measureMode = bundle.getInt(key);
            }
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewHelper.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        // A new intent updates measureMode, but the title and timer already chosen by initViews
        // stay as they were.
        super.setIntent(newIntent);
        readMonitorType();
    }

    public static DailyMonitorActiviy_.IntentBuilder_ intent(Context context) {
        return new DailyMonitorActiviy_.IntentBuilder_(context);
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<DailyMonitorActiviy_.IntentBuilder_> {

        public IntentBuilder_(Context context) {
            super(context, DailyMonitorActiviy_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            Context currentContext = context;
            if (currentContext instanceof Activity) {
                ((Activity) currentContext).startActivityForResult(intent, requestCode, (Bundle) null);
                return new PostActivityStarter(context);
            } else {
                currentContext.startActivity(intent);
                return new PostActivityStarter(context);
            }
        }

        public DailyMonitorActiviy_.IntentBuilder_ monitorType(int monitorType) {
            // Uses the same key that readMonitorType reads.
            intent.putExtra("monitorType", monitorType);
            return this;
        }
    }
}
