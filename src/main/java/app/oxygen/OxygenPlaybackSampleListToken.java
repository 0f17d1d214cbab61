/*
 * Gson type token for ArrayList<Integer>, used to read a JSON array of samples as integers.
 */
package app.oxygen;

import com.vallabex.zdeerhealthy.oxygen.OxygenPlaybackActivity;

import java.util.ArrayList;

public class OxygenPlaybackSampleListToken extends com.google.gson.reflect.TypeToken<ArrayList<Integer>> {
    public OxygenPlaybackSampleListToken(OxygenPlaybackActivity activity) {
    }
}
