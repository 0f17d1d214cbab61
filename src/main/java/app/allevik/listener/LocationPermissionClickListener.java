/*
 * Handles the confirm button of the location permission prompt on the reconnection screen, using
 * the "openPermission" preference as a three-state flag. While the flag is unset, it requests
 * coarse and fine location with request code 12, starts a scan if both are granted, and sets the
 * flag to "false" when a result arrives. When the flag reads "false", it opens the app's system
 * settings page instead. Any other value does neither, and the dialog is dismissed in every case.
 */
package app.allevik.listener;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import com.vallabex.zdeerhealthy.monitor.allevik.activity.ReconnectionActivity;

import app.permission.PermissionBuilderFactory;
import app.permission.PermissionCallback;
import app.permission.PermissionRequest;
import app.permission.PendingRequest.PermissionRequestBuilder;
import app.util.PrefsUtil;

/**
 * 位置权限点击监听器
 */
public class LocationPermissionClickListener implements View.OnClickListener {

    private final ReconnectionActivity reconnectionActivity;
    private final AlertDialog dialog;

    public LocationPermissionClickListener(ReconnectionActivity activity, AlertDialog dialog) {
        this.reconnectionActivity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (PrefsUtil.getStringPref(reconnectionActivity, "openPermission") == null) {
            PermissionRequestBuilder builder = PermissionBuilderFactory.newBuilder(reconnectionActivity);
            builder.permissions = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION};
            builder.request(12, new PermissionCallback() {
                @Override
                public void onAllGranted() {
                    reconnectionActivity.startScan();
                }

                @Override
                public void onResult(PermissionRequest request) {
                    // The flag is written only while still unset, so once an answer is recorded,
                    // later clicks take the settings branch.
                    if (PrefsUtil.getStringPref(reconnectionActivity, "openPermission") == null) {
                        PrefsUtil.putStringPref(reconnectionActivity, "openPermission", "false");
                    }
                }
            });
        } else if ("false".equals(PrefsUtil.getStringPref(reconnectionActivity, "openPermission"))) {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // The "package" URI built from this app's package name makes the settings screen open
            // on this app's details page.
            intent.setData(Uri.fromParts("package", reconnectionActivity.getPackageName(), null));
            reconnectionActivity.startActivity(intent);
        }
        dialog.dismiss();
    }
}
