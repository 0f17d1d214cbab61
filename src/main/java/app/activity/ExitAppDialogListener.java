/*
 * Confirm handler for the exit dialog that ends the session through the application-wide logout
 * once the user confirms; the activity argument is not stored.
 */
package app.activity;

import com.vallabex.zdeerhealthy.MyApp;
import com.vallabex.zdeerhealthy.main.activity.UpdateBasicInfoAcivity;
import com.vallabex.zdeerhealthy.main.widget.CustomExitDialog;

public class ExitAppDialogListener implements CustomExitDialog.OnExitConfirmListener {

    public ExitAppDialogListener(UpdateBasicInfoAcivity activity) {
    }

    @Override
    public void onConfirm() {
        MyApp.instance.logout();
    }
}
