/*
 * Handles a request result. On success it casts the payload to Result and reads its code; on error
 * it shows the error message in a toast.
 */
package app.allevik.listener;

import com.alderel.bean.Result;
import com.vallabex.zdeerhealthy.monitor.allevik.activity.AllevikMainActivity;

import app.net.ResultCallback;
import app.ui.toast.ToastUtil;

public class AllevikMainCallback2 implements ResultCallback {
    public AllevikMainCallback2(AllevikMainActivity activity) {

    }

    @Override
    public void onSuccess(String type, Object obj) {
        // A payload that is not a Result makes this cast throw ClassCastException.
        int code = ((Result) obj).code;
    }

    @Override
    public void onError(String type, String error) {
        ToastUtil.show(error);
    }

}
