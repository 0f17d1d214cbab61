/*
 * Handles the back tap on the assessment screen: while assessState is 1 or 2 it asks the activity
 * for its back dialog, otherwise it sends a control packet with byte 4 set to 0x07, dismisses any
 * open dialog and closes the screen.
 */
package app.allevik.listener;

import android.view.View;

import com.vallabex.zdeerhealthy.monitor.allevik.activity.AssessMonitorActivity;

public class AssessMonitorStopClickListener implements View.OnClickListener {
    public final AssessMonitorActivity activity;

    public AssessMonitorStopClickListener(AssessMonitorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.assessState == 1 || activity.assessState == 2) {
            activity.showBackDialog();
        } else {
            // Writes into the shared controlCommand array itself, so byte 4 stays 0x07 for later
            // sends of that buffer.
            activity.commandBuffer.controlCommand[4] = (byte) 0x07;
            activity.manager.sendPacket(activity.commandBuffer.controlCommand);
            // The null check covers the case where no dialog was ever created.
            if (activity.currencyDialog != null) {
                activity.currencyDialog.dismiss();
            }
            activity.finish();
        }
    }
}
