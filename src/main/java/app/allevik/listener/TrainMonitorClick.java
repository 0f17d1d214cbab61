/*
 * Handles leaving the training monitor based on the activity's state3. States 1, 2 and 4 ask for
 * confirmation, and state 3 goes back directly. Any other state sends a control command,
 * re-enables the adjust buttons, closes an open confirm dialog and finishes.
 */
package app.allevik.listener;

import android.view.View;

import com.vallabex.zdeerhealthy.monitor.allevik.activity.TrainMonitorActivity;

public class TrainMonitorClick implements View.OnClickListener {
    public final TrainMonitorActivity activity;

    public TrainMonitorClick(TrainMonitorActivity activity_) {
        activity = activity_;
    }

    @Override
    public void onClick(View v) {
        if (activity.state3 == 1
                || activity.state3 == 2
                || activity.state3 == 4) {
            activity.showQuitDialog();
        } else if (activity.state3 == 3) {
            activity.finishWithBack();
        } else {
            // Byte 4 of the shared control command is overwritten before sending, so it stays set
            // for later uses of that buffer.
            activity.commandBuffer.controlCommand[4] = (byte) 0x0A;
            activity.manager.sendPacket(activity.commandBuffer.controlCommand);
            activity.reduceButton.setEnabled(true);
            activity.addButton.setEnabled(true);
            // The dialog may never have been created, hence the null check.
            if (activity.confirmDialog != null) {
                activity.confirmDialog.dismiss();
            }
            activity.finish();
        }
    }
}
