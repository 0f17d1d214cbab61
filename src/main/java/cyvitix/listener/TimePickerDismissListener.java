/*
 * Clears the monitor fragment's timeDialog when the dialog is dismissed, so
 * TimePickerClickListener builds a new dialog, preset to the current date, on the next click.
 */
package cyvitix.listener;

import android.content.DialogInterface;

import com.vallabex.zdeerhealthy.cyvitix.fragment.FhrMoniterFragment;

public class TimePickerDismissListener implements DialogInterface.OnDismissListener{
    public final FhrMoniterFragment fragment;
    public TimePickerDismissListener(FhrMoniterFragment moniterFragment){
        fragment = moniterFragment;

    }

    public void onDismiss(DialogInterface dialog) {
        fragment.timeDialog = null;
    }
}
