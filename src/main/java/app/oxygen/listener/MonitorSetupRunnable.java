/*
 * Wraps a call to OxygenMonitorFragment_.invokeSuper with the fragment and OxygenBean, so the call
 * runs later on whatever thread executes this Runnable.
 */
package app.oxygen.listener;

import app.health.model.OxygenBean;

import com.vallabex.zdeerhealthy.oxygen.fragment.OxygenMonitorFragment_;

import lombok.AllArgsConstructor;

@AllArgsConstructor
public class MonitorSetupRunnable implements Runnable {
    public final OxygenMonitorFragment_ fragment;
    public final OxygenBean callback;

    @Override
    public void run() {
        OxygenMonitorFragment_.invokeSuper(fragment, callback);
    }
}
