package app.sleep.slide;

import android.view.View;

import com.vallabex.zdeerhealthy.monitor.sleep.widget.SlideDialog;

/**
 * Passes the current wheel item to the dialog's listener, then closes the dialog.
 */
public class SlideDialogConfirmListener implements View.OnClickListener {
    public final SlideDialog dialog;

    public SlideDialogConfirmListener(SlideDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Throws if onSelectListener is null; the item is read before dismiss, while the wheel
        // still holds the chosen value.
        dialog.onSelectListener.onItemSelect(dialog.wheelView.getItem());
        dialog.dismiss();
    }
}
