/*
 * Handles the server reply to a voice-file upload. With code 0 it puts the returned file info,
 * stamped with the recorded length, on the pending chat message and hands the message to the
 * activity's chatHelper to post. An error, a null result or a non-zero code marks the message
 * failed with -1 and toasts any text there is. sender.view must be a ChatBaseActivity.
 */
package d.z.a.f.chat;

import com.alderel.bean.Result;
import com.vallabex.zdeerhealthy.im.activity.ChatBaseActivity;
import com.vallabex.zdeerhealthy.im.bean.Message;
import com.vallabex.zdeerhealthy.monitor.sleep.bean.FileUploadInfo;

import app.net.ResultCallback;
import app.ui.toast.ToastUtil;

public class AudioUploadCallback implements ResultCallback {
    public final MessageSender sender;
    public final int timeLen;
    public final Message message;

    /**
     * The message parameter is the error text and shadows the field, so this.message names the
     * chat message.
     */
    @Override
    public void onError(String tag, String message) {
        ((ChatBaseActivity) sender.view).markLastSendFailed(this.message, -1);
        ToastUtil.show(message);
    }

    @Override
    public void onSuccess(String tag, Object object) {
        Result<FileUploadInfo> result = (com.alderel.bean.Result<FileUploadInfo>) object;

        if (result == null || result.code != 0) {
            // A null result has no message to show; either way the message is marked failed.
            ((ChatBaseActivity) sender.view).markLastSendFailed(message, -1);
            if (result != null) {
                ToastUtil.show(result.msg);
            }
        } else {
            FileUploadInfo info = result.getSingleItem();
            // setFile replaces the local file info set at recording time, so the length is copied
            // onto the server's info first.
            info.setTimeLen(timeLen);
            message.setFile(info);

            ((ChatBaseActivity) sender.view).chatHelper.sendMessage(message);
        }
    }

    public AudioUploadCallback(MessageSender sender, int i, Message message) {
        this.sender = sender;
        this.timeLen = i;
        this.message = message;
    }
}
