/*
 * Click handler that reports a granted privacy policy to MobSDK. It then shows a custom share
 * dialog that cannot be cancelled, built over the activity's head layout, with the activity itself
 * as the dialog's callback.
 */
package rallafen;

import android.view.View;

import com.mob.MobSDK;
import com.vallabex.zdeerhealthy.monitor.highoxygen.activity.PlateauShareActivity;
import com.vallabex.zdeerhealthy.share.CustomShareDialog;

import java.util.Objects;

public class ShareDialogListener implements View.OnClickListener {
    public final PlateauShareActivity activity;

    public ShareDialogListener(PlateauShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        PlateauShareActivity share = activity;
        Objects.requireNonNull(share);
        MobSDK.submitPolicyGrantResult(true, new ShareAuthCallback(share));
        // The new dialog is stored on the activity first, because the lines below read it back
        // through share.shareDialog.
        activity.shareDialog = new CustomShareDialog(activity, false);
        CustomShareDialog dialog = share.shareDialog;
        dialog.contentLayout = share.headLayout;
        dialog.setCancelable(false);
        CustomShareDialog dialog2 = share.shareDialog;
        dialog2.callback = share;
        dialog2.show();
    }
}
