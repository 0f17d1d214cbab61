/*
 * Each click builds a fresh CustomShareDialog over the activity's scrollView. The back key cannot
 * cancel it, and the activity is its callback. It replaces any earlier dialog stored in
 * activity.shareDialog.
 */
package rallafen;

import android.view.View;

import com.vallabex.zdeerhealthy.monitor.highoxygen.activity.HighRallaFenActivity;
import com.vallabex.zdeerhealthy.share.CustomShareDialog;

public class HighRallaFenClickListener implements View.OnClickListener {

    public final HighRallaFenActivity activity;

    public HighRallaFenClickListener(HighRallaFenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
            activity.shareDialog = new CustomShareDialog(activity, false);
            activity.shareDialog.scrollView = activity.scrollView;
            activity.shareDialog.setCancelable(false);
            activity.shareDialog.callback = activity;
            activity.shareDialog.show();
    }
}
