/*
 * Confirm button of the year–month wheel dialog on the assessment list screen. It works like the
 * plan list version but reads the assessment activity's option lists. It dismisses the dialog,
 * then, if a callback was supplied, passes the year and month strings at the two wheels' current
 * positions.
 */
package app.allevik.listener;

import android.app.Dialog;
import android.view.View;

import com.aigestudio.wheelpicker.WheelPicker;
import com.vallabex.zdeerhealthy.monitor.allevik.activity.AssessmentListActivity;
import com.vallabex.zdeerhealthy.monitor.allevik.activity.PlanListActivity;

/**
 * 滚轮选择器确认按钮点击监听器
 */
public class WheelPickerConfirmListener implements View.OnClickListener {

    private final AssessmentListActivity assessmentActivity;
    private final Dialog dialog;
    private final PlanListActivity.ResultCallback listener;
    private final WheelPicker firstPicker;
    private final WheelPicker secondPicker;

    public WheelPickerConfirmListener(AssessmentListActivity assessmentActivity,
                               Dialog dialog,
                               PlanListActivity.ResultCallback listener,
                               WheelPicker firstPicker,
                               WheelPicker secondPicker) {
        this.assessmentActivity = assessmentActivity;
        this.dialog = dialog;
        this.listener = listener;
        this.firstPicker = firstPicker;
        this.secondPicker = secondPicker;
    }

    @Override
    public void onClick(View v) {
        // Dismissal comes first and is unconditional, so confirm closes the dialog even when no
        // callback is set.
        dialog.dismiss();
        if (listener != null) {
            // Each wheel position indexes its option list directly; a position past the list's end
            // throws after the dialog has closed.
            listener.onResult(assessmentActivity.yearOptions.get(firstPicker.getCurrentItemPosition()),
                    assessmentActivity.monthOptions.get(secondPicker.getCurrentItemPosition()));
        }
    }
}
