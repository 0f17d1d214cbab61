/*
 * Handles the user info request from the results screen. On code 0 it stores the returned
 * LoginUserInfo in the session and shows the age after the age label. A non-zero code or a
 * transport error shows the message as a toast.
 */
package app.allevik.listener;

import com.alderel.bean.LoginUserInfo;
import com.alderel.bean.Result;
import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.monitor.allevik.activity.AssessmentResultsActivity;

import app.UserSession;
import app.net.ResultCallback;
import app.ui.toast.ToastUtil;

/**
 * 用户信息请求回调
 */
public class UserInfoResponseCallback implements ResultCallback {

    private final AssessmentResultsActivity resultsActivity;

    public UserInfoResponseCallback(AssessmentResultsActivity resultsActivity) {
        this.resultsActivity = resultsActivity;
    }

    @Override
    public void onError(String tag, String errorMsg) {
        ToastUtil.show(errorMsg);
    }

    @Override
    public void onSuccess(String tag, Object data) {
        Result response = (Result) data;
        if (response.code == 0) {
            LoginUserInfo userInfo = (LoginUserInfo) response.data;
            UserSession.getInstance().saveUserInfo(userInfo, true);
            // The age is appended directly to the label string with no separator; a label followed
            // by age 35 ends in "35".
            resultsActivity.ageView.setText(resultsActivity.getString(R.string.sleep_watch_age) + userInfo.age);
        } else {
            ToastUtil.show(response.msg);
        }
    }
}
