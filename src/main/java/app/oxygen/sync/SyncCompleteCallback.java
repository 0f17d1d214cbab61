/*
 * Last step for one record in the batch upload: stores the server's id on the record, saves it as
 * uploaded and posts the next PulseUploadTask. A null data map or an error leaves index unchanged
 * and posts nothing.
 */
package app.oxygen.sync;

import com.alderel.bean.Result;
import com.vallabex.zdeerhealthy.main.db.bean.HighOxygenData;
import com.vallabex.zdeerhealthy.monitor.highoxygen.serivce.UploadHighListService_;

import app.net.ResultCallback;

import org.androidannotations.api.UiThreadExecutor;

import java.util.Map;

public class SyncCompleteCallback implements ResultCallback {
    public final UploadHighListServiceBase tracker;
    public final HighOxygenData oxygenData;

    public SyncCompleteCallback(UploadHighListServiceBase tracker, HighOxygenData oxygenData) {
        this.tracker = tracker;
        this.oxygenData = oxygenData;
    }

    @Override
    public void onSuccess(String s, Object o) {
        Map<?, Integer> data = (Map<?, Integer>) ((Result) o).data;
        if (data == null) return;
        // With several values only the last in iteration order is kept, and an empty map leaves
        // delete_id unchanged.
        for (Integer val : data.values()) {
            oxygenData.delete_id = val;
        }
        oxygenData.isUpdate = "1";
        tracker.dao.updateOxygenData(oxygenData);
        // This must be raised before the next task is posted, because that task reads index to
        // choose its record.
        tracker.index++;
        // continue with the next record
        UploadHighListService_ service = (UploadHighListService_) tracker;
        UiThreadExecutor.runTask("", new PulseUploadTask(service), 0L);
    }

    @Override
    public void onError(String s, String s1) {

    }
}
