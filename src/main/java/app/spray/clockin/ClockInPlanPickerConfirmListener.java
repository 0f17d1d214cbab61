/*
 * Confirm button of a two-wheel picker. It closes the dialog first and then, when a result
 * callback was given, passes the item at each wheel's current position. The first wheel indexes
 * the activity's selectedDates list and the second its markedDates list, so each list must line up
 * with its wheel's items.
 */
package app.spray.clockin;

import android.app.Dialog;
import android.view.View;

import com.aigestudio.wheelpicker.WheelPicker;
import com.vallabex.zdeerhealthy.monitor.allevik.activity.PlanListActivity;
import com.vallabex.zdeerhealthy.monitor.spray.activity.ClockInActivity;

public class ClockInPlanPickerConfirmListener implements View.OnClickListener {
    public final PlanListActivity.ResultCallback planListener;
    public final ClockInActivity activity;
    public final Dialog dialog;
    public final WheelPicker firstPicker;
    public final WheelPicker secondPicker;

    public ClockInPlanPickerConfirmListener(ClockInActivity activity, Dialog dialog, PlanListActivity.ResultCallback planListener, WheelPicker firstPicker, WheelPicker secondPicker) {
        this.activity = activity;
        this.dialog = dialog;
        this.planListener = planListener;
        this.firstPicker = firstPicker;
        this.secondPicker = secondPicker;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // With a null callback, the click only closes the dialog.
        if (planListener != null)
            planListener.onResult(activity.selectedDates.get(firstPicker.getCurrentItemPosition()),
                    activity.markedDates.get(secondPicker.getCurrentItemPosition()));

    }
}
