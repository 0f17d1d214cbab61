/*
 * Gson type token for ArrayList<Float>, used to read a JSON array back as a list of floats.
 */
package app.oxygen;

import com.vallabex.zdeerhealthy.oxygen.OxygenPlaybackActivity;

import java.util.ArrayList;

public class OxygenPlaybackFloatListToken extends com.google.gson.reflect.TypeToken<ArrayList<Float>> {
    public OxygenPlaybackFloatListToken(OxygenPlaybackActivity activity) {
    }
}
