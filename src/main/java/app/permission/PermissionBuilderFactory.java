/*
 * Gives each activity a single headless PermissionFragment, found by its tag or added on first
 * use, and wraps it in a request builder. Static helpers test whether permissions are granted.
 * Because the fragment is looked up by tag, every factory made for the same activity shares one
 * fragment and its pending callbacks.
 */
package app.permission;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Attaches a {@link PermissionFragment} to an activity and checks permissions.
 * Use {@link PermissionBuilderFactory#newBuilder(Activity)} to create a builder.
 */
@SuppressWarnings("WeakerAccess")
public class PermissionBuilderFactory {

    public PermissionFragment fragment;

    /**
     * Checks if the permission is granted.
     */
    public static boolean hasPermission(Context context, String permission) {
        // Only PERMISSION_GRANTED counts as granted; any other result counts as denied.
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }


    public PermissionBuilderFactory(Activity activity) {
        fragment = (PermissionFragment) activity.getFragmentManager()
                .findFragmentByTag("EasyPermission");
        if (fragment == null) {
            fragment = new PermissionFragment();

            FragmentManager manager = activity.getFragmentManager();
            manager.beginTransaction()
                    .add(fragment, "EasyPermission")
                    .commit();
            // Runs the add at once, so the fragment is attached when the constructor returns and a
            // factory created right after finds it by tag instead of adding another.
            manager.executePendingTransactions();
        }
    }

    public static PendingRequest.PermissionRequestBuilder newBuilder(Activity activity) {
        return new PendingRequest.PermissionRequestBuilder(new PermissionBuilderFactory(activity));
    }



    /**
     * Keeps input order and duplicates; passing no permissions gives an empty list.
     */
    public static List<String> getDeniedPermissions(Context context, String... permissions) {
        List<String> deniedItems = new ArrayList<>();
        for (String p : permissions) {
            if (!hasPermission(context, p)) {
                deniedItems.add(p);
            }
        }
        return deniedItems;
    }




}
