/*
 * Handles the reply to the bind-mobile request from BindMobileActivity. It saves the token from
 * any code-0 reply. It then opens BasicInfoAcivity when firstLogin is 1. Otherwise it saves the
 * user and opens the scan screen. Errors toast and reset the activity's countdown.
 */
package app.activity;

import android.content.Intent;
import android.util.Log;

import com.alderel.bean.LoginInfo;
import com.alderel.bean.LoginUserInfo;
import com.alderel.bean.Result;
import com.vallabex.zdeerhealthy.main.activity.BasicInfoAcivity_;
import com.vallabex.zdeerhealthy.main.activity.BindMobileActivity;
import com.vallabex.zdeerhealthy.oxygen.OxygenScanActivity_;

import app.net.ResultCallback;
import app.UserSession;
import app.ui.toast.ToastUtil;

public class BindMobileLoginCallback implements ResultCallback {

    public final BindMobileActivity activity;

    public BindMobileLoginCallback(BindMobileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(String uuid, String errorMsg) {
        ToastUtil.show(errorMsg);
        // A countdown of 0 lets the activity treat the SMS timer as ended after a failure.
        activity.countdown = 0;
    }

    @Override
    public void onSuccess(String uuid, Object data) {
        Result<LoginInfo> result = (Result<LoginInfo>) data;
        // The whole Result is logged at error level on every reply, before the code is checked.
        Log.e("@@@@@@@@@@", result.toString());
        if (result.code == 0) {
            //保存Token
            LoginInfo loginInfo = result.getSingleItem();
            // The token is stored first, because both branches below need a signed-in session.
            UserSession.getInstance().saveToken(loginInfo.token);
            // Only the value 1 counts as a first login; every other value takes the returning-user
            // path.
            if (loginInfo.firstLogin == 1) {
                new BasicInfoAcivity_.IntentBuilder_(activity).start();
                activity.finish();
            } else {
                LoginUserInfo userInfo = loginInfo.userInfo;
                UserSession.getInstance().saveUserInfo(userInfo, true);
                // Unlike the first-login branch, this one saves the user info before leaving, then
                // finishes so Back can't return here.
                activity.startActivity(new Intent(activity, OxygenScanActivity_.class));
                activity.finish();
            }
        } else {
            ToastUtil.show(result.msg);
        }

    }
}
