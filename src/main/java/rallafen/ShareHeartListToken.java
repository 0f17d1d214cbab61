/*
 * Subclassing TypeToken keeps ArrayList<Integer> in the generic superclass, so Gson can read the
 * type at runtime.
 */
package rallafen;

import com.google.gson.reflect.TypeToken;
import com.vallabex.zdeerhealthy.monitor.highoxygen.activity.HighRallaFenActivity;

import java.util.ArrayList;

public class ShareHeartListToken extends TypeToken<ArrayList<Integer>> {

    public ShareHeartListToken(HighRallaFenActivity activity) {
        super();
    }
}
