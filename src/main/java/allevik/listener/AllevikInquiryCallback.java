/*
 * Handles the result of an inquiry request for the monitor fragment. A result code of 0 opens the
 * assessment activity. Any other code opens CommonWebActivity with a page URL that carries the
 * session token and user id. Errors are shown as a toast.
 */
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

import app.ui.toast.ToastUtil;

public class AllevikInquiryCallback implements ResultCallback {

    private final AllevikMoniterFragment fragment;

    public AllevikInquiryCallback(AllevikMoniterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String action, Object obj) {
        // The cast assumes the success object is a Result; any other type throws
        // ClassCastException.
        Result result = (Result) obj;
        if(result.code == 0){
            AllevikAssessActivity_.IntentBuilder_ builder = new AllevikAssessActivity_.IntentBuilder_(fragment.getActivity());
            // The extra holds the string resource id as an int, not the resolved text.
            builder.get().putExtra("treatmentTitle", R.string.pelvic_floor_option2);
            builder.start();
        }else{
            Intent intent = new Intent(fragment.getActivity(), CommonWebActivity.class);
            // The token and user id are read from UserSession when the callback runs.
            intent.putExtra("extra_info", "https://api.health-app.example/h5/pendi/inquiry?token=" + UserSession.getInstance().getToken() + "&userId=" + UserSession.getInstance().getUserId());
            intent.putExtra("extra_title","示例健康平台");
            // starts the activity without a request code
            fragment.startActivity(intent);
        }

    }

    @Override
    public void onError(String action, String s_error) {
        ToastUtil.show(s_error);
    }

}
