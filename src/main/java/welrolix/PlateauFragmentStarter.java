/*
 * Runnable that, when executed, passes one OxygenBean for the held fragment to
 * PlateauMonitorFragment_'s static handleData.
 */
package welrolix;

import app.health.model.OxygenBean;
import com.vallabex.zdeerhealthy.monitor.highoxygen.fragment.PlateauMonitorFragment_;

public class PlateauFragmentStarter implements Runnable {
    public final PlateauMonitorFragment_ fragment;
    public final OxygenBean data;

    public PlateauFragmentStarter(PlateauMonitorFragment_ fragment, OxygenBean data) {
        this.fragment = fragment;
        this.data = data;
    }

    @Override
    public void run() {
        PlateauMonitorFragment_.handleData(this.fragment, this.data);
    }
}
