package app.net;

import android.text.TextUtils;

import com.alderel.bean.Result;

import d.j.b.k_2;

import i.j_2;

/**
 * Base subscriber that delivers results both to the event bus and to an optional callback under
 * the request's method name.
 */
public abstract class ApiRequestBase<T> extends j_2<T> {
    public ResultCallback callback;
    public String methodName;

    public k_2 gson = new k_2();

    public <E> void dispatchResult(String methodName, Result<E> result) {
        if (!TextUtils.isEmpty(methodName)) {
            // Results are posted to the event bus only when a method name is set, tagging the
            // result so receivers can tell requests apart.
            result.method = methodName;
            // 通过Event消息方式传递
            h.c.a.c_2.c().f(result);
        }

        if (callback != null) {
            // The callback gets the result even when the name is empty.
            result.method = methodName;
            callback.onSuccess(methodName, result);
        }
    }

    /**
     * Errors reach only the callback; nothing is posted to the bus.
     */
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
