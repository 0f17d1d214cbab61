/*
 * Click handler that closes the alert dialog handed to its constructor; dismissing that dialog is
 * the only thing a click does.
 */
package app.allevik.listener;

import android.app.AlertDialog;
import android.view.View;

import com.vallabex.zdeerhealthy.monitor.allevik.activity.ReconnectionActivity;

/**
 * 警告对话框点击监听器
 */
public class AlertDismissListener implements View.OnClickListener {

    private final AlertDialog dialog;

    public AlertDismissListener(ReconnectionActivity activity, AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
