/*
 * Click handler that dismisses the dialog passed to its constructor; only the dialog is stored for
 * later use.
 */
package app.spray.clockin;

import android.app.Dialog;
import android.view.View;

import com.vallabex.zdeerhealthy.monitor.spray.activity.ClockInActivity;

public class ClockInDialogDismissListener implements View.OnClickListener {
    public final Dialog dialog;

    public ClockInDialogDismissListener(ClockInActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
