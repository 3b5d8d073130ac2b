/*
 * Holds two groups of constants for the user permission flow: String keys that name the action a
 * check is made for, and int result codes that name why a check failed. UserPermissionCallback
 * looks for the String keys in the permissions list with contains. It also switches on the int
 * codes returned by UserPerResult.getCode(), so each int code must stay a distinct compile-time
 * constant or that switch no longer compiles.
 */
package vip.decorate.guest.manager.UserPermission;

/**
 * The values do not follow declaration order: the strategy key is "8" while the activity keys are
 * "6" and "7". Compare by constant, never by position.
 */
public final class IUserPermission {

    /* 入驻平台 */
    public static final String PERMISSION_IN = "1";

    /* 实名认证 */
    public static final String PERMISSION_AUTH = "2";

    /* 发布案例_图文 */
    public static final String PERMISSION_PUBLISH_CASE_NORMAL = "3";

    /* 发布案例_视频 */
    public static final String PERMISSION_PUBLISH_CASE_VIDEO = "4";

    /* 写攻略 */
    public static final String PERMISSION_PUBLISH_STRATEGY = "8";

    /* 写活动_普通 */
    public static final String PERMISSION_PUBLISH_ACTIVITY_NORMAL = "6";

    /* 写活动_团队 */
    public static final String PERMISSION_PUBLISH_ACTIVITY_TUAN = "7";

    /* 发布优惠券 */
    public static final String PERMISSION_PUBLISH_COUPONS = "9";

    /* 检查惠多网是否有对应服务商 */
    public static final String PERMISSION_CHECK_PHONE = "10";

    /* 抢惠多 */
    public static final String PERMISSION_GRAB = "11";

    /* 完善信息 */
    public static final String PERMISSION_PERFECT_STORE = "12";

    /* 充值惠多拍 */
    public static final String PERMISSION_RECHARGE_INTEGRAL = "13";

    //登录
    public static final String PERMISSION_LOGIN = "888";

    /**
     * Has no case in UserPermissionCallback.handlePermission, so a result carrying this code there
     * falls through to the default one-button dialog.
     */
    public static final int PERMISSION_RESULT_THROUGH = 10000;
    /* 完善-开通门店 */
    public static final int PERMISSION_RESULT_PERFECT_COMPANY_STORE = 10001;
    /* 入驻-审核中 */
    public static final int PERMISSION_RESULT_IN_REVIEW = 10002;
    /* 入驻-企业服务商-驳回 */
    public static final int PERMISSION_RESULT_IN_COMPANY = 10004;
    /* 入驻-个人服务商-驳回 */
    public static final int PERMISSION_RESULT_IN_PERSONAL = 10005;
    /* 入驻-入驻平台 */
    public static final int PERMISSION_RESULT_IN = 10006;
    /* 禁用 */
    public static final int PERMISSION_RESULT_USER_DISABLE = 10007;
    /* 完善-开通门店 */
    public static final int PERMISSION_RESULT_PERFECT_PERSONAL_STORE = 10008;
    /* 升级成正式服务商 */
    public static final int PERMISSION_RESULT_UPGRADE_FORMAL = 10013;
    /* 升级门店 */
    public static final int PERMISSION_RESULT_UPGRADE_STORE = 10010;
    /* 入驻-企业确认信息驳回 */
    public static final int PERMISSION_RESULT_COMPANY_IN_REJECTED = 10011;
    /* 入驻-个人确认信息驳回 */
    public static final int PERMISSION_RESULT_PERSONAL_IN_REJECTED = 10012;

    /* 认证-审核中 */
    public static final int PERMISSION_RESULT_AUTH_REVIEW = 20002;
    /* 认证-企业用户认证 */
    public static final int PERMISSION_RESULT_AUTH_COMPANY = 20004;
    /* 认证-个人用户认证 */
    public static final int PERMISSION_RESULT_AUTH_PERSONAL = 20005;
    /* 认证-未认证、动态 */
    public static final int PERMISSION_RESULT_AUTH = 20006;
    /* 认证-已驳回-企业认证 */
    public static final int PERMISSION_RESULT_COMPANY_AUTH_REJECTED = 20007;
    /* 认证-已驳回-个人认证 */
    public static final int PERMISSION_RESULT_PERSONAL_AUTH_REJECTED = 20008;

    /* 无登录 */
    public static final int PERMISSION_RESULT_NO_LOGIN = 88888;
    /**
     * Sits in the 30000 range, apart from the 1xxxx settle-in codes and the 2xxxx authentication
     * codes. handlePermission answers it with a one-button notice showing the result message.
     */
    public static final int PERMISSION_RESULT_NO_PUBLISH = 30001;
}
