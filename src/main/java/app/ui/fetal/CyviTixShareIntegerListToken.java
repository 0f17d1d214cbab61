package app.ui.fetal;

import com.vallabex.zdeerhealthy.cyvitix.CyviTixShareActivity;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Captures ArrayList<Integer> as a Gson TypeToken so the element type survives erasure; the
 * activity argument is unused.
 */
public class CyviTixShareIntegerListToken extends TypeToken<ArrayList<Integer>> {
    public CyviTixShareIntegerListToken(CyviTixShareActivity activity) {
    }
}
