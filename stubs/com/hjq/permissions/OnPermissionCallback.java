// Small working replacement for XXPermissions (com.hjq.permissions), written from the app's calls.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {

    /** The granted permissions; all is false when some of the asked ones were denied. */
    void onGranted(List<String> permissions, boolean all);

    /** The denied permissions; never is true when the system will not ask again for one of them. */
    default void onDenied(List<String> permissions, boolean never) {
    }
}
