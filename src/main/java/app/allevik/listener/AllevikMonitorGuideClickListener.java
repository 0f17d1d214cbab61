/*
 * Click handler for the monitor guide screen that only asks the activity to show its cancel
 * dialog, leaving any confirmation or exit to that dialog.
 */
package app.allevik.listener;

import android.view.View;

import com.vallabex.zdeerhealthy.monitor.allevik.activity.AllevikMonitorGuideActivity;

public class AllevikMonitorGuideClickListener implements View.OnClickListener {
	public final AllevikMonitorGuideActivity activity;

	 public AllevikMonitorGuideClickListener(AllevikMonitorGuideActivity activity) {
	 this.activity = activity;
	 }
	
	@Override
	public void onClick(View v) {
		activity.showCancelDialog();
	}
}
