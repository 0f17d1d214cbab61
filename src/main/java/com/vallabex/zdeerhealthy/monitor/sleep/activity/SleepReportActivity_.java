/*
 * Shows a sleep test report screen for one SleepInfo record. readSleepInfo pulls the record from
 * the launching intent's "mSleepInfo" extra before the parent's onCreate runs. setContentView then
 * fires the helper notifier, which calls onViewChanged to bind every view, fill in the summary
 * numbers and colours, set up the grid adapters and pick an impression text. loadData hands the
 * parent's loading work to a background thread, while bindCharts and fillDistributions post the
 * parent's versions back onto the UI thread. IntentBuilder_ starts this screen and writes the
 * record under the same extra key.
 */
package com.vallabex.zdeerhealthy.monitor.sleep.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alderel.base.BaseAtys.LoadingDialogTask;
import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.main.db.bean.SleepInfo;
import com.vallabex.zdeerhealthy.monitor.sleep.adapter.OxyContextAdapter;
import com.vallabex.zdeerhealthy.monitor.sleep.widget.ShowDataView;
import com.vallabex.zdeerhealthy.monitor.sleep.widget.SquareCharView;
import com.vallabex.zdeerhealthy.oxygen.widget.NewChartView;

import app.util.PeriodicTimer;
import util.CommonUtils;
import app.sleep.adapters.OxygenDistributionAdapter;
import sleep.listeners.SleepReportShareListener;
import app.common.lang.LocaleUtil;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SleepReportActivity_ extends SleepReportActivity
    implements HasViews, OnViewChangedListener {

    /**
     * Per-instance notifier that delivers view-change events to onViewChanged; it is installed as
     * the shared notifier only for the span of super.onCreate.
     */
    public final OnViewChangedNotifier helper = new OnViewChangedNotifier();
    public static final int VERSION = 0;

    /**
     * Leaves sleepInfo as it was when the intent has no extras or no "mSleepInfo" key. The key
     * must match the one IntentBuilder_.sleepInfo writes, or the report sees no record.
     */
    public final void readSleepInfo() {
        Bundle args = getIntent().getExtras();
        if (args != null) {
            if (args.containsKey("mSleepInfo")) {
                sleepInfo = ((SleepInfo) args.getParcelable("mSleepInfo"));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Route view-change notifications to this activity while it is created
        OnViewChangedNotifier previousActivityHelper = OnViewChangedNotifier.replaceNotifier(helper);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Read before super.onCreate so the parent's creation code can already use sleepInfo.
        readSleepInfo();
        super.onCreate(savedInstanceState);
        // Restores whatever notifier was active before, so views made by later activities are not
        // routed to this one.
        OnViewChangedNotifier.replaceNotifier(previousActivityHelper);
        // Inflating the layout here triggers helper.notifyViewChanged, which runs onViewChanged;
        // the views are null until this call returns.
        setContentView(R.layout.activity_sleep_report);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        helper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        helper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        // Goes through the delegate rather than super, then notifies like the other two overloads
        // so onViewChanged runs however the content is set.
        getDelegate().setContentView(view, params);
        helper.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Keeps sleepInfo in step with a replaced intent; the views already filled by
        // onViewChanged are not refreshed by this call.
        readSleepInfo();
    }

    /**
     * Runs the parent's loadData on a background thread with no delay instead of the caller's
     * thread.
     */
    @Override
    public void loadData() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    SleepReportActivity_.super.loadData();
                } catch (Throwable e) {
                    // A Throwable from the background work is passed to the thread's default
                    // uncaught handler, so it reaches the normal crash path instead of being lost
                    // inside the executor.
                    Thread
                        .getDefaultUncaughtExceptionHandler()
                        .uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    /**
     * Posts the parent's chart binding to the UI thread, so it can be called from the background
     * task and still touch views.
     */
    @Override
    public void bindCharts() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SleepReportActivity_.super.bindCharts();
            }
        }
            , 0);
    }

    /**
     * Same as bindCharts: the parent's work always runs on the UI thread, whichever thread calls
     * this.
     */
    @Override
    public void fillDistributions() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SleepReportActivity_.super.fillDistributions();
            }
        }
            , 0);
    }

    /**
     * Called once the layout is set; binds all views, wires the help-dialog clicks, then fills the
     * report from sleepInfo, which must be non-null by this point.
     */
    @Override
    public void onViewChanged(HasViews findViewById) {
        this.gridView1 = ((GridView) findViewById.internalFindViewById(R.id.gv_oxyData));
        this.gridView2 = ((GridView) findViewById.internalFindViewById(R.id.gv_heartData));
        this.gridView3 = ((GridView) findViewById.internalFindViewById(R.id.gv_oxyDataContext));
        this.showDataView1 = ((ShowDataView) findViewById.internalFindViewById(R.id.sd_maxSpo));
        this.showDataView2 = ((ShowDataView) findViewById.internalFindViewById(R.id.sd_miniPr));
        this.showDataView3 = ((ShowDataView) findViewById.internalFindViewById(R.id.sd_averagePr));
        this.showDataView4 = ((ShowDataView) findViewById.internalFindViewById(R.id.sd_maxPr));
        this.showDataView5 = ((ShowDataView) findViewById.internalFindViewById(R.id.sd_miniSpo));
        this.showDataView6 = ((ShowDataView) findViewById.internalFindViewById(R.id.sd_averageSpo));
        this.showDataView7 = ((ShowDataView) findViewById.internalFindViewById(R.id.sd_sleep_deep));
        this.showDataView8 = ((ShowDataView) findViewById.internalFindViewById(R.id.sd_sleep_shallow));
        this.showDataView9 = ((ShowDataView) findViewById.internalFindViewById(R.id.sd_sleep_sober));
        this.oxygenChart = ((NewChartView) findViewById.internalFindViewById(R.id.ncv_spo));
        this.heartChart = ((NewChartView) findViewById.internalFindViewById(R.id.ncv_pr));
        this.sleepStageChart = ((SquareCharView) findViewById.internalFindViewById(R.id.scv_chart));
        this.scrollView = ((ScrollView) findViewById.internalFindViewById(R.id.mscolview));
        this.textView1 = ((TextView) findViewById.internalFindViewById(R.id.tv_odi));
        this.textView2 = ((TextView) findViewById.internalFindViewById(R.id.tv_ahi));
        this.textView3 = ((TextView) findViewById.internalFindViewById(R.id.tv_oxygenTotalTime));
        this.textView4 = ((TextView) findViewById.internalFindViewById(R.id.tv_oxygenTotal));
        this.textView5 = ((TextView) findViewById.internalFindViewById(R.id.tv_testTime));
        this.textView6 = ((TextView) findViewById.internalFindViewById(R.id.tv_impressions));
        this.textView7 = ((TextView) findViewById.internalFindViewById(R.id.tv_dio1));
        this.imageView = ((ImageView) findViewById.internalFindViewById(R.id.iv_report_progress));
        // These five views are only needed for their click handlers, so they are kept as locals
        // rather than fields.
        View view = findViewById.internalFindViewById(R.id.tv_dio2);
        View view2 = findViewById.internalFindViewById(R.id.tv_dio3);
        View view3 = findViewById.internalFindViewById(R.id.tv_dio4);
        View view4 = findViewById.internalFindViewById(R.id.tv_dio5);
        View view5 = findViewById.internalFindViewById(R.id.tv_dio6);
        // Each clickable label opens the same knowledge dialog and passes the tapped view, so
        // showKnowledgeDialog can tell them apart by that view.
        if (textView7 != null) {
            textView7.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SleepReportActivity_.this.showKnowledgeDialog(view);
                }
            }
            );
        }
        if (showDataView1 != null) {
            showDataView1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SleepReportActivity_.this.showKnowledgeDialog(view);
                }
            }
            );
        }
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SleepReportActivity_.this.showKnowledgeDialog(view);
                }
            }
            );
        }
        if (view2 != null) {
            view2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SleepReportActivity_.this.showKnowledgeDialog(view);
                }
            }
            );
        }
        if (view3 != null) {
            view3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SleepReportActivity_.this.showKnowledgeDialog(view);
                }
            }
            );
        }
        if (view4 != null) {
            view4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SleepReportActivity_.this.showKnowledgeDialog(view);
                }
            }
            );
        }
        if (view5 != null) {
            view5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SleepReportActivity_.this.showKnowledgeDialog(view);
                }
            }
            );
        }
        showBackButton();
        showTitleRes(R.string.sleep_watch_sleep_test_report);
        showRightIconWithListener(R.mipmap.nav_ic_share, new SleepReportShareListener(this));
        // Created before the three sleep-stage durations below are formatted with it.
        timeFormatter = new PeriodicTimer();
        showDataView1.setData("" + sleepInfo.odi);
        showDataView2.setData("" + sleepInfo.heartMini);
        showDataView3.setData("" + sleepInfo.heartAverage);
        showDataView4.setData("" + sleepInfo.heartMax);
        showDataView5.setData("" + sleepInfo.oxygenMini);
        showDataView6.setData("" + sleepInfo.oxygenAverage);
        // Example: odi 15.0 is not below 15, so it gets the third colour; 4.9 gets the first and
        // 30.5 the last.
        textView5.setText(CommonUtils.formatTime(sleepInfo.oxygenTimeTest));

        // ODI value colour: green, yellow, orange, red by severity
        float odi = sleepInfo.odi;
        int odiColor;
        if (odi < 5.0F) {
            odiColor = R.color.text_0DA462;
        } else if (odi < 15.0F) {
            odiColor = R.color.colorFFE84A;
        } else if (odi <= 30.0F) {
            odiColor = R.color.colorFF9627;
        } else {
            odiColor = R.color.colorE50C0C;
        }
        textView1.setTextColor(getColor(odiColor));
        textView1.setText("" + sleepInfo.odi);
        // The AHI value is inserted into a formatted string resource; the two lines after it
        // instead join a label, the number and a unit string.
        textView2.setText(getString(R.string.sleep_watch_ahi, "" + sleepInfo.AHI));
        textView4.setText(getString(R.string.sleep_watch_desaturation) + sleepInfo.oxygenLowTotal
            + getString(R.string.sleep_watch_second));
        textView3.setText(getString(R.string.sleep_watch_Maximum) + sleepInfo.oxygenTimeLow
            + getString(R.string.sleep_watch_s));

        // A language code containing "zh" selects the first progress image; any other language,
        // such as "en", gets the "_n" variant.
        if (LocaleUtil.getLocale().getLanguage().contains("zh")) {
            imageView.setImageResource(R.mipmap.report_progress);
        } else {
            imageView.setImageResource(R.mipmap.report_progress_n);
        }

        // Both distribution grids use the same adapter class and differ only in the int passed to
        // it.
        oxygenDistributionAdapter = new OxygenDistributionAdapter(this, 1);
        gridView1.setAdapter(oxygenDistributionAdapter);
        heartDistributionAdapter = new OxygenDistributionAdapter(this, 2);
        gridView2.setAdapter(heartDistributionAdapter);
        adapter = new OxyContextAdapter(this);
        gridView3.setAdapter(adapter);
        showDataView7.setData_(timeFormatter.formatHourMinCn(sleepInfo.sleepDeep));
        showDataView8.setData_(timeFormatter.formatHourMinCn(sleepInfo.sleepShallow));
        showDataView9.setData_(timeFormatter.formatHourMinCn(sleepInfo.sleepSober));
        // The loading dialog is queued on the UI thread before loadData starts the background
        // work, so it is up while the data loads.
        runOnUiThread(new LoadingDialogTask(this, "\u6570\u636e\u52a0\u8f7d\u4e2d..."));
        loadData();

        // Impression text from the ODI level and the lowest oxygen saturation
        SleepInfo info = sleepInfo;
        float odiValue = info.odi;
        String impression;
        // All four branches with oxygenMini at 90 or above come first, keyed only on the ODI
        // range; the later branches handle a minimum below 90, picking the ODI band first and then
        // the 80/85/90 threshold.
        if (odiValue < 5.0F && info.oxygenMini >= 90) {
            impression = getString(R.string.oxygen_healthy);
        } else if (odiValue <= 15.0F && info.oxygenMini >= 90) {
            impression = getString(R.string.sleep_watch_impressions1,
                getString(R.string.oxygen_light));
        } else if (odiValue <= 30.0F && info.oxygenMini >= 90) {
            impression = getString(R.string.sleep_watch_impressions1,
                getString(R.string.oxygen_moderate));
        } else if (odiValue > 30.0F && info.oxygenMini >= 90) {
            impression = getString(R.string.sleep_watch_impressions1,
                getString(R.string.oxygen_severe));
        } else if (odiValue < 5.0F && info.oxygenMini < 80) {
            impression = getString(R.string.sleep_watch_impressions2,
                getString(R.string.oxygen_severe));
        } else if (odiValue < 5.0F && info.oxygenMini < 85) {
            impression = getString(R.string.sleep_watch_impressions2,
                getString(R.string.oxygen_moderate));
        } else if (odiValue < 5.0F && info.oxygenMini < 90) {
            impression = getString(R.string.sleep_watch_impressions2,
                getString(R.string.oxygen_light));
        } else if (odiValue <= 15.0F && info.oxygenMini < 80) {
            impression = getString(R.string.sleep_watch_impressions3,
                getString(R.string.oxygen_light),
                getString(R.string.oxygen_severe));
        } else if (odiValue <= 15.0F && info.oxygenMini < 85) {
            impression = getString(R.string.sleep_watch_impressions3,
                getString(R.string.oxygen_light),
                getString(R.string.oxygen_moderate));
        } else if (odiValue <= 15.0F && info.oxygenMini < 90) {
            // Example: odi 12 and oxygenMini 88 fail every branch above (88 is below 90, and 12 is
            // not below 5, is at most 15, but 88 is not below 80 or 85), so this one picks the
            // light/light wording.
            impression = getString(R.string.sleep_watch_impressions3,
                getString(R.string.oxygen_light),
                getString(R.string.oxygen_light));
        } else if (odiValue <= 30.0F && info.oxygenMini < 80) {
            impression = getString(R.string.sleep_watch_impressions3,
                getString(R.string.oxygen_moderate),
                getString(R.string.oxygen_severe));
        } else if (odiValue <= 30.0F && info.oxygenMini < 85) {
            impression = getString(R.string.sleep_watch_impressions3,
                getString(R.string.oxygen_moderate),
                getString(R.string.oxygen_moderate));
        } else if (odiValue <= 30.0F && info.oxygenMini < 90) {
            impression = getString(R.string.sleep_watch_impressions3,
                getString(R.string.oxygen_moderate),
                getString(R.string.oxygen_light));
        } else if (odiValue > 30.0F && info.oxygenMini < 80) {
            impression = getString(R.string.sleep_watch_impressions3,
                getString(R.string.oxygen_severe),
                getString(R.string.oxygen_severe));
        } else if (odiValue > 30.0F && info.oxygenMini < 85) {
            impression = getString(R.string.sleep_watch_impressions3,
                getString(R.string.oxygen_severe),
                getString(R.string.oxygen_moderate));
        } else if (odiValue > 30.0F && info.oxygenMini < 90) {
            impression = getString(R.string.sleep_watch_impressions3,
                getString(R.string.oxygen_severe),
                getString(R.string.oxygen_light));
        } else {
            // Every non-NaN ODI falls into one of the ranges, so this is reached only when odi is
            // NaN; textView6 then keeps its layout text.
            return;
        }
        textView6.setText(impression);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return getDelegate().findViewById(id);
    }

    /**
     * Builds an intent aimed at this activity; callers add the record with sleepInfo before
     * starting it.
     */
    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {

        public IntentBuilder_(Context context) {
            super(context, SleepReportActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Only an Activity context can receive a result, so a non-Activity context starts the
            // screen plainly and the request code is ignored.
            if (context instanceof Activity) {
                Activity activity = ((Activity) context);
                activity.startActivityForResult(intent, requestCode, null);
            } else {
                context.startActivity(intent);
            }
            return new PostActivityStarter(context);
        }

        public IntentBuilder_ sleepInfo(SleepInfo sleepInfo) {
            // Stored under "mSleepInfo", the key readSleepInfo looks for when the activity is
            // created or given a new intent.
            intent.putExtra("mSleepInfo", sleepInfo);
            return this;
        }

    }

}
