/*
 * Immutable pair of a permission-check code and message, set once in the constructor and read
 * through two getters.
 */
package vip.decorate.guest.manager.UserPermission;

/**
 * 用户权限校验结果（GetUserPermissionApi 的 data）：code 10000 为通过，其余见 {@link IUserPermission}
 */
public final class UserPerResult {

    private int code;
    private String msg;

    public UserPerResult(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
