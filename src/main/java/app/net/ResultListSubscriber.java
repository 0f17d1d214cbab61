/*
 * Subscriber for API calls whose response is a ResultList. A success with code 401 logs the
 * session out, clears the current user, shows a re-login toast and opens the login screen as a
 * fresh task. Any other code is dispatched through the base class. On error it posts CommonUtils'
 * event, then tries to read the HTTP error body as a Result. A null Result reports an error with
 * no message, and 401 triggers the same logout. Every other case ends with the 网络异常 error.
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
import com.alderel.bean.ResultList;

import app.ui.toast.ToastUtil;

import com.google.gson.reflect.TypeToken;

import okhttp3.ResponseBody;

import retrofit2.adapter.rxjava.HttpException;

public  class ResultListSubscriber<T> extends ApiRequestBase {

    public ResultListSubscriber(String methodName, ResultCallback callback) {
        super(methodName, callback);
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        CommonUtils.postEvent();
        Log.e("--->list", "@@@@@@@接口请求报错--->" + methodName);
        Log.e("--->list", e.toString());
        try {
            // A failure that is not an HTTP response, such as a timeout, fails this cast. It then
            // falls through to the generic network error.
            HttpException he = ((HttpException) e);
            ResponseBody responseBody = he.response().errorBody();
            String s = responseBody.string();
            TypeToken<Result> tt = new TypeToken<Result>(){};
            Info t = (Result) gson.fromJson(s, tt.getType());
            // An empty or unparsable-to-null error body is reported with a null message, skipping
            // the generic one.
            if (t == null){
                notifyError(methodName, null);
                return;
            }else if (t.code==401){
                UserSession.getInstance().logout();
                UserSession.currentUser =null;
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("scheme://main/vallabexLoginActivity"));
                // NEW_TASK allows starting from a non-activity context, and CLEAR_TASK removes the
                // task's existing activities first.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                ToastUtil.show("登录信息已失效,请重新登录");
                AppContextHolder.context.startActivity(intent);
                return;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        notifyError(methodName, "网络异常");
    }

    @Override
    public void onNext(Object object) {

        ResultList result = (ResultList) object;
        Log.e("@@@@@@@", "=====22" + result.toString());
        // The server can signal an expired login in a normal response as well, so this check
        // repeats the one made on HTTP errors.
        if (result.code==401){
            UserSession.getInstance().logout();
            UserSession.currentUser =null;
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("scheme://main/vallabexLoginActivity"));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            ToastUtil.show("登录信息已失效,请重新登录");
            AppContextHolder.context.startActivity(intent);
        }else {
            result.isEmpty();
            dispatchResult(methodName, result);
        }

    }


}
