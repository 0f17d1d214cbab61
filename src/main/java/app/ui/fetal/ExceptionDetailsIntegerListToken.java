package app.ui.fetal;

import com.vallabex.zdeerhealthy.cyvitix.ExceptionDetailsActivity;

import d.j.b.c0.a_2;

import java.util.ArrayList;

/**
 * Subclassed only to capture the generic type ArrayList<Integer>; the activity argument is unused.
 */
public class ExceptionDetailsIntegerListToken extends a_2<ArrayList<Integer>> {
    public ExceptionDetailsIntegerListToken(ExceptionDetailsActivity activity) {
    }
}
