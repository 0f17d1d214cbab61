/*
 * Gson type token for ArrayList<Integer>, the same type as the other token.
 */
package app.oxygen;

import com.vallabex.zdeerhealthy.oxygen.RallaFenActivity;

import java.util.ArrayList;

public class RallaFenIntListTokenAlt extends com.google.gson.reflect.TypeToken<ArrayList<Integer>> {
    public RallaFenIntListTokenAlt(RallaFenActivity activity) {
    }
}
