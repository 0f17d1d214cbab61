/*
 * Opens the daily report share dialog after submitting the privacy policy grant as true. It builds
 * a non-cancelable CustomShareDialog that holds the activity's scroll view and uses the activity
 * as its callback.
 */
package sleep.listeners;

import android.view.View;

import com.vallabex.zdeerhealthy.monitor.sleep.activity.DailyReportActivity;
import com.vallabex.zdeerhealthy.share.CustomShareDialog;

public class DailyReportShareListener implements View.OnClickListener {
    private final DailyReportActivity activity;

    public DailyReportShareListener(DailyReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitPrivacyPolicyGrant(true);
        // The grant is submitted before this check, so it is sent again even when a dialog is
        // already showing and no new one opens.
        if (activity.shareDialog != null && activity.shareDialog.isShowing()) return;
        // The chart's Y reduction is reset to 0 before the dialog is built.
        activity.prChart.setReduceY(0);
        activity.shareDialog = new CustomShareDialog(activity, false);
        activity.shareDialog.scrollView = activity.scrollView;
        activity.shareDialog.setCancelable(false);
        activity.shareDialog.callback = activity;
        activity.shareDialog.show();
    }
}
