/*
 * Click handler that only dismisses the AlertDialog given to its constructor; the dialog must be
 * non-null when clicked.
 */
package rallafen;

import android.app.AlertDialog;
import android.view.View;

import com.vallabex.zdeerhealthy.monitor.highoxygen.activity.HeadUpdateitActivity;

public class HeadDismissClickListener implements View.OnClickListener{
    public final AlertDialog dialog;

    public HeadDismissClickListener(HeadUpdateitActivity activity, AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
