/*
 * Receives the reply to an assessment upload: a success reply is cast and its code read with no
 * further effect, and an error shows its message as a toast.
 */
package app.allevik.listener;

import com.alderel.bean.Result;
import com.vallabex.zdeerhealthy.monitor.allevik.activity.AssessMonitorActivity;

import app.net.ResultCallback;
import app.ui.toast.ToastUtil;

public class AssessMonitorResultCallback implements ResultCallback {

    public AssessMonitorResultCallback(AssessMonitorActivity activity) {

    }

    @Override
    public void onSuccess(String tag, Object data) {
        // The cast throws ClassCastException if data is not a Result.
        Result<?> res = (Result<?>) data;
        int code = res.code;

    }

    @Override
    public void onError(String tag, String errorMessage) {
        ToastUtil.show(errorMessage);
    }


}
