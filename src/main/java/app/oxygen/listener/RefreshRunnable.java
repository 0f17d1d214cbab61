/*
 * On every tick, asks the monitor fragment to record one sample.
 */
package app.oxygen.listener;

import app.util.TickListener;

import com.vallabex.zdeerhealthy.oxygen.fragment.OxygenMonitorFragment;

import lombok.AllArgsConstructor;

@AllArgsConstructor
public class RefreshRunnable implements TickListener {
    public final OxygenMonitorFragment fragment;

    @Override
    public void run() {
        fragment.recordSample();
    }
}
