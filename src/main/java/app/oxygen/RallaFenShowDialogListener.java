/*
 * Opens a new share dialog on each click, with no check for one already showing, so a second click
 * replaces the activity's stored dialog. The container is handed over as its content, and neither
 * the back key nor an outside touch cancels it.
 */
package app.oxygen;

import android.view.View;

import com.vallabex.zdeerhealthy.oxygen.RallaFenActivity;
import com.vallabex.zdeerhealthy.share.CustomShareDialog;

/**
 * 分享到第三方
 */
public class RallaFenShowDialogListener implements View.OnClickListener {
    public final RallaFenActivity activity;

    public RallaFenShowDialogListener(RallaFenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 弹出分享对话框
        activity.shareDialog = new CustomShareDialog(activity, false);
        activity.shareDialog.contentLayout = activity.container;
        activity.shareDialog.setCancelable(false);
        activity.shareDialog.callback = activity;
        activity.shareDialog.show();
    }
}
