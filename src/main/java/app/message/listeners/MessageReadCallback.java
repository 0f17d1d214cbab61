/*
 * Reply handler for the mark-all-read request: success stays silent, while a non-zero code or a
 * request error shows its message as a toast.
 */
package app.message.listeners;

import com.alderel.bean.Result;
import com.vallabex.zdeerhealthy.main.fragment.MessageMainFragment;

import app.net.ResultCallback;
import app.ui.toast.ToastUtil;

public class MessageReadCallback implements ResultCallback {

    public MessageReadCallback(MessageMainFragment fragment) {

    }

    @Override
    public void onSuccess(String tag, Object response) {
        Result result = (Result) response;
        if (result.code != 0) {
            ToastUtil.show(result.msg);
        }
    }

    @Override
    public void onError(String tag, String msg) {
        ToastUtil.show(msg);
    }
}
