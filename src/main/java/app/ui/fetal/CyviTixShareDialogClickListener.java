package app.ui.fetal;

import android.view.View;

import com.mob.MobSDK;
import com.vallabex.zdeerhealthy.cyvitix.CyviTixShareActivity;
import com.vallabex.zdeerhealthy.share.CustomShareDialog;

public class CyviTixShareDialogClickListener implements View.OnClickListener {

    public final CyviTixShareActivity activity;

    @Override
    public void onClick(View view) {

        CyviTixShareActivity activity = this.activity;
        // Submitted on every click before the open-dialog check, so repeated taps resubmit it.
        MobSDK.submitPolicyGrantResult(true, new CyviTixShareGrantCallback(activity));

        boolean isShow = false;

        if (activity.shareDialog != null && activity.shareDialog.isShowing()) {
            isShow = true;
        }

        // Prevents a second dialog when one is already showing.
        if (isShow) {
            return;
        }

        activity.shareDialog = new CustomShareDialog(activity, false);
        activity.shareDialog.scrollView = activity.scrollView;
        // Not cancelable, so dismissal goes through the dialog's own controls.
        activity.shareDialog.setCancelable(false);
        activity.shareDialog.callback = activity;
        activity.shareDialog.show();
    }

    public CyviTixShareDialogClickListener(CyviTixShareActivity activity) {
        this.activity = activity;
    }
}
