/*
 * Handles a storage permission request: a full grant does nothing, and onResult shows a toast
 * warning that data cannot be saved without storage permission.
 */
package app.oxygen.listener;

import com.vallabex.zdeerhealthy.oxygen.fragment.OxygenMonitorFragment;

import app.ui.toast.ToastUtil;
import app.permission.PermissionCallback;
import app.permission.PermissionRequest;

public class StoragePermissionCallback implements PermissionCallback {
    public StoragePermissionCallback(OxygenMonitorFragment fragment) {
    }

    @Override
    public void onAllGranted() {
    }

    @Override
    public void onResult(PermissionRequest request) {
        ToastUtil.show("不打开储存权限将会储存不了数据");
    }
}
