package app.oxygen;

import com.vallabex.zdeerhealthy.oxygen.RallaFenActivity;

import java.util.ArrayList;

/**
 * Keeps the generic type ArrayList<Integer> available at runtime.
 */
public class RallaFenIntListToken extends d.j.b.c0.a_2<ArrayList<Integer>> {
    public RallaFenIntListToken(RallaFenActivity activity) {
    }
}
