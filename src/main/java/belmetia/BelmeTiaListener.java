/*
 * Callback contract through which a receiver is told of location fixes, lost locations and saved
 * oxygen records.
 */
package belmetia;

import android.location.Location;

import com.vallabex.zdeerhealthy.main.db.bean.HighOxygenData;

public interface BelmeTiaListener {
    void onLocationFix(Location location);

    void onLocationLost(Location location);

    void onOxygenDataSaved(HighOxygenData oxygenData);
}
