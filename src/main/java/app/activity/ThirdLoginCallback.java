/*
 * Handles the reply to a third-party login for LoginActivity. On code 0 it saves the token. If no
 * mobile number is bound, it opens BindMobileActivity and passes on the original ThirdLogin
 * request and the firstLogin flag. Otherwise it completes the login through onLoginSuccess.
 * Transport errors show a toast.
 */
package app.activity;

import com.alderel.bean.LoginInfo;
import com.alderel.bean.Result;
import com.vallabex.zdeerhealthy.main.activity.BindMobileActivity_;
import com.vallabex.zdeerhealthy.main.activity.LoginActivity;
import com.vallabex.zdeerhealthy.main.db.requestInfo.ThirdLogin;

import app.net.ResultCallback;
import app.UserSession;
import app.ui.toast.ToastUtil;

public class ThirdLoginCallback implements ResultCallback {

    public final LoginActivity activity;
    /**
     * The original third-party request is kept so that the bind screen can receive it unchanged.
     */
    public final ThirdLogin thirdLogin;

    public ThirdLoginCallback(LoginActivity activity, ThirdLogin thirdLogin) {
        this.activity = activity;
        this.thirdLogin = thirdLogin;
    }

    @Override
    public void onError(String uuid, String errorMsg) {
        ToastUtil.show(errorMsg);
    }

    @Override
    public void onSuccess(String uuid, Object data) {
        Result<LoginInfo> result = (Result<LoginInfo>) data;
        if (result.code == 0) {
            //保存Token
            LoginInfo loginInfo = result.getSingleItem();
            UserSession.getInstance().saveToken(loginInfo.token);
            //未绑定手机号  跳到绑定手机号
            if (loginInfo.mobileBindFlag == 0) {
                // firstLogin is passed on, so the bind screen can choose a first-login path after
                // binding. Note that this branch doesn't finish LoginActivity.
                new BindMobileActivity_.IntentBuilder_(activity)
                        .mThirdLogin(thirdLogin).firstLogin(loginInfo.firstLogin).start();
            } else {
                // A user with mobileBindFlag other than 0 goes straight to the shared success
                // handler with the returned user info.
                LoginActivity.onLoginSuccess(activity, loginInfo.userInfo);
            }
        }
    }
}
