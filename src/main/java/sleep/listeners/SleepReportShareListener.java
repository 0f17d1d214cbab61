/*
 * Opens the sleep report share dialog the same way as the daily report. The grant is submitted
 * first, a second dialog is skipped while one is showing, and the new dialog is non-cancelable and
 * holds the scroll view and callback.
 */
package sleep.listeners;

import android.view.View;

import com.vallabex.zdeerhealthy.monitor.sleep.activity.SleepReportActivity;
import com.vallabex.zdeerhealthy.share.CustomShareDialog;

public class SleepReportShareListener implements View.OnClickListener {
    private final SleepReportActivity activity;

    public SleepReportShareListener(SleepReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitPrivacyPolicyGrant(true);
        if (activity.shareDialog != null && activity.shareDialog.isShowing()) return;
        // The heart chart's reduction is reset to 0 and the oxygen chart's is set to 70 before the
        // dialog is built.
        activity.heartChart.setReduceY(0);
        activity.oxygenChart.setReduceY(70);
        activity.shareDialog = new CustomShareDialog(activity, false);
        activity.shareDialog.scrollView = activity.scrollView;
        activity.shareDialog.setCancelable(false);
        activity.shareDialog.callback = activity;
        activity.shareDialog.show();
    }
}
