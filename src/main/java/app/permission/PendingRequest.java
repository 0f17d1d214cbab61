package app.permission;

import java.util.List;

/**
 * A permission request waiting in {@link PermissionFragment} for its result.
 */
@SuppressWarnings("WeakerAccess")
public class PendingRequest {

    public final PermissionCallback callback;

    public PendingRequest(PermissionCallback callback) {
        this.callback = callback;
    }

    /**
     * Set {@link #permissions}, then call {@link #request(int, PermissionCallback)}.
     */
    public static class PermissionRequestBuilder {

        public final PermissionBuilderFactory factory;

        public String[] permissions;

        public PermissionRequestBuilder(PermissionBuilderFactory factory) {
            this.factory = factory;
        }

        /**
         * Calls onAllGranted at once when every permission is already granted; otherwise asks the
         * user, and PermissionFragment calls back with the result for this request code.
         */
        public void request(int requestCode, PermissionCallback callback) {
            PermissionFragment fragment = factory.fragment;
            List<String> denied = PermissionBuilderFactory.getDeniedPermissions(fragment.getActivity(), permissions);
            if (denied.isEmpty()) {
                callback.onAllGranted();
                return;
            }
            fragment.pendingCallbacks.put(requestCode, new PendingRequest(callback));
            fragment.requestPermissions(permissions, requestCode);
        }
    }
}
