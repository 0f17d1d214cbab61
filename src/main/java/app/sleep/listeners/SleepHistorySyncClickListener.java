/*
 * Starts a data sync from the sleep history screen after two checks. The activity's
 * bluetoothStatus must be neither 8 nor 1000, and below Android 11 the app must hold external
 * storage write permission. When both checks pass, it calls the fragment's showSyncDialog.
 */
package app.sleep.listeners;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import com.vallabex.zdeerhealthy.monitor.sleep.fragment.SleepHistoryFragment;
import app.ui.toast.ToastUtil;
import androidx.core.content.ContextCompat;

public class SleepHistorySyncClickListener implements View.OnClickListener {

    private final SleepHistoryFragment fragment;

    public SleepHistorySyncClickListener(SleepHistoryFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Either of these status values shows a toast saying data cannot be synced while Bluetooth
        // is disconnected.
        if (fragment.activity.bluetoothStatus == 8 || fragment.activity.bluetoothStatus == 1000) {
            ToastUtil.show("蓝牙已断开，不能同步数据");
        } else {
            // From Android 11 on, the write permission is not checked and the dialog opens
            // straight away.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                boolean isHasWritePermission;
                Activity activity = fragment.getActivity();
                if (ContextCompat.checkSelfPermission(fragment.getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    // Without the permission, a request with code 100 is made and this click opens
                    // no dialog.
                    activity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
                    isHasWritePermission = false;
                } else {
                    isHasWritePermission = true;
                }
                if (isHasWritePermission) {
                    fragment.showSyncDialog();
                }
            } else {
                fragment.showSyncDialog();
            }
        }
    }
}
