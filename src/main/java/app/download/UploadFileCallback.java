/*
 * Handles a chat file upload result through the static UploadFileService.listener, cast to
 * PhotoUploadCallback. On code 0 it stamps the returned file with the duration in seconds,
 * attaches it to the pending message and sends the message. Otherwise, and on transport errors, it
 * shows a toast and marks the last sent message as failed in the sender's ChatBaseActivity.
 */
package app.download;

import com.alderel.bean.Result;
import com.vallabex.zdeerhealthy.im.activity.ChatBaseActivity;
import com.vallabex.zdeerhealthy.main.FileDownload.UploadFileService;
import com.vallabex.zdeerhealthy.monitor.sleep.bean.FileUploadInfo;

import d.z.a.f.chat.PhotoUploadCallback;
import app.net.ResultCallback;
import app.ui.toast.ToastUtil;

public class UploadFileCallback implements ResultCallback {

    public UploadFileCallback(UploadRequest uploadRequest) {
    }

    @Override
    public void onError(String uuid, String errorMsg) {

        // The error path uses the same static listener as success, so it relies on
        // UploadFileService.listener still holding this upload's PhotoUploadCallback.
        PhotoUploadCallback callback = (PhotoUploadCallback)UploadFileService.listener;
        ((ChatBaseActivity)callback.sender.view).markLastSendFailed(callback.message,-1);
        ToastUtil.show(errorMsg);
    }

    @Override
    public void onSuccess(String uuid, Object data) {
        Result<FileUploadInfo> response = (Result<FileUploadInfo>) data;

        if (response != null && response.code==0){
            FileUploadInfo file = response.getSingleItem();
            PhotoUploadCallback callback = (PhotoUploadCallback)UploadFileService.listener;
            // photoInfo.time is in milliseconds and the cast truncates. For example, 12500 becomes
            // 12 seconds.
            file.setTimeLen((int)(callback.photoInfo.time/1000));
            callback.message.setFile(file);
            // The message is sent only after the uploaded file is attached, so it carries the
            // server's file info.
            callback.sender.sendMessage(callback.message);
        }else {
            ToastUtil.show(response.msg);
            PhotoUploadCallback callback = (PhotoUploadCallback)UploadFileService.listener;
            ((ChatBaseActivity)callback.sender.view).markLastSendFailed(callback.message,-1);

        }


    }
}
