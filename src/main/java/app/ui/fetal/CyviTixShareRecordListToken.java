package app.ui.fetal;

import com.vallabex.zdeerhealthy.cyvitix.CyviTixShareActivity;
import com.vallabex.zdeerhealthy.main.db.bean.FetalRecord;

import d.j.b.c0.a_2;

import java.util.ArrayList;

/**
 * Captures ArrayList<FetalRecord> as a generic type token; the activity argument is unused.
 */
public class CyviTixShareRecordListToken extends a_2<ArrayList<FetalRecord>> {

    public CyviTixShareRecordListToken(CyviTixShareActivity activity) {
    }
}
