/*
 * Shows a doctor plan's stage statistics and its list of stages. onCreate reads the plan parcel
 * from the intent extras before the base onCreate, then sets the layout. Each setContentView
 * overload fires viewScope, whose callback onViewChanged binds the views and sets the title. It
 * then writes the total, finished, undone and rate values and fills the adapter with the plan's
 * stages. The nested builder starts this screen, for a result when it is given an Activity.
 */
package com.vallabex.zdeerhealthy.monitor.allevik.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.monitor.allevik.adapter.PlanDetailsAdapter;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PlanDetailsActivity_ extends PlanDetailsActivity implements HasViews, OnViewChangedListener {

    public final OnViewChangedNotifier viewScope = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs viewScope as the current notifier so this activity registers into it; the old
        // notifier is restored after the base onCreate.
        OnViewChangedNotifier previousState = OnViewChangedNotifier.replaceNotifier(viewScope);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        loadIntentExtras();

        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousState);
        // Setting the layout triggers onViewChanged, which reads fields of planInfo, so the intent
        // has to carry a "mDoctorPlanInfoNew" parcel by this point.
        setContentView(R.layout.activity_plan_details);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams lp) {
        this.getDelegate().setContentView(view, lp);
        viewScope.notifyViewChanged(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewScope.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewScope.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Replacing the intent reloads planInfo, but the views keep their old values until
        // onViewChanged runs again.
        loadIntentExtras();
    }

    @Override
    public void onViewChanged(HasViews source) {
        listView = (ListView) source.internalFindViewById(R.id.lv_PlanDetails);
        totalStagesView = (TextView) source.internalFindViewById(R.id.tv_Total);
        finishedStagesView = (TextView) source.internalFindViewById(R.id.tv_endNumber);
        undoneStagesView = (TextView) source.internalFindViewById(R.id.tv_undoneNumber);
        finishRateView = (TextView) source.internalFindViewById(R.id.tv_Proportion);

        showBackButton();
        titleText.setVisibility(View.VISIBLE);
        titleText.setText("治疗详情");

        // Appending "" turns the int counts into strings, so setText shows the number instead of
        // treating it as a resource id.
        totalStagesView.setText(planInfo.stages + "");
        finishedStagesView.setText(planInfo.finishStages + "");
        // Undone is the total minus the finished count. For example, 10 stages with 4 finished
        // shows 10, 4 and 6.
        undoneStagesView.setText((planInfo.stages - planInfo.finishStages) + "");
        finishRateView.setText(planInfo.finishRate);

        adapter = new PlanDetailsAdapter(this);

        listView.setAdapter(adapter);
        // Clearing first leaves the adapter holding exactly the plan's stages, and
        // notifyDataSetChanged then redraws the list.
        adapter.stages.clear();
        adapter.stages.addAll(planInfo.stagesDetails);
        adapter.notifyDataSetChanged();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return this.getDelegate().findViewById(id);
    }

    public final void loadIntentExtras() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey("mDoctorPlanInfoNew")) {
                // If the bundle or the key is missing, planInfo keeps its current value, which is
                // null on first creation.
                planInfo = extras_.getParcelable("mDoctorPlanInfoNew");
            }
        }
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {

        public IntentBuilder_(Context context) {
            super(context, PlanDetailsActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // An Activity context starts for a result with requestCode; any other context starts
            // the screen without one.
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                activity.startActivityForResult(intent, requestCode, null);
            } else {
                context.startActivity(intent);
            }
            return new PostActivityStarter(context);
        }

    }
}
