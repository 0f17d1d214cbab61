package app.oxygen;

import android.view.View;

import com.alderel.utils.diolog.CurrencyDialog;
import com.vallabex.zdeerhealthy.oxygen.OxygenSetActivity;

public class OxygenSetDialogListener implements CurrencyDialog.a_2 {
    public final OxygenSetActivity activity;

    public OxygenSetDialogListener(OxygenSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositiveButtonClicked(View view) {
        // Sends the command to the device, then closes the confirm dialog.
        activity.deviceClient.k(d.e.j.a_2.p);
        activity.confirmDialog.dismiss();
    }

    @Override
    public void onNegativeButtonClicked(View view) {
        activity.confirmDialog.dismiss();
    }
}
