/*
 * Handles the back or stop tap on the monitor screen. When state2 is 1 or 2 it sends command byte
 * 2 and asks for confirmation; otherwise it cancels the activity's queued UI-thread tasks, sends
 * the packet built from command 0 and closes the screen.
 */
package app.allevik.listener;

import android.view.View;

import com.vallabex.zdeerhealthy.monitor.allevik.activity.AllevikMonitorActivity;

import org.androidannotations.api.UiThreadExecutor;

public class AllevikMonitorStopClickListener implements View.OnClickListener {
	public final AllevikMonitorActivity activity;

	 public AllevikMonitorStopClickListener(AllevikMonitorActivity activity) {
	 this.activity = activity;
	 }
	
	@Override
	public void onClick(View v) {
		if (activity.state2 == 1 || activity.state2 == 2) {
			activity.sendCommand((byte) 2);
			activity.showConfirmDialog();
			// Disabling the left image stops further taps on it from repeating the command while
			// the dialog is up.
			activity.leftImage.setEnabled(false);
		} else {
			// Cancels tasks queued under the id "AllevikMonitorActivity" so none of them runs
			// against the finishing activity.
			UiThreadExecutor.cancelAll("AllevikMonitorActivity");
			byte[] stopCommand = activity.commandBuffer.buildCommand(0);
			activity.manager.sendPacket(stopCommand);
			activity.leftImage.setEnabled(false);
			activity.finish();
		}
	}
}
