/*
 * Handles the reply to posting a chat message. Code 0 calls markLastSent, any other code goes to
 * markLastSendFailed unchanged (code 5 gives markLastSendFailed(message, 5)), and a transport
 * error marks it failed with -1 and toasts the text. sender.view must be a ChatBaseActivity.
 */
package d.z.a.f.chat;

import com.alderel.bean.Result;
import com.vallabex.zdeerhealthy.im.activity.ChatBaseActivity;
import com.vallabex.zdeerhealthy.im.bean.Message;

import app.net.ResultCallback;
import app.ui.toast.ToastUtil;

public class SendMessageCallback implements ResultCallback {
    public final MessageSender sender;
    public final Message message;

    public SendMessageCallback(MessageSender sender, Message message) {
        this.sender = sender;
        this.message = message;
    }

    @Override
    public void onSuccess(String tag, Object data) {
        Result<Object> result = (Result<Object>) data;

        if(result.code == 0) {
            ((ChatBaseActivity) sender.view).markLastSent(message);
        }
        else {
            ((ChatBaseActivity) sender.view).markLastSendFailed(message, result.code);
        }
    }

    @Override
    public void onError(String tag, String message) {
        ((ChatBaseActivity) sender.view).markLastSendFailed(this.message, -1);
        ToastUtil.show(message);
    }
}
