/*
 * Final step of the upload started by LocationTracker: reads the server id from the summary reply,
 * marks the record as uploaded and hands it to the receiver. A null data map or an error hands
 * null instead, and nothing is written to the database here.
 */
package app.oxygen.upload;

import com.alderel.bean.Result;
import com.vallabex.zdeerhealthy.main.db.bean.HighOxygenData;

import app.net.ResultCallback;

import java.util.Map;

public class DeleteMarkCallback implements ResultCallback {
    public final LocationTracker tracker;
    public final HighOxygenData oxygenData;

    public DeleteMarkCallback(LocationTracker tracker, HighOxygenData oxygenData) {
        this.tracker = tracker;
        this.oxygenData = oxygenData;
    }

    @Override
    public void onSuccess(String s, Object o) {
        Map<?, Integer> data = (Map<?, Integer>) ((Result) o).data;
        if (data == null) {
            tracker.receiver.onOxygenDataSaved(null);
            return;
        }
        // Only the last value in iteration order is kept.
        for (Integer val : data.values()) {
            oxygenData.delete_id = val;
        }
        oxygenData.isUpdate = "1";
        tracker.receiver.onOxygenDataSaved(oxygenData);
    }

    @Override
    public void onError(String s, String s1) {
        tracker.receiver.onOxygenDataSaved(null);
    }
}
