/*
 * Gson type token that captures the generic type ArrayList<Integer>, so a JSON array can be parsed
 * into a list of integers.
 */
package rallafen;

import com.vallabex.zdeerhealthy.monitor.highoxygen.activity.PlateauShareActivity;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class ShareIdsTypeToken extends TypeToken<ArrayList<Integer>> {
    public ShareIdsTypeToken(PlateauShareActivity activity) {}
}
