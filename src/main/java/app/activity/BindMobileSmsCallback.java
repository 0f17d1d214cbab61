package app.activity;

import com.alderel.bean.Result;
import com.vallabex.zdeerhealthy.main.activity.BindMobileActivity;

import app.net.ResultCallback;
import app.ui.toast.ToastUtil;

public class BindMobileSmsCallback implements ResultCallback {

    public final BindMobileActivity activity;

    public BindMobileSmsCallback(BindMobileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(String uuid, String errorMsg) {
        ToastUtil.show(errorMsg);
        // Resetting countdown to 0 lets the user ask for a new code.
        activity.countdown = 0;
    }

    @Override
    public void onSuccess(String uuid, Object data) {
        Result<String> result = (Result<String>) data;
        // The returned uuid is kept on the activity for the later bind request; a refusal is
        // handled as an error.
        if (result.code == 0) {
            activity.uuid = result.data.toString();
        } else {
            onError(uuid, result.msg);
        }
    }
}
