/*
 * Gives activities a way to report the user's privacy-policy choice to MobSDK.
 * submitPrivacyPolicyGrant forwards the agree or decline flag and only logs whether the submission
 * succeeded.
 */
package com.vallabex.zdeerhealthy.share;

import android.os.Bundle;
import android.util.Log;

import com.alderel.base.TopBaseActivity;
import com.mob.MobSDK;
import com.mob.OperationCallback;

public abstract class ShareBaseActivity extends TopBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 提交"隐私协议" 授权结果
     */
    public void submitPrivacyPolicyGrant(boolean agreePrivacy) {
        // The result arrives asynchronously through OperationCallback; a failure is logged and not
        // retried.
        MobSDK.submitPolicyGrantResult(agreePrivacy, new OperationCallback<Void>() {
            @Override
            public void onComplete(Void data) {
                Log.e("-------", "隐私协议授权结果提交："+"成功 " + data);
            }

            @Override
            public void onFailure(Throwable t) {
                Log.e("-------", "隐私协议授权结果提交："+"失败: " + t);
            }
        });
    }
}
