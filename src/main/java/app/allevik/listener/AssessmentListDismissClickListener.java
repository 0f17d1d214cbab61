/*
 * Click handler that closes the single Dialog passed in at construction, whichever view it is
 * attached to.
 */
package app.allevik.listener;

import android.app.Dialog;
import android.view.View;

import com.vallabex.zdeerhealthy.monitor.allevik.activity.AssessmentListActivity;

public class AssessmentListDismissClickListener implements View.OnClickListener {
	public final Dialog dialog;

	public AssessmentListDismissClickListener(AssessmentListActivity activity, Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
