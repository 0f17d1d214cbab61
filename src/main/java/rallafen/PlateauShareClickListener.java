/*
 * On every click, first submits a granted privacy policy to MobSDK, and PrivacyAgreementCallback
 * receives the outcome. It then opens a new share dialog that the back key cannot cancel, with the
 * activity's rightLayout as its contentLayout and the activity as callback, stored in
 * activity.shareDialog.
 */
package rallafen;

import android.view.View;

import com.mob.MobSDK;
import com.vallabex.zdeerhealthy.monitor.highoxygen.activity.PlateauRallaFenActivity;
import com.vallabex.zdeerhealthy.share.CustomShareDialog;

public class PlateauShareClickListener implements View.OnClickListener {

    public final PlateauRallaFenActivity activity;

    public PlateauShareClickListener(PlateauRallaFenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MobSDK.submitPolicyGrantResult(true, new PrivacyAgreementCallback(activity));
        activity.shareDialog = new CustomShareDialog(activity, false);
        activity.shareDialog.contentLayout = activity.rightLayout;
        activity.shareDialog.setCancelable(false);
        activity.shareDialog.callback = activity;
        activity.shareDialog.show();
    }
}
