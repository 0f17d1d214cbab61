// Stand-in for XXPermissions (com.hjq.permissions, not served by any registry): permission names.
package com.hjq.permissions;

/**
 * Two names only; the library's class defines many more.
 */
public final class Permission {
    public static final String ACCESS_FINE_LOCATION = "android.permission.ACCESS_FINE_LOCATION";
    public static final String ACCESS_COARSE_LOCATION = "android.permission.ACCESS_COARSE_LOCATION";

    private Permission() {
    }
}
