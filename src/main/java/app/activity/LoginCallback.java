/*
 * Handles the SMS login reply for LoginActivity. On code 0 it saves the token, then either sends a
 * first-time user (firstLogin == 1) to BasicInfoAcivity or hands the user info to
 * LoginActivity.onLoginSuccess. Errors show a toast and zero the countdown.
 */
package app.activity;

import com.alderel.bean.LoginInfo;
import com.alderel.bean.Result;
import com.vallabex.zdeerhealthy.main.activity.BasicInfoAcivity_;
import com.vallabex.zdeerhealthy.main.activity.LoginActivity;

import app.net.ResultCallback;
import app.UserSession;
import app.ui.toast.ToastUtil;

public class LoginCallback implements ResultCallback {

    public final LoginActivity activity;

    public LoginCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(String uuid, String errorMsg) {
        ToastUtil.show(errorMsg);
        // Resetting countdownSeconds to 0 after an error lets the activity allow another code
        // request straight away.
        activity.countdownSeconds = 0;
    }

    @Override
    public void onSuccess(String uuid, Object data) {
        Result<LoginInfo> result = (Result<LoginInfo>) data;

        if (result.code == 0) {
            //保存Token
            LoginInfo loginInfo = result.getSingleItem();
            UserSession.getInstance().saveToken(loginInfo.token);
            // The token is already saved on both paths. Only a first login skips onLoginSuccess,
            // because its user info is filled in later on the basic-info screen.
            if (loginInfo.firstLogin == 1) {
                new BasicInfoAcivity_.IntentBuilder_(activity).start();
                activity.finish();
            } else {
                LoginActivity.onLoginSuccess(activity, loginInfo.userInfo);
            }
        } else {
            ToastUtil.show(result.msg);
        }

    }
}
