package app.ui.fetal;

import com.vallabex.zdeerhealthy.cyvitix.CyviTixShareActivity;
import com.vallabex.zdeerhealthy.main.db.bean.FetalRecord;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Gives Gson the full ArrayList<FetalRecord> type for deserialising a list of records; the
 * constructor ignores its activity argument.
 */
public class CyviTixShareRecordListToken extends TypeToken<ArrayList<FetalRecord>> {

    public CyviTixShareRecordListToken(CyviTixShareActivity activity) {
    }
}
