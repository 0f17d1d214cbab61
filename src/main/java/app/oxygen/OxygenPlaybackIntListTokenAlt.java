package app.oxygen;

import com.vallabex.zdeerhealthy.oxygen.OxygenPlaybackActivity;

import java.util.ArrayList;

/**
 * Holds the same runtime type, ArrayList<Integer>.
 */
public class OxygenPlaybackIntListTokenAlt extends d.j.b.c0.a_2<ArrayList<Integer>> {
    public OxygenPlaybackIntListTokenAlt(OxygenPlaybackActivity activity) {
    }
}
