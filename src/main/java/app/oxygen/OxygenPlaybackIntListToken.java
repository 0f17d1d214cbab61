package app.oxygen;

import com.vallabex.zdeerhealthy.oxygen.OxygenPlaybackActivity;

import java.util.ArrayList;

/**
 * Keeps the generic type ArrayList<Integer> available at runtime.
 */
public class OxygenPlaybackIntListToken extends d.j.b.c0.a_2<ArrayList<Integer>> {
    public OxygenPlaybackIntListToken(OxygenPlaybackActivity activity) {
    }
}
