/*
 * Permission callback for storage access on the monitor screen. A full grant does nothing, and
 * each call to onResult shows a toast warning that data cannot be stored without the permission.
 */
package cyvitix.listener;

import com.vallabex.zdeerhealthy.cyvitix.fragment.FhrMoniterFragment;

import app.permission.PermissionRequest;
import app.permission.PermissionCallback;

import app.ui.toast.ToastUtil;

public class StoragePermissionListener implements PermissionCallback {

    public StoragePermissionListener(FhrMoniterFragment moniterFragment){

    }

    @Override
    public void onAllGranted()
    {

    }
    @Override
    public void onResult(PermissionRequest request)
    {
        ToastUtil.show("不打开储存权限将会储存不了数据");
    }
}
