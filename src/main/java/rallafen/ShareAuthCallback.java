/*
 * Logs the outcome of submitting the privacy policy grant: a fixed message on completion, or a
 * message with the throwable's text on failure.
 */
package rallafen;

import android.util.Log;

import com.mob.OperationCallback;
import com.vallabex.zdeerhealthy.monitor.highoxygen.activity.PlateauShareActivity;

public class ShareAuthCallback extends OperationCallback {

    public ShareAuthCallback(PlateauShareActivity activity) {
        super();
    }

    @Override
    public void onComplete(Object result) {
        Log.e("-------", "隐私协议授权结果提交：成功 null");
    }

    @Override
    public void onFailure(Throwable throwable) {
        Log.e("-------", "隐私协议授权结果提交：失败: " + throwable);
    }
}
