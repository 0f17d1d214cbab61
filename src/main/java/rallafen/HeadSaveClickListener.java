/*
 * On click, asks for storage write permission with request code 12 and dismisses its dialog
 * straight away. Once granted, it takes the bitmap currently shown in headImage and passes it to
 * activity.saveBitmap under a generated PNG name.
 */
package rallafen;

import android.Manifest;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.vallabex.zdeerhealthy.monitor.highoxygen.activity.HeadUpdateitActivity;

import app.permission.PermissionCallback;
import app.permission.PermissionRequest;
import app.permission.PendingRequest;
import app.permission.PermissionBuilderFactory;

public class HeadSaveClickListener implements View.OnClickListener {

    public final HeadUpdateitActivity activity;
    public final AlertDialog dialog;

    public HeadSaveClickListener(HeadUpdateitActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        PendingRequest.PermissionRequestBuilder builder = PermissionBuilderFactory.newBuilder(activity);
        builder.permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
        builder.request(12, new PermissionCallback() {
            @Override
            public void onResult(PermissionRequest request) {
                Toast.makeText(activity, "请前往设置页面打开存储权限", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onAllGranted() {
                // Requires headImage to hold a BitmapDrawable; any other drawable type makes this
                // cast throw.
                Bitmap bitmap = ((BitmapDrawable)activity.headImage.getDrawable()).getBitmap();
                if (bitmap != null) {
                    Log.e("@@@@@@", "保存了啥东西" );
                    // currentThreadTimeMillis is the calling thread's CPU time, not wall-clock
                    // time; for example 1532 gives the name "1532.png".
                    activity.saveBitmap(bitmap, SystemClock.currentThreadTimeMillis() + ".png");
                }
            }
        });
        dialog.dismiss();
    }
}
