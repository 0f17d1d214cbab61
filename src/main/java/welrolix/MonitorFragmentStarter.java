/*
 * Runnable that, when run, hands one OxygenBean to the fragment's static handleData, so a sample
 * can be delivered on whichever thread or handler executes it.
 */
package welrolix;

import app.health.model.OxygenBean;
import com.vallabex.zdeerhealthy.monitor.highoxygen.fragment.HighOxygenMonitorFragment_;

public class MonitorFragmentStarter implements Runnable {
    public final HighOxygenMonitorFragment_ fragment;
    public final OxygenBean data;

    public MonitorFragmentStarter(HighOxygenMonitorFragment_ fragment, OxygenBean data) {
        this.fragment = fragment;
        this.data = data;
    }

    @Override
    public void run() {
        HighOxygenMonitorFragment_.handleData(this.fragment, this.data);
    }
}
