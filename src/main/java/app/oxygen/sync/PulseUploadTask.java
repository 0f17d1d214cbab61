/*
 * Uploads the pulse file of the tracker's current record, the one at its index, as a multipart
 * PULSE attachment, and hands the reply to HighInfoSyncCallback. One task runs per record: the
 * service posts the first, and SyncCompleteCallback posts each later one after raising index. Once
 * index reaches the end of records the task does nothing, which ends the batch.
 */
package app.oxygen.sync;

import com.vallabex.zdeerhealthy.main.db.bean.HighOxygenData;
import com.vallabex.zdeerhealthy.monitor.highoxygen.serivce.UploadHighListService_;

import app.net.RetrofitClient;
import sleep.api.SleepApi;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.io.File;

public class PulseUploadTask implements Runnable {
    public final UploadHighListService_ service;

    public PulseUploadTask(UploadHighListService_ service) {
        this.service = service;
    }

    @Override
    public void run() {
        UploadHighListServiceBase uploadHighListServiceBase = service;
        int DEFAULT_VALUE = UploadHighListService_.DEFAULT_FLAG;
        // For an empty list the very first task stops here.
        if (uploadHighListServiceBase.index < uploadHighListServiceBase.records.size()) {
            final HighOxygenData oxygenData = uploadHighListServiceBase.records.get(uploadHighListServiceBase.index);
            // pulsePath is read as a local file path, and its contents become the body of the form
            // part named "file".
            File file = new File(
                    oxygenData.pulsePath
            );
            if (!file.exists() || file.length() > 0L) {
                SleepApi api = RetrofitClient.getInstance().getService(SleepApi.class);
                RequestBody requestBody =
                        RequestBody.create(
                                MediaType.parse("multipart/form-data"),
                                file
                        );

                RetrofitClient.subscribeResult(
                        api.uploadAttachment(
                                "PULSE",
                                MultipartBody.Part.createFormData(
                                        "file",
                                        file.getName(),
                                        requestBody
                                )
                        ),
                        "/rest/common/attach/upload", new HighInfoSyncCallback(uploadHighListServiceBase, oxygenData));
            }
        }
    }
}
