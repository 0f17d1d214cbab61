package app.permission;

/**
 * This callback notifies the request result.
 */
@SuppressWarnings("WeakerAccess")
public interface PermissionCallback {

    /**
     * When all the permissions are granted.
     * Otherwise {@link #onResult(PermissionRequest)} will be invoked.
     */
    void onAllGranted();

    /**
     * Invoked when at least one permission is denied or the request returned no results.
     */
    void onResult(PermissionRequest request);

}
