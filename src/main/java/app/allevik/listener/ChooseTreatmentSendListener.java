/*
 * On click, sends the activity's command buffer, built with argument 0, through its manager and
 * then closes the treatment-choice screen.
 */
package app.allevik.listener;

import android.view.View;

import com.vallabex.zdeerhealthy.monitor.allevik.activity.ChooseTreatmentActivity;

/**
 * 选择治疗方案发送监听器
 */
public class ChooseTreatmentSendListener implements View.OnClickListener {

    private final ChooseTreatmentActivity chooseTreatmentActivity;

    public ChooseTreatmentSendListener(ChooseTreatmentActivity activity) {
        this.chooseTreatmentActivity = activity;
    }

    @Override
    public void onClick(View v) {
        chooseTreatmentActivity.manager.sendPacket(chooseTreatmentActivity.commandBuffer.buildCommand(0));
        // finish runs only after sendPacket has returned.
        chooseTreatmentActivity.finish();
    }
}
