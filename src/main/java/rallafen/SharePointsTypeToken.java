/*
 * Captures ArrayList<Integer> as a Gson TypeToken; the constructor ignores the activity argument.
 */
package rallafen;

import com.vallabex.zdeerhealthy.monitor.highoxygen.activity.PlateauShareActivity;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class SharePointsTypeToken extends TypeToken<ArrayList<Integer>> {
    public SharePointsTypeToken(PlateauShareActivity activity) {}
}
