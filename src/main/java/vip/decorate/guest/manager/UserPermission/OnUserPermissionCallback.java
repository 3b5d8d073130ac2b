/*
 * Receives the outcome of a user permission check; only onGranted must be implemented, while
 * onError and onDenied do nothing by default.
 */
package vip.decorate.guest.manager.UserPermission;

import java.util.List;

public interface OnUserPermissionCallback {
    default void onError(String msg) {

    }

    /**
     * 用户权限校验获取回调
     */
    void onGranted(List<String> permissions, UserPerResult userPerResult, boolean all);

    default void onDenied(List<String> permissions, UserPerResult userPerResult, boolean never) {

    }
}
