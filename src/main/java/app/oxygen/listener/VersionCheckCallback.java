/*
 * Handles a version check answer for OxygenMyFragment. When the server flags an update, it opens
 * an ApkUpdateDialog filled with the version details. Otherwise it shows the app__version_remind
 * string. Errors are shown as a toast.
 */
package app.oxygen.listener;

import androidx.fragment.app.FragmentActivity;

import app.update.ApkUpdateDialog;
import app.net.ResultCallback;

import com.alderel.bean.Result;
import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.main.db.bean.VersionCheck;
import com.vallabex.zdeerhealthy.oxygen.fragment.OxygenMyFragment;

import app.ui.toast.ToastUtil;

import lombok.AllArgsConstructor;

@AllArgsConstructor
public class VersionCheckCallback implements ResultCallback {
    public final OxygenMyFragment fragment;

    @Override
    public void onSuccess(String action, Object args) {
        // args must be a Result whose data is a VersionCheck, or these casts throw.
        Result result = (Result) args;
        VersionCheck version = (VersionCheck) result.data;
        // Only an updateFlag of "1" means an update. A non-null version with a null updateFlag
        // throws here.
        boolean needUpdate = version != null && version.updateFlag.equals("1");

        if (needUpdate) {
            // The activity is stored in the static ApkUpdateDialog.ownerActivity before the dialog
            // is built with it.
            FragmentActivity activity = (FragmentActivity) (ApkUpdateDialog.ownerActivity = fragment.getActivity());
            fragment.updateChecker = new ApkUpdateDialog(activity);
            fragment.updateChecker.show();
            int localVersion = OxygenMyFragment.defaultState;
            // The dialog is shown first, then filled with the description and given the version
            // record.
            fragment.updateChecker.contentText.setText(version.versionDescription);
            fragment.updateChecker.versionInfo = version;
        } else {
            ToastUtil.show(fragment.getString(R.string.app__version_remind));
        }
    }

    @Override
    public void onError(String msg, String error) {
        ToastUtil.show(error);
    }
}
