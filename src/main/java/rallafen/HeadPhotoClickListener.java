/*
 * On click, asks for storage write permission with request code 12 and closes its AlertDialog at
 * once, without waiting for the answer. Once all permissions are granted, it opens the photo
 * picker and dismisses the activity's actionDialog.
 */
package rallafen;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import com.vallabex.zdeerhealthy.im.activity.PhotoSelectActivityNew_;
import com.vallabex.zdeerhealthy.monitor.highoxygen.activity.HeadUpdateitActivity;

import app.permission.PermissionCallback;
import app.permission.PermissionRequest;
import app.permission.PendingRequest;
import app.permission.PermissionBuilderFactory;

public class HeadPhotoClickListener implements View.OnClickListener {

    public final HeadUpdateitActivity activity;
    public final AlertDialog dialog;

    public HeadPhotoClickListener(HeadUpdateitActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        PendingRequest.PermissionRequestBuilder builder = PermissionBuilderFactory.newBuilder(activity);
        builder.permissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};
        builder.request(12, new PermissionCallback() {
            @Override
            public void onResult(PermissionRequest request) {
                Toast.makeText(activity, "请前往设置页面打开存储权限", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onAllGranted() {
                // The picker's result comes back to the activity under request code 666, so the
                // activity's result handling must match that number.
                new PhotoSelectActivityNew_.IntentBuilder_(activity).startForResult(666);
                // actionDialog is the HeadActionDialog that HeadShareClickListener stores on the
                // activity; it is closed only after permission is granted.
                activity.actionDialog.dismiss();
            }
        });
        dialog.dismiss();
    }
}
