/*
 * Timer tick callback that asks the monitor fragment to record one sample each time the tick
 * fires.
 */
package welrolix;

import app.util.TickListener;
import com.vallabex.zdeerhealthy.monitor.highoxygen.fragment.HighOxygenMonitorFragment;

public class MonitorRefreshTask implements TickListener {
    public final HighOxygenMonitorFragment fragment;

    public MonitorRefreshTask(HighOxygenMonitorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.recordSample();
    }
}
