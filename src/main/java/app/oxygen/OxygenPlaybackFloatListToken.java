package app.oxygen;

import com.vallabex.zdeerhealthy.oxygen.OxygenPlaybackActivity;

import java.util.ArrayList;

/**
 * Keeps the generic type ArrayList<Float> available at runtime.
 */
public class OxygenPlaybackFloatListToken extends d.j.b.c0.a_2<ArrayList<Float>> {
    public OxygenPlaybackFloatListToken(OxygenPlaybackActivity activity) {
    }
}
