/*
 * Tick listener that makes the plateau monitor fragment record one sample on each run.
 */
package welrolix;

import app.util.TickListener;
import com.vallabex.zdeerhealthy.monitor.highoxygen.fragment.PlateauMonitorFragment;

public class PlateauRefreshTask implements TickListener {
    public final PlateauMonitorFragment fragment;

    public PlateauRefreshTask(PlateauMonitorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.recordSample();
    }
}
