// Stand-in for the XXPermissions library (com.hjq.permissions), which no registry here serves:
// the callback the app implements.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    /** Called with the permissions held after the request; all is true when none was refused. */
    void onGranted(List<String> permissions, boolean all);

    /** Called with the refused permissions; never is true when Android will not ask again. */
    void onDenied(List<String> permissions, boolean never);
}
