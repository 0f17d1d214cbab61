/*
 * Subscriber for API calls that return a single Result. onNext routes by code. 401 logs out and
 * opens the login screen. A non-negative code counts as success when data is null or the code is
 * 0; otherwise it is reported with the server's msg. A negative code is reported with msg as well.
 * Both errors and completion post CommonUtils' event. Errors decode the HTTP error body to catch
 * 401 the same way.
 */
package app.net;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import app.AppContextHolder;
import app.UserSession;
import util.CommonUtils;

import com.alderel.bean.Info;
import com.alderel.bean.Result;

import app.ui.toast.ToastUtil;

import com.google.gson.reflect.TypeToken;

import okhttp3.ResponseBody;

import retrofit2.adapter.rxjava.HttpException;

public class ResultSubscriber<T> extends ApiRequestBase {

    /**
     * Sets the inherited fields directly, with the same effect as the base two-argument
     * constructor.
     */
    public ResultSubscriber(String methodName, ResultCallback callback) {
        this.methodName = methodName;
        this.callback = callback;
    }

    @Override
    public void onCompleted() {
        CommonUtils.postEvent();
    }

    @Override
    public void onError(Throwable e) {
        // Posted before any parsing, so it runs even when the error body cannot be read.
        CommonUtils.postEvent();
        try {
            HttpException he = ((HttpException) e);
            ResponseBody responseBody = he.response().errorBody();
            String s = responseBody.string();
            TypeToken<Result> tt = new TypeToken<Result>() {
            };
            // The error body is read as JSON; a non-HTTP error or missing body throws and ends in
            // the generic message.
            Info t = (Result) gson.fromJson(s, tt.getType());
            if (t == null) {
                notifyError(methodName, null);
                return;
            } else if (t.code == 401) {
                UserSession.getInstance().logout();
                UserSession.currentUser = null;
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("scheme://main/vallabexLoginActivity"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                ToastUtil.show("登录信息已失效,请重新登录");
                AppContextHolder.context.startActivity(intent);
                return;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // Calls the callback directly, which gives the same result as notifyError, since
        // notifyError only uses the callback.
        if (callback != null) {
            callback.onError(methodName, "网络异常");
        }

    }

    @Override
    public void onNext(Object object) {
        Result<T> result = (Result<T>) object;
        Log.e("@@@@@@@", "=====11" + result.toString());
        if (result.code == 401) {
            UserSession.getInstance().logout();
            UserSession.currentUser = null;
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("scheme://main/vallabexLoginActivity"));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            ToastUtil.show("登录信息已失效,请重新登录");
            AppContextHolder.context.startActivity(intent);
        } else if (result.code >= 0) {
            // Examples: code 0 with data is dispatched; code 200 with data reports msg; code 200
            // with null data is dispatched.
            if (result.data == null || result.code == 0) {
                dispatchResult(methodName, result);
            } else {
                notifyError(methodName, result.msg);
            }
        } else {
            notifyError(methodName, result.msg);
        }
    }

}
