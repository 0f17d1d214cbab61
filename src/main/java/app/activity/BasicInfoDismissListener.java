/*
 * Dismiss listener for a dialog shown on BasicInfoAcivity; when the dialog closes, it clears the
 * activity's birthPicker field.
 */
package app.activity;

import android.content.DialogInterface;

import com.vallabex.zdeerhealthy.main.activity.BasicInfoAcivity;

public class BasicInfoDismissListener implements DialogInterface.OnDismissListener {

    public final BasicInfoAcivity activity;

    public BasicInfoDismissListener(BasicInfoAcivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // This drops the activity's only reference here to the dismissed picker, so birthPicker is
        // null again after any dismissal.
        activity.birthPicker = null;
    }
}
