/*
 * Handles the server reply to a login-screen request and writes its outcome straight into public
 * fields of the LoginActivity it was built with.
 */
package app.activity;

import com.alderel.bean.Result;
import com.vallabex.zdeerhealthy.main.activity.LoginActivity;

import app.net.ResultCallback;
import app.ui.toast.ToastUtil;

public class LoginRequestCallback implements ResultCallback {
    public final LoginActivity activity;

    public LoginRequestCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String tag, Object response) {
        Result result = (Result) response;
        if (result.code == 0) {
            // On code 0 the payload's string form becomes the activity's uuid, so data must be
            // non-null here or toString throws.
            activity.uuid = result.data.toString();
        } else {
            ToastUtil.show(result.msg);
        }
    }

    @Override
    public void onError(String tag, String msg) {
        ToastUtil.show(msg);
        // A failed request also zeroes the activity's countdownSeconds, besides showing the error
        // text.
        activity.countdownSeconds = 0;
    }
}
