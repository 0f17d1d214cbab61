/*
 * Wires the training screen's views and moves several base-class methods onto a background thread
 * or a delayed UI-thread task through the AndroidAnnotations executors. onCreate reads the intent
 * extras and registers this object with lifecycleHelper, then calls setContentView, whose
 * overrides call notifyViewChanged and so reach onViewChanged. onViewChanged binds every view,
 * routes button clicks to onViewClick, fills the chart data, starts sending stage data, picks the
 * notice icon from saved preferences and opens the countdown dialog. The control buttons start
 * with start disabled and with pause and end enabled.
 */
package com.vallabex.zdeerhealthy.monitor.allevik.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alderel.utils.diolog.CountDownOneDialog;
import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.main.db.bean.ChooseTreatmentInfo;
import com.vallabex.zdeerhealthy.main.widget.BottomView_;
import com.vallabex.zdeerhealthy.main.widget.CirclePercentViewNew;
import com.vallabex.zdeerhealthy.monitor.allevik.bean.DoctorPlanInfoNew;
import com.vallabex.zdeerhealthy.monitor.allevik.bean.TreatmentDoctorStage;
import com.vallabex.zdeerhealthy.monitor.allevik.widget.MoreChartView;

import app.allevik.listener.DoctorMonitorTrainExitListener;
import app.media.AlleVikTables;
import app.util.TimeFormatter;

