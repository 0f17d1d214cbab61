/*
 * Logs, at error level, whether submitting the MobSDK privacy grant result succeeded. The
 * constructor ignores the activity and keeps no reference.
 */
package app.ui.fetal;

import android.util.Log;

import com.mob.OperationCallback;
import com.vallabex.zdeerhealthy.cyvitix.CyviTixShareActivity;

public class CyviTixShareGrantCallback extends OperationCallback {
    public CyviTixShareGrantCallback(CyviTixShareActivity activity) {
    }

    @Override
    public void onComplete(Object o) {
        // The success message always ends in the literal "null"; the result object o is not
        // logged.
        Log.e("-------", "隐私协议授权结果提交：成功 null");
    }

    @Override
    public void onFailure(Throwable throwable) {
        Log.e("-------", "隐私协议授权结果提交：失败: " + throwable);
    }
}
