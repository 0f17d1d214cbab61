/*
 * Second step of uploading one sleep record. Once the first attachment upload succeeds, it uploads
 * the given file as a multipart "HEART" attachment. It then passes the first upload's file info on
 * to MeasureUploadCallback, which sends the measurement itself.
 */
package app.sleep.upload;

import com.alderel.bean.Result;
import com.vallabex.zdeerhealthy.main.db.bean.SleepInfo;
import com.vallabex.zdeerhealthy.monitor.sleep.bean.FileUploadInfo;
import com.vallabex.zdeerhealthy.monitor.sleep.serivce.UploadSleepService;

import app.net.RetrofitClient;
import app.net.ResultCallback;

import okhttp3.RequestBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;

import java.io.File;

public class FileUploadCallback implements ResultCallback {

    public final File file;
    public final SleepInfo sleepInfo;
    public final UploadSleepService service;

    public FileUploadCallback(UploadSleepService service, SleepInfo sleepInfo, File file) {
        this.service = service;
        this.sleepInfo = sleepInfo;
        this.file = file;
    }

    @Override
    public void onSuccess(String tag, Object result) {
        Result result0 = (Result) result;
        // A null reply or a non-zero code ends the chain here, and nothing more is sent for this
        // record.
        if (result0 != null && result0.code == 0) {
            FileUploadInfo fileInfo = (FileUploadInfo) result0.getSingleItem();
            RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            // The file goes into a form part named "file" under its own name. The first upload's
            // info travels with the next callback, so both attachments can be listed together.
            MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), body);
            RetrofitClient.subscribeResult(service.uploadApi.uploadAttachment("HEART", part), "/rest/common/attach/upload",
                    new MeasureUploadCallback(service, sleepInfo, fileInfo));
        }
    }

    @Override
    public void onError(String tag, String msg) {
    }

}