import app.text.StringUtils;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DoctorMoniterTrainActivity_ extends DoctorMoniterTrainActivity
        implements HasViews, OnViewChangedListener {

    public static final int defaultValue = 0;
    /**
     * Holds this activity as its view-changed listener once onCreate registers it, and each
     * setContentView override fires it so the view fields are bound after a layout is set.
     */
    public final OnViewChangedNotifier lifecycleHelper = new OnViewChangedNotifier();

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lookups go through getDelegate(), the same object the two-argument setContentView uses
        // to install the layout.
        return getDelegate().findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Runs only after a layout is set, so these fields come from the
        // activity_doctor_moniter_train layout; the null checks below skip listeners for any view
        // the layout lacks.
        this.moreChartView = (MoreChartView) hasViews.internalFindViewById(R.id.mMoreChartView);
        this.trainBarDoctor = (ProgressBar) hasViews.internalFindViewById(R.id.sbProgress);
        this.mTvValueName = (TextView) hasViews.internalFindViewById(R.id.tv_Percentage);
        this.mAct = (TextView) hasViews.internalFindViewById(R.id.tv_controlTime);
        this.mTvHint = (TextView) hasViews.internalFindViewById(R.id.tv_control);
        this.tab = (TextView) hasViews.internalFindViewById(R.id.tv_nowTime);
        this.mTvVarNum = (TextView) hasViews.internalFindViewById(R.id.tv_totalTime);
        this.mTvFinish = (TextView) hasViews.internalFindViewById(R.id.tv_tips);
        this.cirPercentView = (CirclePercentViewNew) hasViews.internalFindViewById(R.id.cpv);
        this.bvStart = (BottomView_) hasViews.internalFindViewById(R.id.bv_start);
        this.bvPause = (BottomView_) hasViews.internalFindViewById(R.id.bv_pause);
        this.bvEnd = (BottomView_) hasViews.internalFindViewById(R.id.bv_end);
        this.countDownLayout = (LinearLayout) hasViews.internalFindViewById(R.id.ll_belowButton);
        this.time = (LinearLayout) hasViews.internalFindViewById(R.id.ll_time);
        this.ima_program = (ImageView) hasViews.internalFindViewById(R.id.iv_notice);
        View view_reduce = hasViews.internalFindViewById(R.id.iv_Reduce);
        View view_add = hasViews.internalFindViewById(R.id.iv_Add);
        // Start, pause, end, reduce and add all hand the clicked view to the same onViewClick
        // method.
        if (bvStart != null) {
            bvStart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    DoctorMoniterTrainActivity_.this.onViewClick(view);
                }
            });
        }
        if (bvPause != null) {
            bvPause.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    DoctorMoniterTrainActivity_.this.onViewClick(view);
                }
            });
        }
        if (bvEnd != null) {
            bvEnd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    DoctorMoniterTrainActivity_.this.onViewClick(view);
                }
            });
        }
        if (view_reduce != null) {
            view_reduce.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DoctorMoniterTrainActivity_.this.onViewClick(view);
                }
            });
        }
        if (view_add != null) {
            view_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DoctorMoniterTrainActivity_.this.onViewClick(view);
                }
            });
        }
        if (mTvHint != null) {
            // toggles between starting and ending the inflation
            mTvHint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // command is the shared controlCommand array of commandBuffer, so each branch
                    // overwrites byte 4 in place before sending the whole array.
                    DoctorMoniterTrainActivity_ activity = DoctorMoniterTrainActivity_.this;
                    byte[] command = activity.commandBuffer.controlCommand;
                    // The label works as a state flag: the assess text is swapped for the end text
                    // and then falls through to send byte 4 = 3 with clip 0; the end text plays
                    // clip 14, sends byte 4 = 7 and finishes; any other text skips both branches
                    // and still sends 3 with clip 0.
                    if (activity.mTvHint.getText().toString()
                            .equals(activity.getString(R.string.pelvic_floor_assess_inflation))) {
                        activity.mAct.setVisibility(View.VISIBLE);
                        activity.mTvHint.setText(activity.getString(R.string.pelvic_floor_end_inflation));
                    } else if (activity.mTvHint.getText().toString()
                            .equals(activity.getString(R.string.pelvic_floor_end_inflation))) {
                        activity.audioPlayer.playAsset(activity.getString(AlleVikTables.audioTitleIds[14]));
                        command[4] = 7;
                        activity.manager.sendPacket(command);
                        activity.finish();
                        // Returning here keeps the shared send below from rewriting byte 4 to 3
                        // after the activity has started finishing.
                        return;
                    }
                    command[4] = 3;
                    activity.manager.sendPacket(command);
                    activity.audioPlayer.playAsset(activity.getString(AlleVikTables.audioTitleIds[0]));
                }
            });
        }
        // The left title image is made visible and passes its clicks to a
        // DoctorMonitorTrainExitListener built around this activity.
        DoctorMonitorTrainExitListener exitListener = new DoctorMonitorTrainExitListener(this);
        leftImage.setVisibility(View.VISIBLE);
        leftImage.setOnClickListener(exitListener);
        // treatmentType indexes treatmentTitleIds directly, so it must lie within that table;
        // treatmentInfo and planInfo were set from the extras read before super.onCreate.
        showTitle(getString(AlleVikTables.treatmentTitleIds[treatmentInfo.treatmentType]));
        stageInfo = planInfo.needDoStage;

        stageList = stageInfo.details;

        // Integer division makes 20 / 15 equal 1, so the bound is 2 and the loop runs once with i
        // = 1, adding a single empty label to list.
        for (int i = 1; i < 20 / 15 + 1; i++)
            list.add("");

        // six entries with a step of 20
        for (int i = 0; i < 6; i = StringUtils.addProductAndSum(i, 20, valueList, i, 1)) {
        }

        timeFormatter = new TimeFormatter();

        // The chart gets list and valueList only after both loops above have filled them.
        moreChartView.setDatasAndColors(mValueList, list, valueList);

        // Returns at once, because the override below runs the base sendStageData on a background
        // thread.
        sendStageData(stageList);

        // A missing "Power" key reads as 0 and shows watch_ic_notice1; any value outside 0 to 4
        // leaves the icon that the layout set.
        SharedPreferences sharedPreferences = getSharedPreferences("config", Activity.MODE_PRIVATE);
        int Power = sharedPreferences.getInt("Power", 0);
        if (Power == 0) {
            ima_program.setImageResource(R.mipmap.watch_ic_notice1);
        } else if (Power == 1) {
            ima_program.setImageResource(R.mipmap.watch_ic_notice0);
        } else if (Power == 2) {
            ima_program.setImageResource(R.mipmap.watch_ic_notice2);
        } else if (Power == 3) {
            ima_program.setImageResource(R.mipmap.watch_ic_notice3);
        } else if (Power == 4) {
            ima_program.setImageResource(R.mipmap.watch_ic_notice4);
        }

        // The dialog reports back through its listener field, which is set to this activity;
        // tickCountDown then runs the base tick one second later on the UI thread.
        countDownDiolog = new CountDownOneDialog(this);
        countDownDiolog.show();
        countDownDiolog.listener = this;
        countDownDiolog.titleView.setText("在训练开始前，请放松身体。");
        tickCountDown();
        bvStart.setSelected(false);
        bvStart.setEnabled(false);
        bvPause.setSelected(true);
        bvPause.setEnabled(true);
        bvEnd.setSelected(true);
        bvEnd.setEnabled(true);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        getDelegate().setContentView(view, params);
        // Installs the view through the delegate and then notifies, so this overload rebinds the
        // fields just as the other two setContentView overloads do.
        lifecycleHelper.notifyViewChanged(this);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The previous notifier is swapped out only around super.onCreate and restored before
        // setContentView, while lifecycleHelper keeps this activity as its listener.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(lifecycleHelper);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The extras are read before super.onCreate, so treatmentInfo and planInfo are set before
        // any base-class setup and before onViewChanged uses them.
        readIntentExtras();
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_doctor_moniter_train);
    }

    @Override
    public void finishTraining() {
        // Finishing waits 3000 ms on the UI thread, and the task is tagged with the
        // "DoctorMoniterTrainActivity" id in the executor.
        UiThreadExecutor.runTask("DoctorMoniterTrainActivity", new Runnable() {
            @Override
            public void run() {
                DoctorMoniterTrainActivity_.this.finish();
            }
        }, 3000L);
    }

    @Override
    public void setIntent(Intent intent) {
        super.setIntent(intent);
        // Reading the extras again after super.setIntent lets a replacement intent refresh
        // treatmentInfo and planInfo.
        readIntentExtras();
    }

    @Override
    public void sendStageData(final List<TreatmentDoctorStage> arg0) {
        // Runs the base method off the UI thread with no delay, and any Throwable, not only
        // exceptions, goes to the default uncaught handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    DoctorMoniterTrainActivity_.super.sendStageData(arg0);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(
                            Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void sendControlCommand(final byte arg0) {
        // Each control command is sent 500 ms after the call on the UI thread, so the caller
        // returns before anything is sent.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                DoctorMoniterTrainActivity_.super.sendControlCommand(arg0);
            }
        }, 500L);
    }

    @Override
    public void tickCountDown() {
        // Each call to tickCountDown or countDown runs the base version one second later on the UI
        // thread, so a caller that repeats them gets one step per second.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                DoctorMoniterTrainActivity_.super.tickCountDown();
            }
        }, 1000L);
    }

    @Override
    public void countDown(final int arg0) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                DoctorMoniterTrainActivity_.super.countDown(arg0);
            }
        }, 1000L);
    }

    public final void readIntentExtras() {
        // An absent key leaves the current field value unchanged, and a missing extras bundle
        // skips both fields.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("mChooseTreatmentInfo")) {
                this.treatmentInfo = ((ChooseTreatmentInfo)extras.getParcelable("mChooseTreatmentInfo"));
            }
            if (extras.containsKey("mDoctorPlanInfoNew")) {
                this.planInfo = ((DoctorPlanInfoNew)extras.getParcelable("mDoctorPlanInfoNew"));
            }
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        this.lifecycleHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.lifecycleHelper.notifyViewChanged(this);
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {

        public IntentBuilder_(Context context) {
            super(context, DoctorMoniterTrainActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The request code reaches startActivityForResult only from an Activity context; any
            // other context falls back to startActivity and drops the code.
            if ((this.context instanceof Activity)) {
                ((Activity)this.context).startActivityForResult(this.intent, requestCode, null);
            } else {
                this.context.startActivity(this.intent);
            }
            return new PostActivityStarter(this.context);
        }
    }
}
