/*
 * Button handler for the setup dialog. Confirm writes COMMAND_7C_MODE1 to the device manager and
 * then closes the dialog, while cancel only closes it.
 */
package app.oxygen;

import android.view.View;

import com.alderel.utils.diolog.CurrencyDialog;
import com.vallabex.zdeerhealthy.oxygen.OxygenSetActivity;

public class OxygenSetDialogListener implements CurrencyDialog.OnDialogButtonListener {
    public final OxygenSetActivity activity;

    public OxygenSetDialogListener(OxygenSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositiveButtonClicked(View view) {
        activity.deviceManager.writeData(protocol.ProtocolV3.COMMAND_7C_MODE1);
        activity.initDialog.dismiss();
    }

    @Override
    public void onNegativeButtonClicked(View view) {
        activity.initDialog.dismiss();
    }
}
