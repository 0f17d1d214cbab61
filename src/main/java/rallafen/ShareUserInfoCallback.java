/*
 * Network result handler. On result code 0 it stores the returned user info in the session and
 * shows the age on the activity. Any other code, or a transport error, only shows the message as a
 * toast.
 */
package rallafen;

import app.net.ResultCallback;
import com.alderel.bean.LoginUserInfo;
import com.alderel.bean.Result;
import com.vallabex.zdeerhealthy.monitor.highoxygen.activity.PlateauRallaFenActivity;
import app.text.StringUtils;
import app.UserSession;
import app.ui.toast.ToastUtil;

public class ShareUserInfoCallback implements ResultCallback {
    public final PlateauRallaFenActivity activity;

    public ShareUserInfoCallback(PlateauRallaFenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String tag, Object obj) {
        Result result = (Result) obj;
        // Code 0 counts as success; result.data is then cast to LoginUserInfo, so any other
        // payload type would throw ClassCastException.
        if (result.code == 0) {
            LoginUserInfo userInfo = (LoginUserInfo) result.data;
            UserSession.getInstance().saveUserInfo(userInfo, true);
            // The age label is the fixed prefix followed by the number, e.g. an age of 30 gives
            // the prefix then "30".
            activity.ageView.setText(StringUtils.newBuilder("年龄: ").append(userInfo.age).toString());
            return;
        }
        ToastUtil.show(result.msg);
    }

    @Override
    public void onError(String tag, String msg) {
        ToastUtil.show(msg);
    }
}
