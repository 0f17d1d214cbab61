/*
 * Gson type token that captures ArrayList<Integer>, so a JSON array can be read back as an integer
 * list.
 */
package app.oxygen;

import com.vallabex.zdeerhealthy.oxygen.OxygenExceptionDetailsActivity;

import java.util.ArrayList;

public class OxygenExceptionIntListToken extends com.google.gson.reflect.TypeToken<ArrayList<Integer>> {
    public OxygenExceptionIntListToken(OxygenExceptionDetailsActivity activity) {
    }
}
