/*
 * Receives the ShareSDK platform authorization result on the login screen and, on success,
 * exchanges the platform user id for a server login. The openId goes into a ThirdLogin request
 * sent with a loading indicator, and ThirdLoginCallback receives both the activity and that
 * request.
 */
package app.activity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.vallabex.zdeerhealthy.main.activity.LoginActivity;
import com.vallabex.zdeerhealthy.main.db.requestInfo.ThirdLogin;

import app.api.ApiService;
import app.net.RetrofitClient;
import app.ui.toast.ToastUtil;

import java.util.HashMap;

public class ThirdLoginListener implements PlatformActionListener {
    public final LoginActivity activity;

    public ThirdLoginListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // Only action code 8 is acted on; other action codes are ignored here and in onError
        // alike.
        if (i == 8) {
            String openId = platform.getDb().getUserId();
            ThirdLogin login = new ThirdLogin();
            // Type 0 is fixed for the one login request built here.
            login.setType(0);
            login.setOpenId(openId);
            RetrofitClient.subscribeWithLoading("登录中",
                    RetrofitClient.getInstance().getService(ApiService.class).thirdLogin(login),
                    "/rest/mobile/auth/thirdLogin", new ThirdLoginCallback(activity, login));
        }
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        if (i == 8) {
            ToastUtil.show("请安装微信客户端");
        }
    }

    @Override
    public void onCancel(Platform platform, int i) {
    }
}
