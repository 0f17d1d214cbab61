/*
 * Starts a data sync from the device when the sync button is pressed, allowing at most one attempt
 * every 10 seconds through the fragment's shared lastClickTime. If the Device_statu preference is
 * non-zero, it only shows a not-connected toast. Otherwise it opens a non-cancelable loading
 * dialog on the error-record page and writes COMMAND_77 through that page's deviceHelper.
 */
package cyvitix.listener;

import android.view.View;

import app.util.PrefsUtil;

import com.alderel.utils.diolog.LoadingColorDialog;
import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.cyvitix.fragment.FhrHistoryFragment;
import com.vallabex.zdeerhealthy.cyvitix.fragment.FhrHistoryRecordErrorFragment;

import app.ui.toast.ToastUtil;

import protocol.ProtocolV3;

public class SyncClickListener implements View.OnClickListener {

    public final FhrHistoryFragment fragment;

    public SyncClickListener(FhrHistoryFragment fhrHistoryFragment) {
        fragment = fhrHistoryFragment;
    }

    @Override
    public void onClick(View v) {
        long createTime = System.currentTimeMillis();
        // For example, a click at 20000 ms that follows one at 12000 ms is 8000 ms later, which is
        // not over 10000, so it only shows the too-frequent toast.
        if (createTime - fragment.lastClickTime > 10 * 1000) {
            // The timestamp is taken before the connection check, so a refused attempt also starts
            // the 10-second wait.
            fragment.lastClickTime = System.currentTimeMillis();
            if (PrefsUtil.getIntPref(fragment.activity, "Device_statu") != 0) {
                ToastUtil.show("蓝牙未连接，不能同步数据");
                return;
            }
            FhrHistoryRecordErrorFragment errorFragment = (FhrHistoryRecordErrorFragment) fragment.pagerAdapter.getItem(1);
            if (errorFragment != null) {
                errorFragment.loadingDialog = LoadingColorDialog.create(errorFragment.getActivity());
                errorFragment.loadingDialog.setCancelable(false);
                errorFragment.loadingDialog.show();
                errorFragment.loadingDialog.messageView.setText(errorFragment.getString(R.string.sleep_watch_data_synchronization));
                errorFragment.deviceHelper.writeData(ProtocolV3.COMMAND_77);
            }
        } else {
            ToastUtil.show("不要频繁点击哦");
        }
    }
}
