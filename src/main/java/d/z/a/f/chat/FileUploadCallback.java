/*
 * Handles the server reply to a file upload for a chat message. Code 0 puts the returned file info
 * on the message and posts it through the activity's chatHelper. An error, a null result or a
 * non-zero code marks the message failed with -1 and toasts any text. sender.view must be a
 * ChatBaseActivity.
 */
package d.z.a.f.chat;

import com.alderel.bean.Result;
import com.vallabex.zdeerhealthy.im.activity.ChatBaseActivity;
import com.vallabex.zdeerhealthy.im.bean.Message;
import com.vallabex.zdeerhealthy.monitor.sleep.bean.FileUploadInfo;

import app.net.ResultCallback;
import app.ui.toast.ToastUtil;

public class FileUploadCallback implements ResultCallback {
    public final MessageSender sender;
    public final Message message;

    public FileUploadCallback(MessageSender sender, Message message) {
        this.sender = sender;
        this.message = message;
    }

    /**
     * this.message is the chat message; the parameter of the same name carries the error text.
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
            // A missing result or non-zero code marks the message as failed.
            ((ChatBaseActivity) sender.view).markLastSendFailed(message, -1);
            if (result != null) {
                ToastUtil.show(result.msg);
            }
        } else {
            FileUploadInfo info = result.getSingleItem();
            message.setFile(info);

            ((ChatBaseActivity) sender.view).chatHelper.sendMessage(message);
        }
    }
}
