package app.oxygen;

import com.vallabex.zdeerhealthy.oxygen.RallaFenActivity;

import java.util.ArrayList;

/**
 * Keeps the same ArrayList<Integer> type at runtime.
 */
public class RallaFenIntListTokenAlt extends d.j.b.c0.a_2<ArrayList<Integer>> {
    public RallaFenIntListTokenAlt(RallaFenActivity activity) {
    }
}
