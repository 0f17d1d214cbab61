package com.vallabex.zdeerhealthy.monitor.allevik.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.monitor.allevik.bean.DoctorPlanInfoNew;

import h.a.a.d.c_2;

import org.androidannotations.api.builder.PostActivityStarter;

/**
 * Activity that binds WeldingActivity's views, reads its intent extras and keeps the view helper
 * in step with each setContentView call.
 */
public final class WeldingActivity_ extends WeldingActivity implements h.a.a.d.a_2, h.a.a.d.b_2 {
    public final c_2 viewHelper = new c_2();

    @Override
    public <T extends View> T i(int id) {
        return getDelegate().findViewById(id);
    }

    @Override
    public void n(h.a.a.d.a_2 finder) {
        this.startButton = (Button) finder.i(R.id.btSend);
        this.stageTextView = (TextView) finder.i(R.id.tv_Progress);
        View findViewById = finder.i(R.id.bt_send);
        Button button = this.startButton;
        if (button != null) {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WeldingActivity activity = WeldingActivity_.this;
                    activity.stageIndex = 0;
                    activity.detailIndex = 0;
                    TextView progressView = activity.stageTextView;
                    progressView.setText("\u5f53\u524d\u7b2c" + activity.stageIndex + "\u8bfe\uff0c\u7b2c"
                            + activity.detailIndex + "\u9636\u6bb5");
                    // Each press restarts the plan at stage 0, detail 0 and sends that first
                    // detail. It throws if planInfo is null or the first stage has no details.
                    activity.sendDetail(activity.currentStage = activity.planInfo.stagesDetails.get(activity.stageIndex).details.get(activity.detailIndex));
                }
            });
        }
        if (findViewById != null) {
            findViewById.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // This button has no action.
                }
            });
        }
        // initViews runs once the views are bound. The stage and detail caches are then filled
        // from planInfo. This needs a non-null plan whose stage at stageIndex holds a detail at
        // detailIndex.
        initViews();
        this.stages = this.planInfo.stagesDetails;
        this.stageCount = this.stages.size();
        this.details = this.planInfo.stagesDetails.get(this.stageIndex).details;
        this.detailCount = this.details.size();
        this.currentStage = this.planInfo.stagesDetails.get(this.stageIndex).details.get(this.detailIndex);
    }

    @Override
    public void onCreate(Bundle bundle) {
        c_2 activityHelper = this.viewHelper;
        c_2 previousHelper = c_2.b;
        c_2.b = activityHelper;
        c_2.b(this);
        // Extras are read before super.onCreate so that planInfo and treatmentId are already set
        // when the base class initialises.
        loadIntentExtras();
        super.onCreate(bundle);
        // The previous static helper is put back after super.onCreate, so a helper set by an outer
        // caller is not lost.
        c_2.b = previousHelper;
        setContentView(R.layout.activity_welding);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        getDelegate().setContentView(view, layoutParams);
        this.viewHelper.a(this);
    }

    /**
     * A key that is absent leaves its field unchanged. A null extras bundle changes nothing.
     */
    public final void loadIntentExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("mDoctorPlanInfoNew")) {
                this.planInfo = (DoctorPlanInfoNew) extras.getParcelable("mDoctorPlanInfoNew");
            }
            if (extras.containsKey("treatmentType")) {
                this.treatmentId = extras.getInt("treatmentType");
            }
        }
    }

    @Override
    public void setContentView(int i) {
        super.setContentView(i);
        this.viewHelper.a(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.viewHelper.a(this);
    }

    @Override
    public void setIntent(Intent intent) {
        super.setIntent(intent);
        // Re-reading the extras means a replacement intent's plan and treatment type take effect.
        loadIntentExtras();
    }

    public static class IntentBuilder_ extends h.a.a.c.a_2<IntentBuilder_> {

        public IntentBuilder_(Context context) {
            super(context, WeldingActivity_.class);
        }

        /**
         * From an Activity context the request code i comes back with the result. Any other
         * context starts the screen without a result, and i is ignored.
         */
        @Override
        public PostActivityStarter b(int i) {
            Context context = this.a;
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                Intent intent = this.b_4;
                int compatState = b.h.b.b_2.b;
                activity.startActivityForResult(intent, i, null);
            } else {
                context.startActivity(this.b_4);
            }
            return new PostActivityStarter(this.a);
        }
    }
}
