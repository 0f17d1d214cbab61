/*
 * Receives the system's answer to a permission request, matches it to the pending request stored
 * under the same request code, and reports it through that request's callback. A result is either
 * all granted or a list of denied items, minus those for which a rationale should be shown.
 */
package app.permission;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;
import android.util.SparseArray;


import java.util.ArrayList;
import java.util.List;

/**
 * Headless fragment that receives permission results and dispatches them to the pending callbacks.
 */
@SuppressWarnings("WeakerAccess")
public class PermissionFragment extends Fragment {

    /**
     * This array is used to save the pending permission request so that the callback can be invoked in
     * {@link #onRequestPermissionsResult(int, String[], int[])}.
     *
     * Note: this array won't persist during activity re-creating.
     */
  public  final SparseArray<PendingRequest> pendingCallbacks = new SparseArray<>();





    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);


        // The entry is removed before dispatch, so a request code is answered only once; an
        // unknown code is logged and ignored.
        PendingRequest request = pendingCallbacks.get(requestCode);
        if (request == null) {
            Log.e("EasyPermission", "EasyPermission.onRequestPermissionsResult invoked but didn't find the corresponding permission request.");
            return;
        } else {
            pendingCallbacks.remove(requestCode);
        }


        // An empty permissions array reports onResult with no items rather than onAllGranted.
        if (permissions.length == 0) {

            request.callback.onResult(new PermissionRequest(new ArrayList<String>(), new ArrayList<String>()));
            return;
        }


        List<String> deniedItems = new ArrayList<>();
        for (int i=0; i<permissions.length; i++) {
            // grantResults[i] holds the outcome for permissions[i].
            int grantResult = grantResults[i];
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                deniedItems.add(permissions[i]);
            }
        }

        if(deniedItems.isEmpty()) {
            request.callback.onAllGranted();
            return;
        }

        List<String> rationales = new ArrayList<>();
        Activity activity = getActivity();
        int ind= Build.VERSION.SDK_INT;
        for (String item : deniedItems.toArray(new String[deniedItems.size()])) {
            // For example, if CAMERA and CONTACTS are denied and only CAMERA should show a
            // rationale, the PermissionRequest's items hold just CONTACTS.
            if (activity.shouldShowRequestPermissionRationale(item)) {
                rationales.add(item);
            }
        }
        request.callback.onResult(new PermissionRequest(deniedItems, rationales));
    }
}
