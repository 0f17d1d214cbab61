/*
 * Confirm button of the year–month wheel dialog on the plan list screen. It closes the dialog,
 * then maps each wheel's current position to the activity's yearOptions and monthOptions lists. If
 * a callback was given, it passes the two resulting strings to it.
 */
package app.allevik.listener;

import android.app.Dialog;
import android.view.View;

import com.aigestudio.wheelpicker.WheelPicker;
import com.vallabex.zdeerhealthy.monitor.allevik.activity.PlanListActivity;

/**
 * 方案列表页年月选择器确认按钮点击监听器
 */
public class PlanPickerConfirmListener implements View.OnClickListener {

    private final PlanListActivity planActivity;
    private final Dialog dialog;
    private final PlanListActivity.ResultCallback listener;
    private final WheelPicker firstPicker;
    private final WheelPicker secondPicker;

    public PlanPickerConfirmListener(PlanListActivity planActivity,
                                     Dialog dialog,
                                     PlanListActivity.ResultCallback listener,
                                     WheelPicker firstPicker,
                                     WheelPicker secondPicker) {
        this.planActivity = planActivity;
        this.dialog = dialog;
        this.listener = listener;
        this.firstPicker = firstPicker;
        this.secondPicker = secondPicker;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (listener != null) {
            // Wheel positions index the option lists directly, so each wheel's items must line up
            // with its list. For example, position 2 on the first wheel yields yearOptions.get(2).
            // A position past the end of a list throws after the dialog has already closed.
            listener.onResult(planActivity.yearOptions.get(firstPicker.getCurrentItemPosition()),
                    planActivity.monthOptions.get(secondPicker.getCurrentItemPosition()));
        }
    }
}
