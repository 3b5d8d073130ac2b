/*
 * Defines integer codes for authentication: type 1 business or 2 personal, and status 0 awaiting
 * review, 1 authorized, 2 rejected, 3 unauthorized. Type and status values overlap, so context
 * decides.
 */
package vip.decorate.guest.constants;

public class IAuthConstant {

    /**
     * 认证类型：企业
     */
    public static final int AUTH_TYPE_BUSINESS  =   1;

    /**
     * 认证类型：个人
     */
    public static final int AUTH_TYPE_PERSONAL  =   2;

    /**
     * 认证状态：待审核
     */
    public static final int AUTH_STATUS_AUDIT = 0;

    /**
     * 认证状态：已认证
     */
    public static final int AUTH_STATUS_AUTHORIZED = 1;

    /**
     * 认证状态：认证不通过
     */
    public static final int AUTH_STATUS_REJECTED = 2;

    /**
     * 认证状态：未认证
     */
    public static final int AUTH_STATUS_UNAUTHORIZED = 3;
}
