/*
 * Receives the reply to a network call made from the main treatment screen: success logs the
 * Result at error level, and failure shows the error text as a toast.
 */
package app.allevik.listener;

import android.util.Log;

import com.alderel.bean.Result;
import com.vallabex.zdeerhealthy.monitor.allevik.activity.AllevikMainActivity;

import app.net.ResultCallback;
import app.ui.toast.ToastUtil;

public class AllevikMainCallback implements ResultCallback {

    public AllevikMainCallback(AllevikMainActivity activity) {

    }

    @Override
    public void onSuccess(String tag, Object data) {
        // Unchecked cast, so data that is not a Result throws ClassCastException here.
        Result<Object> res = (Result<Object>) data;
        Log.e("@@@@@@", "===" + res.toString());
    }

    @Override
    public void onError(String tag, String errorMessage) {
        ToastUtil.show(errorMessage);
    }


}
