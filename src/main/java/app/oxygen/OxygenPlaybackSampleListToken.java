package app.oxygen;

import com.vallabex.zdeerhealthy.oxygen.OxygenPlaybackActivity;

import java.util.ArrayList;

/**
 * Keeps the ArrayList<Integer> type for sample data at runtime.
 */
public class OxygenPlaybackSampleListToken extends d.j.b.c0.a_2<ArrayList<Integer>> {
    public OxygenPlaybackSampleListToken(OxygenPlaybackActivity activity) {
    }
}
