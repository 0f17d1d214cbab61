/*
 * Stop button for the doctor-plan screen. It builds a command with argument 0 from the activity's
 * command buffer, sends it through the activity's manager, and closes the screen.
 */
package app.allevik.listener;

import android.view.View;
import com.alderel.ble.BleActivity;

import com.vallabex.zdeerhealthy.monitor.allevik.activity.DoctorPlanActivity;

public class DoctorPlanStopClick implements View.OnClickListener {
    public final DoctorPlanActivity activity;

    public DoctorPlanStopClick(DoctorPlanActivity hostActivity) {
        activity = hostActivity;
    }

    @Override
    public void onClick(View v) {
        byte[] quitExample = ((BleActivity) activity).commandBuffer.buildCommand((byte)0);
        // The packet is sent before finish(), and the screen closes without waiting for any reply.
        activity.manager.sendPacket(quitExample);
        activity.finish();
    }
}
