/*
 * Receives the outcome of submitting the privacy policy grant to MobSDK and only logs it. Success
 * writes a fixed message, while failure appends the Throwable to the message.
 */
package app.allevik.listener;

import android.util.Log;

import com.mob.OperationCallback;
import com.vallabex.zdeerhealthy.monitor.allevik.activity.AssessmentResultsActivity;

/**
 * 隐私政策回调
 */
public class PrivacyPolicyCallback extends OperationCallback {

    public PrivacyPolicyCallback(AssessmentResultsActivity resultsActivity) {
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
