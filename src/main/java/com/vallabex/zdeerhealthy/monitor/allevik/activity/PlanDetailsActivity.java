/*
 * Base screen for a plan's details: it holds the adapter, the parcelled doctor plan, the list and
 * the four text views for counts and rate that the subclass fills, and it opts out of the event
 * bus.
 */
package com.vallabex.zdeerhealthy.monitor.allevik.activity;

import android.widget.ListView;
import android.widget.TextView;

import com.alderel.base.TopBaseActivity;
import com.vallabex.zdeerhealthy.monitor.allevik.adapter.PlanDetailsAdapter;
import com.vallabex.zdeerhealthy.monitor.allevik.bean.DoctorPlanInfoNew;

/**
 * 方案详情
 */

public class PlanDetailsActivity extends TopBaseActivity {
    public PlanDetailsAdapter adapter;
    public DoctorPlanInfoNew planInfo;
    public ListView listView;
    public TextView totalStagesView, finishedStagesView, undoneStagesView, finishRateView;


    @Override
    public boolean usesEventBus() {
        return false;
    }
}
