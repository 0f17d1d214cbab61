/*
 * Last step of the list-service upload chain. On a zero result code it marks the uploaded
 * SleepInfo with isUpdate "1", takes delete_id from the reply's data map, and saves the row
 * through the service's DAO helper.
 */
package app.sleep.upload;

import com.alderel.bean.Result;
import com.vallabex.zdeerhealthy.main.db.bean.SleepInfo;
import com.vallabex.zdeerhealthy.monitor.sleep.serivce.UploadSleepListService;

import app.net.ResultCallback;

import java.util.Collection;
import java.util.Map;

public class ListSleepSaveCallback implements ResultCallback {

    public final SleepInfo sleepInfo;
    public final UploadSleepListService service;

    public ListSleepSaveCallback(UploadSleepListService service, SleepInfo sleepInfo) {
        this.service=service;
        this.sleepInfo=sleepInfo;
    }

    @Override
    public void onSuccess(String tag, Object result) {
        Result result1 = (Result) result;
        if (result1.code == 0) {
            Map map = (Map) result1.data;
            sleepInfo.isUpdate = "1";
                // Each value overwrites delete_id, so it ends up holding the last value the map
                // yields; an empty map leaves the old id in place.
                for (Integer datum : (Collection<Integer>) map.values()) {
                    sleepInfo.delete_id = datum;

                }
            service.daoHelper.updateSleepInfo(sleepInfo);
        }
    }

    @Override
    public void onError(String tag, String msg) {
    }

}
