/*
 * Handles the server reply for one uploaded oxygen record inside a sequential upload loop. It
 * stores the returned id on the record, marks the record uploaded, saves it through the fragment's
 * DAO, removes the head of the fragment's historyList and calls uploadPulseData to send the next
 * record. The removal takes index 0, so the record being sent is expected at the head of
 * historyList.
 */
package app.oxygen.listener;

import com.alderel.bean.Result;
import com.vallabex.zdeerhealthy.main.db.bean.OxygenData;
import com.vallabex.zdeerhealthy.oxygen.fragment.OxygenMonitorFragment;

import app.net.ResultCallback;

import java.util.Map;

/**
 * 保存服务器返回的记录编号，更新本地记录后继续上传下一条
 *
 */
public class DeleteRecordAndRefreshCallback implements ResultCallback {

    public final OxygenMonitorFragment fragment;
    public final OxygenData oxygenData;

    public DeleteRecordAndRefreshCallback(OxygenMonitorFragment fragment, OxygenData oxygenData) {
        this.fragment = fragment;
        this.oxygenData = oxygenData;
    }

    @Override
    public void onSuccess(String log, Object obj) {
        Result result = (Result) obj;
        // Unchecked cast of the reply payload; a null map returns early, leaving the record
        // unmarked and the loop stopped.
        Map<String, Integer> data = (Map<String, Integer>) result.data;
        if (data == null) return;
        // Each map value overwrites delete_id, so with several entries the last one iterated is
        // kept; keys are ignored.
        for (Integer value : data.values()) {
            oxygenData.delete_id = value;
        }
        // "1" flags the record as uploaded before it is saved.
        oxygenData.isUpdate = "1";
        fragment.oxygenDao.updateOxygenData(oxygenData);
        // The list is shortened before the next upload so that uploadPulseData sees the following
        // record first.
        fragment.historyList.remove(0);
        fragment.uploadPulseData();
    }

    @Override
    public void onError(String log, String errorMsg) {
    }

}
