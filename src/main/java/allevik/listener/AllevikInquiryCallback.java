package allevik.listener;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import app.UserSession;

import app.net.ResultCallback;

import com.alderel.bean.Result;
import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.CommonWebActivity;
import com.vallabex.zdeerhealthy.monitor.allevik.activity.AllevikAssessActivity_;
import com.vallabex.zdeerhealthy.monitor.allevik.fragment.AllevikMoniterFragment;

import lib.common.util.ToastUtil;

public class AllevikInquiryCallback implements ResultCallback {

    private final AllevikMoniterFragment fragment;

    public AllevikInquiryCallback(AllevikMoniterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String action, Object obj) {
        // The callback is expected to receive a Result, and any other type throws
        // ClassCastException.
        Result result = (Result) obj;
        // Code 0 opens the assessment screen, and any other code opens the inquiry web page with
        // the session token and user id.
        if(result.code == 0){
            AllevikAssessActivity_.IntentBuilder_ builder = new AllevikAssessActivity_.IntentBuilder_(fragment.s());
            builder.b_4.putExtra("treatmentTitle", R.string.pelvic_floor_option2);
            builder.a();
        }else{
            Intent intent = new Intent(fragment.s(), CommonWebActivity.class);
            intent.putExtra("extra_info", "https://api.health-app.example/h5/pendi/inquiry?token=" + UserSession.getInstance().getToken() + "&userId=" + UserSession.getInstance().getUserId());
            intent.putExtra("extra_title","示例健康平台");
            // starts the activity without a request code
            Fragment owner = fragment;
            // The host is read directly, so a detached fragment fails here with an explicit
            // exception instead of a later crash.
            b.m.a.g_2 host = owner.u;
            if (host == null) {
                throw new IllegalStateException("Fragment " + owner + " not attached to Activity");
            }
            // A request code of -1 means no result is expected back.
            host.m(owner, intent, -1, null);
        }

    }

    @Override
    public void onError(String action, String s_error) {
        ToastUtil.show(s_error);
    }

}
