/*
 * Binds the report screen for DailyReportActivity and moves its work onto the right threads.
 * onCreate reads the SleepInfo parcel from the intent before super.onCreate. setContentView then
 * makes viewHelper call onViewChanged, which binds the views and runs initTempData. initTempData
 * fills the summary values, shows a loading dialog, starts loadData on a background thread and
 * sets the judgement texts from sleepInfo's flags right away. The charts follow later, when
 * loadData posts fillCharts back to the main thread.
 */
package com.vallabex.zdeerhealthy.monitor.sleep.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alderel.base.BaseAtys;
import util.CommonUtils;
import com.pmx.pfhealthly.R;
import sleep.listeners.DailyReportShareListener;
import com.vallabex.zdeerhealthy.main.db.bean.SleepInfo;
import com.vallabex.zdeerhealthy.monitor.sleep.widget.ShowDataView;
import com.vallabex.zdeerhealthy.oxygen.widget.NewChartView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import org.androidannotations.api.builder.PostActivityStarter;

public final class DailyReportActivity_ extends DailyReportActivity implements HasViews, OnViewChangedListener {

    /**
     * Holds this activity as its listener and tells it to bind views after each setContentView.
     */
    public final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();
    public static final int DEFAULT_TYPE2 = 0;

    @Override
    public <T extends View> T internalFindViewById(int resId) {
        return getDelegate().findViewById(resId);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        maxSpoView = (ShowDataView) finder.internalFindViewById(R.id.sd_maxSpo);
        miniPrView = (ShowDataView) finder.internalFindViewById(R.id.sd_miniPr);
        averagePrView = (ShowDataView) finder.internalFindViewById(R.id.sd_averagePr);
        maxPrView = (ShowDataView) finder.internalFindViewById(R.id.sd_maxPr);
        miniSpoView = (ShowDataView) finder.internalFindViewById(R.id.sd_miniSpo);
        averageSpoView = (ShowDataView) finder.internalFindViewById(R.id.sd_averageSpo);
        judgeText = (TextView) finder.internalFindViewById(R.id.tv_Judge);
        spoJudgeText = (TextView) finder.internalFindViewById(R.id.tv_spoJudge);
        prJudgeText = (TextView) finder.internalFindViewById(R.id.tv_prJudge);
        timeText = (TextView) finder.internalFindViewById(R.id.tv_time);
        spoChart = (NewChartView) finder.internalFindViewById(R.id.ncv_spo);
        prChart = (NewChartView) finder.internalFindViewById(R.id.ncv_pr);
        scrollView = (ScrollView) finder.internalFindViewById(R.id.mScrollView);
        // Runs after binding because it writes into every view looked up above.
        initTempData();
    }

