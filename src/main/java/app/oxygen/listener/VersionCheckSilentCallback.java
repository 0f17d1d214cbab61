/*
 * Checks the version answer without interrupting the user. An available update only makes the
 * fragment's dot indicator visible, no update changes nothing, and only errors produce a toast.
 */
package app.oxygen.listener;

import android.view.View;

import app.net.ResultCallback;

import com.alderel.bean.Result;
import com.vallabex.zdeerhealthy.main.db.bean.VersionCheck;
import com.vallabex.zdeerhealthy.oxygen.fragment.OxygenMyFragment;

import app.ui.toast.ToastUtil;

import lombok.AllArgsConstructor;

@AllArgsConstructor
public class VersionCheckSilentCallback implements ResultCallback {
    public final OxygenMyFragment fragment;

    @Override
    public void onSuccess(String action, Object args) {
        Result result = (Result) args;
        VersionCheck version = (VersionCheck) result.data;
        // As in VersionCheckCallback, only an updateFlag of "1" counts, and null data is treated
        // as no update.
        boolean needUpdate = version != null && version.updateFlag.equals("1");
        if (needUpdate) {
            fragment.dotText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onError(String msg, String error) {
        ToastUtil.show(error);
    }
}
