/*
 * Closes the fragment's countdown dialog if one exists, then stops monitoring. stopMonitoring runs
 * even when there is no dialog.
 */
package app.oxygen.listener;

import android.app.Dialog;
import android.view.View;

import com.vallabex.zdeerhealthy.oxygen.fragment.OxygenMonitorFragment;

import lombok.AllArgsConstructor;

@AllArgsConstructor
public class DismissDialogListener implements View.OnClickListener {
    public final OxygenMonitorFragment fragment;

    @Override
    public void onClick(View v) {
        Dialog dialog = fragment.countdownDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        fragment.stopMonitoring();
    }
}
