/*
 * Logs, at error level, the success or failure of the MobSDK privacy grant submission for the
 * exception details screen. The activity argument is not stored.
 */
package app.ui.fetal;

import android.util.Log;

import com.mob.OperationCallback;
import com.vallabex.zdeerhealthy.cyvitix.ExceptionDetailsActivity;

public class PrivacyGrantLogCallback extends OperationCallback {
    public PrivacyGrantLogCallback(ExceptionDetailsActivity activity) {
    }

    @Override
    public void onComplete(Object o) {
        Log.e("-------", "隐私协议授权结果提交：成功 null");
    }

    @Override
    public void onFailure(Throwable throwable) {
        // The failure message appends the throwable's toString, which carries its class and
        // message but not its stack trace.
        Log.e("-------", "隐私协议授权结果提交：失败: " + throwable);
    }
}
