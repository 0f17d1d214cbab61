/*
 * On each click, reports the privacy grant as accepted to MobSDK, then opens a share dialog. A new
 * dialog is not opened while the one kept on the activity is still showing. The dialog gets the
 * activity's scroll view and uses the activity as its callback.
 */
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
        // The grant is submitted on every click, before the showing check, so repeated taps
        // resubmit it even when no dialog is opened.
        MobSDK.submitPolicyGrantResult(true, new CyviTixShareGrantCallback(activity));

        boolean isShow = false;

        if (activity.shareDlg != null && activity.shareDlg.isShowing()) {
            isShow = true;
        }

        if (isShow) {
            return;
        }

        // The new dialog replaces the activity's stored reference. Because setCancelable(false)
        // follows, the back key does not dismiss it.
        activity.shareDlg = new CustomShareDialog(activity, false);
        activity.shareDlg.scrollView = activity.mscolview;
        activity.shareDlg.setCancelable(false);
        activity.shareDlg.callback = activity;
        activity.shareDlg.show();
    }

    public CyviTixShareDialogClickListener(CyviTixShareActivity activity) {
        this.activity = activity;
    }
}
