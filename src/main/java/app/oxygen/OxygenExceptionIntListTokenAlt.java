/*
 * Gson type token for ArrayList<Integer>; it captures the same type as the other token, so both
 * yield the same list.
 */
package app.oxygen;

import com.vallabex.zdeerhealthy.oxygen.OxygenExceptionDetailsActivity;

import java.util.ArrayList;

public class OxygenExceptionIntListTokenAlt extends com.google.gson.reflect.TypeToken<ArrayList<Integer>> {
    public OxygenExceptionIntListTokenAlt(OxygenExceptionDetailsActivity activity) {
    }
}
