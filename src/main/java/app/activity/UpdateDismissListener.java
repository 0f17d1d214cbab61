/*
 * Dismiss listener that clears the activity's birthDialog reference once the dialog closes, so the
 * activity no longer holds the closed dialog.
 */
package app.activity;

import android.content.DialogInterface;

import com.vallabex.zdeerhealthy.main.activity.UpdateBasicInfoAcivity;

public class UpdateDismissListener implements DialogInterface.OnDismissListener {
    public final UpdateBasicInfoAcivity activity;

    public UpdateDismissListener(UpdateBasicInfoAcivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        activity.birthDialog = null;
    }
}
