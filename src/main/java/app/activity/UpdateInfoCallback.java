/*
 * Handles the reply to a basic-info update: code 0 saves the returned user info to the session and
 * closes the editing screen, while any other code or a request error shows its message as a toast.
 */
package app.activity;

import com.alderel.bean.LoginUserInfo;
import com.alderel.bean.Result;
import com.vallabex.zdeerhealthy.main.activity.UpdateBasicInfoAcivity;

import app.UserSession;
import app.net.ResultCallback;
import app.ui.toast.ToastUtil;

public class UpdateInfoCallback implements ResultCallback {
    public final UpdateBasicInfoAcivity activity;

    public UpdateInfoCallback(UpdateBasicInfoAcivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String tag, Object response) {
        Result result = (Result) response;
        if (result.code == 0) {
            LoginUserInfo data = (LoginUserInfo) result.data;
            UserSession.getInstance().saveUserInfo(data, true);
            // finish runs only after the save, so the screen closes with the session already
            // updated.
            activity.finish();
        } else {
            ToastUtil.show(result.msg);
        }
    }

    @Override
    public void onError(String tag, String msg) {
        ToastUtil.show(msg);
    }
}
