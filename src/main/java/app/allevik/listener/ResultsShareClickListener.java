/*
 * Share button of the results screen. Each click first reports privacy policy consent as granted
 * to MobSDK. It then shows a share dialog unless one is already showing. A new CustomShareDialog
 * gets the screen's ScrollView, is made non-cancelable, and reports back to the activity as its
 * callback.
 */
package app.allevik.listener;

import android.view.View;

import com.mob.MobSDK;
import com.vallabex.zdeerhealthy.monitor.allevik.activity.AssessmentResultsActivity;
import com.vallabex.zdeerhealthy.share.CustomShareDialog;

/**
 * 结果页面分享按钮点击监听器
 */
public class ResultsShareClickListener implements View.OnClickListener {

    private final AssessmentResultsActivity resultsActivity;

    public ResultsShareClickListener(AssessmentResultsActivity resultsActivity) {
        this.resultsActivity = resultsActivity;
    }

    @Override
    public void onClick(View v) {
        AssessmentResultsActivity activity = resultsActivity;
        MobSDK.submitPolicyGrantResult(true, new PrivacyPolicyCallback(activity));
        // A dialog that exists but is no longer showing is replaced by a fresh instance rather
        // than reshown.
        if (resultsActivity.shareDialog == null || !resultsActivity.shareDialog.isShowing()) {
            resultsActivity.shareDialog = new CustomShareDialog(resultsActivity, false);
            resultsActivity.shareDialog.scrollView = resultsActivity.scrollView;
            resultsActivity.shareDialog.setCancelable(false);
            resultsActivity.shareDialog.callback = resultsActivity;
            resultsActivity.shareDialog.show();
        }
    }
}
