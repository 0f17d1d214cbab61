/*
 * Handles the server's reply to a request sent from BasicInfoAcivity. On code 0 it stores the
 * returned user, opens the oxygen scan screen and closes the activity. Any other code, or a
 * transport error, only shows a toast.
 */
package app.activity;

import com.alderel.bean.LoginUserInfo;
import com.alderel.bean.Result;
import com.vallabex.zdeerhealthy.main.activity.BasicInfoAcivity;
import com.vallabex.zdeerhealthy.oxygen.OxygenScanActivity_;

import app.net.ResultCallback;
import app.UserSession;
import app.ui.toast.ToastUtil;

public class BasicInfoLoginCallback implements ResultCallback {

    public final BasicInfoAcivity activity;

    public BasicInfoLoginCallback(BasicInfoAcivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(String uuid, String errorMsg) {

        ToastUtil.show(errorMsg);
    }

    @Override
    public void onSuccess(String uuid, Object data) {
        Result<LoginUserInfo> result = (Result<LoginUserInfo>) data;
        if (result.code == 0) {
            //保存用户信息！！
            LoginUserInfo userInfo = result.data;
            // The user object is saved before the next screen starts, so that screen can read it
            // from UserSession.
            UserSession.getInstance().saveUserInfo(userInfo, true);
            new OxygenScanActivity_.IntentBuilder_(activity).start();
            // Finishing removes the basic-info screen from the back stack, so Back won't return to
            // it.
            activity.finish();
        } else {
            ToastUtil.show(result.msg);
        }
    }
}
