/*
 * Subclassing TypeToken keeps ArrayList<Integer> in the generic superclass, so Gson can read the
 * type at runtime.
 */
package rallafen;

import com.google.gson.reflect.TypeToken;
import com.vallabex.zdeerhealthy.monitor.highoxygen.activity.HighRallaFenActivity;

import java.util.ArrayList;

public class ShareSpo2ListToken extends TypeToken<ArrayList<Integer>> {

    public ShareSpo2ListToken(HighRallaFenActivity activity) {
        super();
    }
}
