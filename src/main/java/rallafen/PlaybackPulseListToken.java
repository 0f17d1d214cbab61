/*
 * Subclassing TypeToken keeps ArrayList<Integer> in the generic superclass, so Gson can read the
 * list type at runtime.
 */
package rallafen;

import com.google.gson.reflect.TypeToken;
import com.vallabex.zdeerhealthy.monitor.highoxygen.activity.HighOxygenPlaybackActivity;

import java.util.ArrayList;

public class PlaybackPulseListToken extends TypeToken<ArrayList<Integer>>{

    public PlaybackPulseListToken(HighOxygenPlaybackActivity activity) {
        super();
    }
}
