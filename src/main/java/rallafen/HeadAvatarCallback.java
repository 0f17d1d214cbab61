/*
 * Handles the reply to updateUserPic. The Result's data is taken as the new avatar string, written
 * into the cached login user and saved through UserSession. It is then loaded with Glide into the
 * activity's headImage. On error only a toast is shown, and the stored avatar is left unchanged.
 */
package rallafen;

import android.graphics.drawable.Drawable;

import com.alderel.bean.LoginUserInfo;
import com.alderel.bean.Result;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.monitor.highoxygen.activity.HeadUpdateitActivity;

import app.UserSession;
import app.net.ResultCallback;

import app.ui.toast.ToastUtil;

public class HeadAvatarCallback implements ResultCallback {

    public final HeadUpdateitActivity activity;

    public HeadAvatarCallback(HeadUpdateitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String tag, Object response) {
        Result headPic = (Result) response;

        LoginUserInfo loginUserInfo = UserSession.getInstance().getLoginUserInfo();
        loginUserInfo.avatar = (String) headPic.data;
        UserSession.getInstance().saveUserInfo(loginUserInfo, true);

        // The placeholder depends on sex: a value of 1 shows the male image, and any other value
        // shows the female one.
        RequestBuilder<Drawable> storeImage = Glide.with(activity).load(loginUserInfo.avatar)
                .placeholder((loginUserInfo.sex == 1) ? R.mipmap.user_man : R.mipmap.user_woman);

        storeImage.into(activity.headImage);
    }

    @Override
    public void onError(String tag, String error) {
        ToastUtil.show("上传头像失败，请稍后重试");
    }
}
