package app.oxygen;

import com.vallabex.zdeerhealthy.oxygen.OxygenExceptionDetailsActivity;

import java.util.ArrayList;

/**
 * Subclassed so the generic type ArrayList<Integer> stays readable at runtime.
 */
public class OxygenExceptionIntListToken extends d.j.b.c0.a_2<ArrayList<Integer>> {
    public OxygenExceptionIntListToken(OxygenExceptionDetailsActivity activity) {
    }
}
