/*
 * Callback for submitting the privacy-agreement authorization result; it only logs success or
 * failure at error level and changes no state.
 */
package app.activity;

import android.util.Log;

import com.mob.OperationCallback;
import com.vallabex.zdeerhealthy.main.activity.LoginActivity;

public class PrivacyAuthCallback extends OperationCallback {
    public PrivacyAuthCallback(LoginActivity activity) {

    }

    @Override
    public void onComplete(Object data) {
        Log.e("-------", "隐私协议授权结果提交：成功 null");
    }

    @Override
    public void onFailure(Throwable t) {
        Log.e("-------", "隐私协议授权结果提交：失败: " + t);
    }
}
