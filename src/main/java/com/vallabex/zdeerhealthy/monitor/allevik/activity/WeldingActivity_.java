/*
 * Extends WeldingActivity to read its plan from the launching intent, bind its views and fill its
 * stage caches. onCreate loads the extras before super.onCreate. Setting the layout then fires
 * viewHelper, which calls onViewChanged on this activity. That method binds the start button and
 * progress text and derives the stage and detail counts from planInfo. The start button restarts
 * at the first detail of the first stage and hands it to sendStage, and IntentBuilder_ builds the
 * launch intent for this class.
 */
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


import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WeldingActivity_ extends WeldingActivity implements HasViews, OnViewChangedListener {
    /**
     * Collects the listeners registered while onCreate runs, and calls each of them with this
     * activity when a setContentView overload finishes.
     */
    public final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return getDelegate().findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // The two bound views go into inherited fields; the bt_send view is looked up only to
        // attach a click listener.
        this.startButton = (Button) finder.internalFindViewById(R.id.btSend);
        this.stageTextView = (TextView) finder.internalFindViewById(R.id.tv_Progress);
        View findViewById = finder.internalFindViewById(R.id.bt_send);
        Button button = this.startButton;
        if (button != null) {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WeldingActivity activity = WeldingActivity_.this;
                    // Both indexes are reset before the text is built, so a click shows index 0
                    // for both and starts from the first detail of the first stage; a plan with no
                    // stages, or an empty first stage, makes get(0) throw.
                    activity.curStageIndex = 0;
                    activity.detailIndex = 0;
                    TextView progressView = activity.stageTextView;
                    progressView.setText("\u5f53\u524d\u7b2c" + activity.curStageIndex + "\u8bfe\uff0c\u7b2c"
                            + activity.detailIndex + "\u9636\u6bb5");
                    // The assignment inside the argument stores the detail in curStage before
                    // sendStage runs.
                    activity.sendStage(activity.curStage = activity.planInfo.stagesDetails.get(activity.curStageIndex).details.get(activity.detailIndex));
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
        // Once the views are bound, the stage and detail caches are filled from planInfo. This
        // needs a non-null plan whose stage at curStageIndex holds a detail at detailIndex.
        this.stages = this.planInfo.stagesDetails;
        // For a plan of 3 stages whose current stage holds 4 details, stageCount becomes 3 and
        // detailCount 4.
        this.stageCount = this.stages.size();
        this.curStages = this.planInfo.stagesDetails.get(this.curStageIndex).details;
        this.detailCount = this.curStages.size();
        this.curStage = this.planInfo.stagesDetails.get(this.curStageIndex).details.get(this.detailIndex);
    }

    @Override
    public void onCreate(Bundle bundle) {
        OnViewChangedNotifier activityHelper = this.viewHelper;
        // replaceNotifier returns the notifier it displaced, so registering this activity attaches
        // it to viewHelper only, and the old notifier is put back once super.onCreate returns.
        OnViewChangedNotifier previousHelper = OnViewChangedNotifier.replaceNotifier(activityHelper);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Extras are read before super.onCreate so planInfo is already set when the layout below
        // triggers onViewChanged.
        loadIntentExtras();
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousHelper);
        setContentView(R.layout.activity_welding);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        // This overload goes to the delegate instead of super, yet still notifies viewHelper
        // afterwards.
        getDelegate().setContentView(view, layoutParams);
        this.viewHelper.notifyViewChanged(this);
    }

    public final void loadIntentExtras() {
        Bundle extras = getIntent().getExtras();
        // A missing bundle or key leaves the field as it was; getInt returns 0 when the key holds
        // no int.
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
        this.viewHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.viewHelper.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent intent) {
        // A new intent reloads planInfo and treatmentId, but the stage caches are filled only in
        // onViewChanged.
        super.setIntent(intent);
        loadIntentExtras();
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {

        public IntentBuilder_(Context context) {
            super(context, WeldingActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int i) {
            Context context = this.context;
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                Intent intent = this.intent;
                activity.startActivityForResult(intent, i, null);
            } else {
                context.startActivity(this.intent);
            }
            return new PostActivityStarter(this.context);
        }
    }
}
