/*
 * Click listener for the WeChat login button. It refuses with a toast until activity.agreed is
 * true. It then reports privacy consent to MobSDK, stores the WeChat platform on the activity and
 * requests the user's profile.
 */
package app.activity;

import android.view.View;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.mob.MobSDK;
import com.vallabex.zdeerhealthy.main.activity.LoginActivity;

import app.ui.toast.ToastUtil;

public class WechatLoginClickListener implements View.OnClickListener {
    public final LoginActivity activity;

    public WechatLoginClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.agreed) {
            // Returning here means no SDK call happens before the user has ticked agreement to the
            // terms and privacy terms.
            ToastUtil.show("请仔细阅读，勾选《使用条款》、《隐私条款》");
            return;
        }
        // Consent is submitted before the platform is fetched, so the later ShareSDK calls run
        // with the grant recorded.
        MobSDK.submitPolicyGrantResult(true, new PrivacyAuthCallback(activity));
        activity.platform = ShareSDK.getPlatform(Wechat.NAME);
        // The listener is attached before showUser, so the result of the profile request reaches
        // ThirdLoginListener.
        activity.platform.setPlatformActionListener(new ThirdLoginListener(activity));
        activity.platform.showUser(null);
    }

}
