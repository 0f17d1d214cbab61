/*
 * Callback for the privacy-policy grant submission that only writes the outcome to the error log,
 * with the throwable's text on failure, and changes no state.
 */
package app.oxygen;

import android.util.Log;

import com.mob.OperationCallback;
import com.vallabex.zdeerhealthy.oxygen.OxygenExceptionDetailsActivity;

public class OxygenExceptionPolicyCallback extends OperationCallback {
    public OxygenExceptionPolicyCallback(OxygenExceptionDetailsActivity activity) {
    }

    @Override
    public void onComplete(Object o) {
        //隐私协议授权结果提交成功
        Log.e("-------", "隐私协议授权结果提交：成功 null");
    }

    @Override
    public void onFailure(Throwable throwable) {
        //隐私协议授权结果提交失败
        Log.e("-------", "隐私协议授权结果提交：失败: " + throwable);
    }
}