    private void initTempData() {
        // sleepInfo is dereferenced throughout this method, so the intent must carry a SleepInfo
        // under the mSleepInfo key before this step.
        showBackButton();
        showTitleRes(R.string.sleep_watch_daily_test_report);
        showRightIconWithListener(R.mipmap.nav_ic_share, new DailyReportShareListener(this));
        timeText.setText(CommonUtils.formatDate(sleepInfo.oxygenTimeTest));
        maxSpoView.setDataAndColorSop(sleepInfo.oxygenMax);
        miniPrView.setDataAndColorPR(sleepInfo.heartMini);
        averagePrView.setDataAndColorPR(sleepInfo.heartAverage);
        maxPrView.setDataAndColorPR(sleepInfo.heartMax);
        miniSpoView.setDataAndColorSop(sleepInfo.oxygenMini);
        averageSpoView.setDataAndColorSop(sleepInfo.oxygenAverage);
        // This code runs on the main thread, so runOnUiThread shows the dialog at once.
        // super.loadData dismisses it after resolving the file paths.
        runOnUiThread(new BaseAtys.LoadingDialogTask(this, "数据加载中..."));
        // Returns at once because the work happens in the background. The judgement texts below do
        // not wait for the chart data.
        loadData();
        // Flags count only when above zero, and the branches are checked in order. Low oxygen with
        // a high-heart flag beats the low-heart pairing, and heartJudgeHigh beats heartJudgeLow
        // when oxygen is fine. For example, oxygeJudge 1, heartJudgeHigh 0 and heartJudgeLow 2
        // take the second branch, which shows oxygen_low on both the spo and pr lines.
        if (sleepInfo.oxygeJudge > 0 && sleepInfo.heartJudgeHigh > 0) {
            judgeText.setTextColor(getResources().getColor(R.color.text_E50C0C));
            judgeText.setText(getString(R.string.oxygen_heart_high_ox_low));
            spoJudgeText.setTextColor(getColor(R.color.text_E50C0C));
            spoJudgeText.setText("— " + getString(R.string.oxygen_low));
            prJudgeText.setTextColor(getColor(R.color.text_E50C0C));
            prJudgeText.setText("— " + getString(R.string.oxygen_high));
        } else if (sleepInfo.oxygeJudge > 0 && sleepInfo.heartJudgeLow > 0) {
            judgeText.setTextColor(getColor(R.color.text_E50C0C));
            judgeText.setText(getString(R.string.oxygen_heart_low_ox_low));
            spoJudgeText.setTextColor(getColor(R.color.text_E50C0C));
            spoJudgeText.setText("— " + getString(R.string.oxygen_low));
            prJudgeText.setTextColor(getColor(R.color.text_E50C0C));
            prJudgeText.setText("— " + getString(R.string.oxygen_low));
        } else if (sleepInfo.oxygeJudge > 0) {
            judgeText.setTextColor(getResources().getColor(R.color.text_E50C0C));
            judgeText.setText(getString(R.string.oxygen_ox_low));
            spoJudgeText.setTextColor(getColor(R.color.text_E50C0C));
            spoJudgeText.setText("— " + getString(R.string.oxygen_low));
            prJudgeText.setTextColor(getColor(R.color.text_0DA462));
            prJudgeText.setText("— " + getString(R.string.oxygen_normal));
        } else if (sleepInfo.heartJudgeHigh > 0) {
            judgeText.setTextColor(getResources().getColor(R.color.text_E50C0C));
            judgeText.setText(getString(R.string.oxygen_heart_high));
            spoJudgeText.setTextColor(getColor(R.color.text_0DA462));
            spoJudgeText.setText("— " + getString(R.string.oxygen_normal));
            prJudgeText.setTextColor(getColor(R.color.text_E50C0C));
            prJudgeText.setText("— " + getString(R.string.oxygen_high));
        } else if (sleepInfo.heartJudgeLow > 0) {
            judgeText.setTextColor(getResources().getColor(R.color.text_E50C0C));
            judgeText.setText(getString(R.string.oxygen_heart_low));
            spoJudgeText.setTextColor(getColor(R.color.text_0DA462));
            spoJudgeText.setText("— " + getString(R.string.oxygen_normal));
            prJudgeText.setTextColor(getColor(R.color.text_E50C0C));
            prJudgeText.setText("— " + getString(R.string.oxygen_low));
        } else {
            judgeText.setTextColor(getResources().getColor(R.color.text_0DA462));
            judgeText.setText(getString(R.string.oxygen_healthy));
            spoJudgeText.setTextColor(getColor(R.color.text_0DA462));
            spoJudgeText.setText("— " + getString(R.string.oxygen_normal));
            prJudgeText.setTextColor(getColor(R.color.text_0DA462));
            prJudgeText.setText("— " + getString(R.string.oxygen_normal));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // viewHelper becomes current so this activity registers with it, and readSleepInfo fills
        // sleepInfo before any view exists. The previous notifier is restored after
        // super.onCreate, and setContentView then binds the views and runs initTempData.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewHelper);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readSleepInfo();
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_daily_report);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        getDelegate().setContentView(view, params);
        // Every setContentView overload notifies viewHelper, so whichever one installs content
        // rebinds the views and reruns initTempData.
        viewHelper.notifyViewChanged(this);
    }

    @Override
    public void loadData() {
        // Runs the base loadData off the main thread, so file reads and JSON parsing do not block
        // the UI. Any Throwable is passed to the default uncaught-exception handler, so it is
        // handled as an uncaught exception instead of staying inside the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    DailyReportActivity_.super.loadData();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void fillCharts() {
        // loadData calls this from its background thread. Posting super.fillCharts to the main
        // thread keeps the chart updates on the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                DailyReportActivity_.super.fillCharts();
            }
        }, 0L);
    }

    public final void readSleepInfo() {
        // sleepInfo keeps its previous value when the extras or the mSleepInfo key are missing.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String key = "mSleepInfo";
            if (bundle.containsKey(key)) {
                this.sleepInfo = (SleepInfo) bundle.getParcelable(key);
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
        // Re-reads sleepInfo, but the texts and values already shown from the old value are not
        // refreshed here.
        super.setIntent(newIntent);
        readSleepInfo();
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<DailyReportActivity_.IntentBuilder_> {

        public IntentBuilder_(Context context) {
            super(context, DailyReportActivity_.class);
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

    }
}
