/*
 * Clears the activity's date picker reference whenever the picker dialog is dismissed.
 */
package app.ui.fetal;

import android.content.DialogInterface;

import com.vallabex.zdeerhealthy.cyvitix.PregnantWeeksActivity;

public class PregnantWeeksDismissListener implements DialogInterface.OnDismissListener {

    public final PregnantWeeksActivity activity;

    public PregnantWeeksDismissListener(PregnantWeeksActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        ((PregnantWeeksActivity) this.activity).datePicker = null;
    }

}
