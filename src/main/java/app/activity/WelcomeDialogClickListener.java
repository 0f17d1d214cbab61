/*
 * Click listener for a button in the welcome dialog that starts the activity's countdown and then
 * cancels the dialog.
 */
package app.activity;

import android.app.AlertDialog;
import android.view.View;

import com.vallabex.zdeerhealthy.main.activity.WelcomeActivity;

public class WelcomeDialogClickListener implements View.OnClickListener {
    public final WelcomeActivity activity;
    public final AlertDialog dialog;

    public WelcomeDialogClickListener(WelcomeActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The countdown starts first. Cancel then closes the dialog and also fires any cancel
        // listener it has.
        activity.startCountdown();
        dialog.cancel();
    }
}
