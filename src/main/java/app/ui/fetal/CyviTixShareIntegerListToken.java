package app.ui.fetal;

import com.vallabex.zdeerhealthy.cyvitix.CyviTixShareActivity;

import d.j.b.c0.a_2;

import java.util.ArrayList;

/**
 * Captures ArrayList<Integer> for generic deserialization; the activity argument is unused.
 */
public class CyviTixShareIntegerListToken extends a_2<ArrayList<Integer>> {
    public CyviTixShareIntegerListToken(CyviTixShareActivity activity) {
    }
}
