/*
 * Handles a click in a call dialog by requesting the CALL_PHONE permission and, once it is
 * granted, dialing the stored number. The dialog is dismissed right after the request is issued,
 * before any result arrives.
 */
package app.media;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import lombok.AllArgsConstructor;
import app.permission.PermissionBuilderFactory;
import app.permission.PermissionCallback;
import app.permission.PermissionRequest;
import app.permission.PendingRequest;

@AllArgsConstructor
public final class CallPermissionClickListener implements View.OnClickListener {

    public final Context context;
    public final String phoneNumber;
    public final AlertDialog dialog;

    @Override
    public void onClick(View v) {

        // The context must be an Activity, or this cast throws ClassCastException.
        PendingRequest.PermissionRequestBuilder builder = PermissionBuilderFactory.newBuilder((Activity) context);
        builder.permissions = new String[] { Manifest.permission.CALL_PHONE };

        // 12 is the request code that identifies this request to the builder.
        builder.request(12, new PermissionCallback() {

            @Override
            public void onResult(PermissionRequest request) {
                // Shows a toast asking the user to open the settings page and enable the
                // phone-call permission.
                Toast.makeText(context, "请前往设置页面打开拨打电话权限", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onAllGranted() {
                Intent intent = new Intent(Intent.ACTION_CALL);
                // ACTION_CALL dials at once rather than opening the dialer, which is why
                // CALL_PHONE must be granted first.
                intent.setData(Uri.parse("tel:" + phoneNumber));
                context.startActivity(intent);
            }

        });
        // Runs synchronously, so the dialog closes whether or not the permission is later granted.
        dialog.dismiss();
    }
}
