package rallafen;

import com.vallabex.zdeerhealthy.monitor.highoxygen.activity.PlateauShareActivity;
import d.j.b.c0.a_2;

import java.util.ArrayList;

/**
 * Carries the generic type ArrayList<Integer> for deserializing id lists.
 */
public class ShareIdsTypeToken extends a_2<ArrayList<Integer>> {
    public ShareIdsTypeToken(PlateauShareActivity activity) {}
}
