/*
 * Runnable that syncs the time with the device when run, so the sync can be posted or scheduled
 * for later.
 */
package app.spray.main;

import com.vallabex.zdeerhealthy.monitor.spray.SprayMainActivity;

public class SprayMainDelayedRefresher implements Runnable {
    public final SprayMainActivity activity;

    public SprayMainDelayedRefresher(SprayMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.syncTimeWithDevice();
    }
}
