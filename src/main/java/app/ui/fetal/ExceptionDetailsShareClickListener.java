package app.ui.fetal;

import android.view.View;

import com.mob.MobSDK;
import com.vallabex.zdeerhealthy.cyvitix.ExceptionDetailsActivity;
import com.vallabex.zdeerhealthy.share.CustomShareDialog;

/**
 * Handles the share button on the exception details screen. Each click reports the privacy grant
 * as accepted to MobSDK with a logging callback. It then builds and shows a non-cancelable share
 * dialog, unless the dialog already stored on the activity is showing.
 */
public class ExceptionDetailsShareClickListener implements View.OnClickListener {

    public final ExceptionDetailsActivity activity;

    @Override
    public void onClick(View view) {

        ExceptionDetailsActivity activity = this.activity;
        // Runs on every click, including ones that return early at the check below.
        MobSDK.submitPolicyGrantResult(true, new PrivacyGrantLogCallback(activity));

        boolean isShowing = false;
        if (activity.shareDialog != null && activity.shareDialog.isShowing()) {
            isShowing = true;
        }

        if (isShowing) {
            return;
        }

        // The activity's shareDialog field is overwritten with a new dialog. The activity's
        // scrollView is passed in and the activity itself is the callback, so both must be set up
        // before the first click.
        activity.shareDialog = new CustomShareDialog(activity, false);
        activity.shareDialog.scrollView = activity.scrollView;
        activity.shareDialog.setCancelable(false);
        activity.shareDialog.callback = activity;
        activity.shareDialog.show();
    }

    public ExceptionDetailsShareClickListener(ExceptionDetailsActivity activity) {
        this.activity = activity;
    }
}
