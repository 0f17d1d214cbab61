package app.oxygen;

import com.vallabex.zdeerhealthy.oxygen.OxygenExceptionDetailsActivity;

import java.util.ArrayList;

/**
 * Same captured type, ArrayList<Integer>, as the other token class.
 */
public class OxygenExceptionIntListTokenAlt extends d.j.b.c0.a_2<ArrayList<Integer>> {
    public OxygenExceptionIntListTokenAlt(OxygenExceptionDetailsActivity activity) {
    }
}
