/*
 * Receives the result of submitting the privacy-policy grant to MobSDK and only logs success, or
 * the failure's throwable; the activity passed to the constructor is not kept.
 */
package rallafen;

import android.util.Log;

import com.mob.OperationCallback;
import com.vallabex.zdeerhealthy.monitor.highoxygen.activity.PlateauRallaFenActivity;

public class PrivacyAgreementCallback extends OperationCallback {
    public PrivacyAgreementCallback(PlateauRallaFenActivity activity) {}

    @Override
    public void onComplete(Object o) {
        Log.e("-------", "隐私协议授权结果提交：成功 null");
    }

    @Override
    public void onFailure(Throwable th) {
        Log.e("-------", "隐私协议授权结果提交：失败: " + th);
    }
}
