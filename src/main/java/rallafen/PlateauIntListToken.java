/*
 * Subclassing TypeToken keeps ArrayList<Integer> in the generic superclass, so Gson can read the
 * type at runtime.
 */
package rallafen;

import com.google.gson.reflect.TypeToken;
import com.vallabex.zdeerhealthy.monitor.highoxygen.activity.PlateauShareActivity;

import java.util.ArrayList;

public class PlateauIntListToken extends TypeToken<ArrayList<Integer>> {

    public PlateauIntListToken(PlateauShareActivity activity) {
        super();
    }
}
