// Stand-in for the XXPermissions library (com.hjq.permissions), which no registry here serves:
// the permission names the app uses.
package com.hjq.permissions;

public final class Permission {
    public static final String ACCESS_FINE_LOCATION = "android.permission.ACCESS_FINE_LOCATION";

    private Permission() {
    }
}
