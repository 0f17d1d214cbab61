/*
 * Gson type token for ArrayList<Integer>, used to read a JSON array back as an integer list.
 */
package app.oxygen;

import com.vallabex.zdeerhealthy.oxygen.OxygenPlaybackActivity;

import java.util.ArrayList;

public class OxygenPlaybackIntListToken extends com.google.gson.reflect.TypeToken<ArrayList<Integer>> {
    public OxygenPlaybackIntListToken(OxygenPlaybackActivity activity) {
    }
}
