/*
 * Handles the sleep settings confirm dialog. The positive button sends the activity's prepared
 * command packet bytes through bleManager and then dismisses; the negative button only dismisses.
 */
package sleep.listeners;

import android.view.View;

import com.alderel.utils.diolog.CurrencyDialog;
import com.vallabex.zdeerhealthy.monitor.sleep.activity.SleepSetActivity;

public class SleepSetDialogListener implements CurrencyDialog.OnDialogButtonListener {
    private final SleepSetActivity activity;

    public SleepSetDialogListener(SleepSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositiveButtonClicked(View v) {
        // commandPacket must be set before the dialog is shown, since its data is read only when
        // this button is tapped.
        activity.bleManager.sendRaw(activity.commandPacket.data);
        activity.confirmDialog.dismiss();
    }

    @Override
    public void onNegativeButtonClicked(View v) {
        activity.confirmDialog.dismiss();
    }
}
