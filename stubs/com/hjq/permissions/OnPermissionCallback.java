/** Stand-in for XXPermissions (com.hjq.permissions): the answer to a permission request. */
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {

    /** all: every permission asked for is granted; otherwise these are the granted ones */
    void onGranted(List<String> permissions, boolean all);

    /** never: one of the denied permissions can no longer be asked for (denied for good) */
    default void onDenied(List<String> permissions, boolean never) {}
}
