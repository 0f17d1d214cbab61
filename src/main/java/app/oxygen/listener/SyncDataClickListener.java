/*
 * Starts a device data sync from the oximeter screen. A click within 10 seconds of the last
 * accepted one is refused with a toast. Otherwise, if the stored Device_statu is 0, the report
 * fragment at pager index 1 shows a non-cancelable loading dialog and the device is sent
 * ProtocolV3.COMMAND_77; any other status shows a toast.
 */
package app.oxygen.listener;

import android.view.View;

import app.util.PrefsUtil;

import com.alderel.utils.diolog.LoadingColorDialog;
import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.oxygen.fragment.WelroLixFragment;
import com.vallabex.zdeerhealthy.oxygen.fragment.WelroLixReportFragment;

import app.ui.toast.ToastUtil;
import protocol.ProtocolV3;

/**
 * 同步设备数据点击监听器
 *
 */
public class SyncDataClickListener implements View.OnClickListener {
    public final WelroLixFragment    fragment;

    public SyncDataClickListener(WelroLixFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        long nowTime = System.currentTimeMillis();
        long mTime = nowTime - fragment.lastTime;
        // Example: a click 5,000 ms after lastTime is refused, and one 10,001 ms after passes;
        // exactly 10,000 is still refused.
        if(mTime >10000){
            // The window restarts before the connection check, so a click refused for lack of
            // connection still blocks the next 10 seconds.
            fragment.lastTime = System.currentTimeMillis();
        }else{
            ToastUtil.show("\u4e0d\u8981\u9891\u7e41\u70b9\u51fb\u54e6");
            return;
        }
        if (PrefsUtil.getIntPref(fragment.activity, "Device_statu") == 0) {
            // The cast assumes the pager keeps the report fragment at index 1.
            WelroLixReportFragment welroLixReportFragment =(WelroLixReportFragment) fragment.pagerAdapter.getItem(1);
            if (welroLixReportFragment != null) {
                welroLixReportFragment.loadingDialog = LoadingColorDialog.create(welroLixReportFragment.getActivity());
                // Non-cancelable, so the user cannot dismiss the dialog while the command runs.
                welroLixReportFragment.loadingDialog.setCancelable(false);
                welroLixReportFragment.loadingDialog.show();
                // The message is set after show, on the dialog's own messageView.
                welroLixReportFragment.loadingDialog.messageView.setText(welroLixReportFragment.getString(R.string.sleep_watch_data_synchronization));
                // The command goes through the report fragment's deviceManager, so replies reach
                // that fragment's device handling.
                welroLixReportFragment.deviceManager.writeData(ProtocolV3.COMMAND_77);
            }
        } else {
            ToastUtil.show("\u84dd\u7259\u672a\u8fde\u63a5\uff0c\u4e0d\u80fd\u540c\u6b65\u6570\u636e");
        }
    }

}
