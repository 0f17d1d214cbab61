/*
 * Gson type token for ArrayList<Integer>; it captures the same type as the other integer-list
 * token.
 */
package app.oxygen;

import com.vallabex.zdeerhealthy.oxygen.OxygenPlaybackActivity;

import java.util.ArrayList;

public class OxygenPlaybackIntListTokenAlt extends com.google.gson.reflect.TypeToken<ArrayList<Integer>> {
    public OxygenPlaybackIntListTokenAlt(OxygenPlaybackActivity activity) {
    }
}
