package app.ui.fetal;

import com.vallabex.zdeerhealthy.cyvitix.ExceptionDetailsActivity;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Keeps ArrayList<Integer> visible to Gson at runtime through a TypeToken subclass; the activity
 * is ignored.
 */
public class ExceptionDetailsIntegerListToken extends TypeToken<ArrayList<Integer>> {
    public ExceptionDetailsIntegerListToken(ExceptionDetailsActivity activity) {
    }
}
