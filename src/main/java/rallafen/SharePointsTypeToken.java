package rallafen;

import com.vallabex.zdeerhealthy.monitor.highoxygen.activity.PlateauShareActivity;
import d.j.b.c0.a_2;

import java.util.ArrayList;

/**
 * Carries the generic type ArrayList<Integer> for deserializing point lists.
 */
public class SharePointsTypeToken extends a_2<ArrayList<Integer>> {
    public SharePointsTypeToken(PlateauShareActivity activity) {}
}
