/*
 * Subclasses TypeToken to capture OxygenSetInfo as a runtime Type that Gson can use for
 * deserialization.
 */
package app.oxygen.listener;

import com.google.gson.reflect.TypeToken;
import com.vallabex.zdeerhealthy.oxygen.bean.OxygenSetInfo;
import com.vallabex.zdeerhealthy.oxygen.fragment.OxygenMonitorFragment;

public class OxygenSetInfoCallback extends TypeToken<OxygenSetInfo> {
    public OxygenSetInfoCallback(OxygenMonitorFragment fragment) {
    }
}
