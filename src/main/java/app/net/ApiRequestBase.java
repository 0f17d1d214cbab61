/*
 * Shared base for RxJava subscribers of API calls; it holds the method name and callback that
 * identify one request. A success is stamped with the method name and posted on the default
 * EventBus when that name is non-empty. It is then handed to the callback if one is set. Errors go
 * only to the callback.
 */
package app.net;

import android.text.TextUtils;

import com.alderel.bean.Result;

import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;

public abstract class ApiRequestBase<T> extends Subscriber<T> {
    public ResultCallback callback;
    public String methodName;

    public Gson gson = new Gson();

    public <E> void dispatchResult(String methodName, Result<E> result) {
        if (!TextUtils.isEmpty(methodName)) {
            result.method = methodName;
            // 通过Event消息方式传递
            EventBus.getDefault().post(result);
        }

        if (callback != null) {
            // Stamped here too, since an empty name skipped the EventBus branch above.
            result.method = methodName;
            callback.onSuccess(methodName, result);
        }
    }

    public void notifyError(String methodName, String error) {
        if (!TextUtils.isEmpty(methodName)) {

        }

        if (callback != null) {
            callback.onError(methodName, error);
        }
    }

    public ApiRequestBase() {
    }

    public ApiRequestBase(String methodName, ResultCallback callback) {
        this.methodName = methodName;
        this.callback = callback;
    }

}
