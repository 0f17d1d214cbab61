/*
 * Opens a new HeadActionDialog for the head image screen unless one is already showing, so
 * repeated taps never stack dialogs. The activity serves as its context, owner and callback. The
 * dialog is stored in activity.actionDialog, where HeadPhotoClickListener later dismisses it.
 */
package rallafen;

import android.view.View;

import com.vallabex.zdeerhealthy.monitor.highoxygen.activity.HeadUpdateitActivity;
import com.vallabex.zdeerhealthy.share.HeadActionDialog;

public class HeadShareClickListener implements View.OnClickListener{

    public final HeadUpdateitActivity activity;

    public HeadShareClickListener(HeadUpdateitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.actionDialog == null || !activity.actionDialog.isShowing()) {
            HeadActionDialog actionDialog = new HeadActionDialog(activity);
            actionDialog.context = activity;
            actionDialog.activity = activity;
            activity.actionDialog = actionDialog;
            activity.actionDialog.callback = activity;
            activity.actionDialog.show();
        }
    }
}
