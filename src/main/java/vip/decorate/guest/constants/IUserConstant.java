/*
 * Codes describing users: settlement type 0 none, 1 company, 2 personal; account status as the
 * strings "normal" and "hidden" rather than numbers; and roles 1 normal user, 2 provider, 3
 * employee.
 */
package vip.decorate.guest.constants;

public final class IUserConstant {

    /**
     * 用户入户类型：没有入驻
     */
    public static final int USER_IN_TYPE_NO = 0;

    /**
     * 用户入户类型：企业
     */
    public static final int USER_IN_TYPE_COMPANY = 1;

    /**
     * 用户入户类型：个人
     */
    public static final int USER_IN_TYPE_PERSONAL = 2;

    /**
     * 用户状态：启用
     */
    public static final String USER_STATUS_ENABLE = "normal";

    /**
     * 用户状态：禁用
     */
    public static final String USER_STATUS_DISABLE = "hidden";

    /**
     * 角色：普通用户
     */
    public static final int USER_ROLE_NORMAL = 1;

    /**
     * 角色：供应商
     */
    public static final int USER_ROLE_PROVIDER = 2;

    /**
     * 角色：员工
     */
    public static final int USER_ROLE_EMPLOYEE = 3;
}
