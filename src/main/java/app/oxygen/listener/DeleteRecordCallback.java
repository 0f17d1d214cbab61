/*
 * Handles the server reply for one uploaded oxygen record without moving on to another. It copies
 * the returned id into delete_id, flags isUpdate as "1" and saves the record through the
 * fragment's DAO. UploadPicCallback uses it as the final step after a file upload.
 */
package app.oxygen.listener;

import com.alderel.bean.Result;
import com.vallabex.zdeerhealthy.main.db.bean.OxygenData;
import com.vallabex.zdeerhealthy.oxygen.fragment.OxygenMonitorFragment;

import app.net.ResultCallback;

import java.util.Map;

/**
 * 保存服务器返回的记录编号并更新本地记录
 *
 */
public class DeleteRecordCallback implements ResultCallback {

    public final OxygenMonitorFragment fragment;
    public final OxygenData oxygenData;

    public DeleteRecordCallback(OxygenMonitorFragment fragment, OxygenData oxygenData) {
        this.fragment = fragment;
        this.oxygenData = oxygenData;
    }

    @Override
    public void onSuccess(String log, Object obj) {
        Result result = (Result) obj;
        // A null payload returns before anything is written, so the local record keeps its earlier
        // state.
        Map<String, Integer> data = (Map<String, Integer>) result.data;
        if (data == null) return;
        // Only the map's values are read; with several entries the last one iterated ends up in
        // delete_id.
        for (Integer value : data.values()) {
            oxygenData.delete_id = value;
        }
        oxygenData.isUpdate = "1";
        fragment.oxygenDao.updateOxygenData(oxygenData);
    }

    @Override
    public void onError(String log, String errorMsg) {
    }

}
