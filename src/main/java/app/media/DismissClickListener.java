/*
 * Closes the given dialog on any click and has no other effect.
 */
package app.media;

import android.app.AlertDialog;
import android.view.View;

import lombok.AllArgsConstructor;

@AllArgsConstructor
public final class DismissClickListener implements View.OnClickListener {
    public final AlertDialog dialog;

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
