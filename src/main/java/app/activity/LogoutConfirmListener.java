/*
 * Confirm handler for the account-deregistration dialog: on confirm it calls the unRegisterUser
 * API through RetrofitClient with a loading indicator and hands the reply to UnregisterCallback,
 * which deals with success and errors.
 */
package app.activity;

import com.vallabex.zdeerhealthy.main.activity.LogoutActivity;
import com.vallabex.zdeerhealthy.main.widget.CustomExitDialog;

import app.api.ApiService;
import app.net.RetrofitClient;

public class LogoutConfirmListener implements CustomExitDialog.OnExitConfirmListener {
    public final LogoutActivity activity;

    public LogoutConfirmListener(LogoutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        RetrofitClient.subscribeWithLoading("注销中",
                RetrofitClient.getInstance().getService(ApiService.class).unRegisterUser(),
                "/rest/mobile/user/unRegisterUser", new UnregisterCallback(activity));
    }
}
