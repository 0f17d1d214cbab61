/*
 * Subclassing TypeToken keeps ArrayList<Float> in the generic superclass, so Gson can read the
 * list type at runtime.
 */
package rallafen;

import com.google.gson.reflect.TypeToken;
import com.vallabex.zdeerhealthy.monitor.highoxygen.activity.HighOxygenPlaybackActivity;

import java.util.ArrayList;

public class PlaybackFloatListToken extends TypeToken<ArrayList<Float>>{

    public PlaybackFloatListToken(HighOxygenPlaybackActivity activity) {
        super();
    }
}
