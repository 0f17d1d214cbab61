/*
 * Handles a failed device connection on the scan screen by clearing the busy flag and cancelling
 * pending UI tasks queued under the "OxygenScanActivity" id. Then, on the UI thread, it resets the
 * scan state, shows a failure toast, hides the loading view and starts scanning again.
 */
package app.oxygen;

import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.oxygen.OxygenScanActivity;
import org.androidannotations.api.UiThreadExecutor;

public class OxygenScanConnectFailListener implements protocol.Marker {
    public final OxygenScanActivity activity;

    public OxygenScanConnectFailListener(OxygenScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConnectFailed(boolean isTestMode) {
        activity.connectBusy = false;
        UiThreadExecutor.cancelAll("OxygenScanActivity");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.resetScanState();
                com.hjq.toast.ToastUtils.show(activity.getString(R.string.oxygen_connecting_failed));
                activity.dismissLoading();
                activity.startScan();
            }
        });
    }
}
