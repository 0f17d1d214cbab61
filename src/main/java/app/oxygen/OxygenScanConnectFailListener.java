package app.oxygen;

import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.oxygen.OxygenScanActivity;

public class OxygenScanConnectFailListener implements d.e.j.d_2 {
    public final OxygenScanActivity activity;

    public OxygenScanConnectFailListener(OxygenScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(boolean isTestMode) {
        // Cleared at once on the calling thread; the UI reset below runs later on the UI thread.
        activity.connecting = false;
        h.a.a.b_2.a("OxygenScanActivity");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.resetConnectingState();
                d.m.c.m.a(activity.getString(R.string.oxygen_connecting_failed));
                activity.dismissLoadingDialog();
                // After a failed connection the scanner is called so scanning can go on.
                activity.deviceScanner.h();
            }
        });
    }
}
