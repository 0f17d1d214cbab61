/*
 * Binds the doctor-plan screen and routes its buttons. onCreate makes injector the current
 * notifier, registers this activity and reads the ChooseTreatmentInfo parcel from
 * "mChooseTreatmentInfo". It then runs the base onCreate, restores the notifier and inflates the
 * layout, which triggers onViewChanged. onViewChanged finds the plan views and sets the start and
 * details click handlers. It also gives leftImage a DoctorPlanStopClick, sets the title from the
 * treatment type and attaches a PlanContentAdapter to the list. When a plan with a pending stage
 * is loaded, the start button sends a command and opens one of two training screens depending on
 * currentStageType.
 */
package com.vallabex.zdeerhealthy.monitor.allevik.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import com.alderel.ble.BleActivity;

import com.vallabex.zdeerhealthy.main.db.bean.ChooseTreatmentInfo;
import com.vallabex.zdeerhealthy.monitor.allevik.adapter.PlanContentAdapter;
import com.vallabex.zdeerhealthy.monitor.allevik.bean.DoctorPlanInfoNew;

import app.media.AlleVikTables;
import app.allevik.listener.DoctorPlanStopClick;


import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DoctorPlanActivity_ extends DoctorPlanActivity implements HasViews, OnViewChangedListener {

    /**
     * Notifier holding this activity as its listener; every setContentView overload calls its
     * notifyViewChanged.
     */
    public final OnViewChangedNotifier injector = new OnViewChangedNotifier();
    public static final int defaultValue = 0;

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return getDelegate().findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        planListView = finder.internalFindViewById(com.pmx.pfhealthly.R.id.lv_content);
        actionButton = finder.internalFindViewById(com.pmx.pfhealthly.R.id.tv_start);
        planSummaryText = finder.internalFindViewById(com.pmx.pfhealthly.R.id.tv_planNumber);
        progressText = finder.internalFindViewById(com.pmx.pfhealthly.R.id.tv_NowNumber);
        startTimeText = finder.internalFindViewById(com.pmx.pfhealthly.R.id.tv_PlanTime);
        statusText = finder.internalFindViewById(com.pmx.pfhealthly.R.id.tv_planState);
        stageText = finder.internalFindViewById(com.pmx.pfhealthly.R.id.tv_newStage);
        stateBadge = finder.internalFindViewById(com.pmx.pfhealthly.R.id.tv_statueColor);
        deviceTipText = finder.internalFindViewById(com.pmx.pfhealthly.R.id.tv_process);
        placementText = finder.internalFindViewById(com.pmx.pfhealthly.R.id.tv_process2);
        treatmentImageOne = finder.internalFindViewById(com.pmx.pfhealthly.R.id.iv_process1);
        treatmentImageTwo = finder.internalFindViewById(com.pmx.pfhealthly.R.id.iv_process2);
        treatmentImageThree = finder.internalFindViewById(com.pmx.pfhealthly.R.id.iv_process3);
        progressBar = finder.internalFindViewById(com.pmx.pfhealthly.R.id.pb_speed);

        // Kept as a local view because only its click handler is needed.
        View likeTreatmentButton = finder.internalFindViewById(com.pmx.pfhealthly.R.id.ll_details);
        if (actionButton != null) {
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DoctorPlanActivity_ activity = DoctorPlanActivity_.this;
                    DoctorPlanInfoNew plan = activity.doctorPlan;
                    // Nothing happens without a plan and a pending stage, and in that case the
                    // button stays enabled.
                    if (plan != null && plan.needDoStage != null) {
                        // Disabled before sending so further taps cannot send the command or open
                        // the next screen a second time.
                        activity.actionButton.setEnabled(false);
                        // The packet from commandBuffer.buildCommand(1) goes out before the next
                        // screen is started.
                        activity.manager.sendPacket(((BleActivity) activity).commandBuffer.buildCommand(1));
                        int type = activity.currentStageType;
                        ActivityIntentBuilder<?> builder;
                        // Stage types 1 and 4 open SetCurrentActivity_, and any other type opens
                        // DoctorMoniterTrainActivity_. For example, type 4 goes to
                        // SetCurrentActivity_ and type 2 to DoctorMoniterTrainActivity_. Both
                        // receive the same plan and treatment-info extras.
                        if (type != 1 && type != 4) {
                            builder = new DoctorMoniterTrainActivity_.IntentBuilder_(activity);
                            builder.get().putExtra("mDoctorPlanInfoNew", activity.doctorPlan);
                            builder.get().putExtra("mChooseTreatmentInfo", activity.treatmentInfo);
                        } else {
                            builder = new SetCurrentActivity_.IntentBuilder_(activity);
                            builder.get().putExtra("mDoctorPlanInfoNew", activity.doctorPlan);
                            builder.get().putExtra("mChooseTreatmentInfo", activity.treatmentInfo);
                        }
                        builder.start();
                    }
                }
            });
        }
        // The details row opens PlanDetailsActivity_ carrying only the plan, not the treatment
        // info.
        if (likeTreatmentButton != null) {
            likeTreatmentButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DoctorPlanActivity activity = DoctorPlanActivity_.this;
                    PlanDetailsActivity_.IntentBuilder_ builder = new PlanDetailsActivity_.IntentBuilder_(activity);
                    builder.get().putExtra("mDoctorPlanInfoNew", activity.doctorPlan);
                    builder.start();
                }
            });
        }

        DoctorPlanStopClick stopClick = new DoctorPlanStopClick(this);
        // leftImage is made visible and given the stop handler, which receives this activity.
        leftImage.setVisibility(View.VISIBLE);
        leftImage.setOnClickListener(stopClick);
        // treatmentInfo must have come through the "mChooseTreatmentInfo" extra, and its
        // treatmentType must index into AlleVikTables.treatmentTitleIds, or this line throws.
        showTitle(getString(AlleVikTables.treatmentTitleIds[treatmentInfo.treatmentType]));

        // The adapter is created only after planListView is bound, and is attached at once.
        planAdapter = new PlanContentAdapter(this);
        planListView.setAdapter(planAdapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // route view-change notifications to this activity while the base class initialises
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(injector);
        // Registering after the replace puts this listener into injector rather than into the
        // previous notifier.
        OnViewChangedNotifier.registerOnViewChangedListener(this);

        // Read before super.onCreate so that treatmentInfo is set when onViewChanged uses it for
        // the title.
        readTreatmentInfo();

        super.onCreate(savedInstanceState);
        // Restores the earlier notifier once the base onCreate is done.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The int overload fires injector, so the views are bound during this call.
        setContentView(com.pmx.pfhealthly.R.layout.activity_doctor_plan);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        getDelegate().setContentView(view, params);
        injector.notifyViewChanged(this);
    }

    @Override
    public void showPlan(final DoctorPlanInfoNew plan) {
        // Runs the base showPlan through UiThreadExecutor with an empty id and zero delay.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                // Calls the base showPlan rather than this override, so the task does not post
                // itself again; plan is final so the runnable can capture it.
                DoctorPlanActivity_.super.showPlan(plan);
            }
        }, 0);
    }

    /**
     * Leaves treatmentInfo unchanged when there are no extras or no such key.
     */
    public final void readTreatmentInfo() {
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("mChooseTreatmentInfo")) { 
                treatmentInfo = (ChooseTreatmentInfo) extras_.getParcelable("mChooseTreatmentInfo");
            } 
        } 
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        injector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        injector.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads treatmentInfo so the field follows the new intent.
        readTreatmentInfo();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<DoctorPlanActivity_.IntentBuilder_> {

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            Context context = this.context;
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                Intent intent = this.intent;
                activity.startActivityForResult(intent, requestCode, null);
            } else {
                context.startActivity(this.intent);
            }
            return new PostActivityStarter(context);
        }

        public IntentBuilder_(Context context) {
            super(context, DoctorPlanActivity_.class);
        }

    }
}
