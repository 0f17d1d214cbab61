/*
 * Handles the deregistration reply: on code 0 it clears the stored WeChat account and logs out;
 * otherwise it shows the server or network message as a toast.
 */
package app.activity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.alderel.bean.Result;
import com.vallabex.zdeerhealthy.MyApp;
import com.vallabex.zdeerhealthy.main.activity.LogoutActivity;

import app.net.ResultCallback;
import app.ui.toast.ToastUtil;

public class UnregisterCallback implements ResultCallback {

    public UnregisterCallback(LogoutActivity activity) {

    }

    @Override
    public void onSuccess(String tag, Object response) {
        Result result = (Result) response;
        if (result.code == 0) {
            // The WeChat platform's saved account is removed only when ShareSDK returns a
            // platform; a null result is skipped.
            Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
            if (wechat != null) {
                wechat.removeAccount(true);
            }
            MyApp.instance.logout();
        } else {
            ToastUtil.show(result.msg);
        }
    }

    @Override
    public void onError(String tag, String msg) {
        ToastUtil.show(msg);
    }
}
