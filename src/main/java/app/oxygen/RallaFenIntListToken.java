/*
 * Gson type token capturing ArrayList<Integer> for reading integer lists.
 */
package app.oxygen;

import com.vallabex.zdeerhealthy.oxygen.RallaFenActivity;

import java.util.ArrayList;

public class RallaFenIntListToken extends com.google.gson.reflect.TypeToken<ArrayList<Integer>> {
    public RallaFenIntListToken(RallaFenActivity activity) {
    }
}
