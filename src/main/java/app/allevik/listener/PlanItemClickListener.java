/*
 * Opens the plan list for a tapped plan. It reads the PlanInfo at the tapped position and starts
 * PlanListActivity_ with the current activity's treatmentId and that plan's disease as extras.
 */
package app.allevik.listener;

import android.view.View;
import android.widget.AdapterView;

import com.vallabex.zdeerhealthy.monitor.allevik.activity.AllevikPlanActivity;
import com.vallabex.zdeerhealthy.monitor.allevik.activity.PlanListActivity_;
import com.vallabex.zdeerhealthy.monitor.allevik.bean.PlanInfo;

/**
 * 方案列表项点击监听器
 */
public class PlanItemClickListener implements AdapterView.OnItemClickListener {

    private final AllevikPlanActivity planActivity;

    public PlanItemClickListener(AllevikPlanActivity planActivity) {
        this.planActivity = planActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, android.view.View view, int position, long id) {
        PlanInfo plan = (PlanInfo) parent.getItemAtPosition(position);
        PlanListActivity_.IntentBuilder_ builder = new PlanListActivity_.IntentBuilder_(planActivity);
        // Extras are added through get() before start(), so they are in place when the list screen
        // launches.
        builder.get().putExtra("treatmentId", planActivity.treatmentId);
        builder.get().putExtra("disease", plan.disease);
        builder.start();
    }
}
