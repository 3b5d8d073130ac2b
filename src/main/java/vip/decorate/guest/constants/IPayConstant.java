/*
 * Integer codes 1 to 8 for payment purposes: store entry, upgrade and renewal, point recharge, and
 * normal or pinned-to-top promotion of cases and activities. Each purpose has its own value.
 */
package vip.decorate.guest.constants;

public final class IPayConstant {

    /**
     * 进驻
     */
    public static final int PAY_TYPE_STORE_IN = 1;

    /**
     * 升级
     */
    public static final int PAY_TYPE_STORE_UPGRADE = 2;

    /**
     * 续费
     */
    public static final int PAY_TYPE_STORE_RENEWAL = 3;

    /**
     * 我的积分充值
     */
    public static final int PAY_TYPE_RECHARGE_INTEGRAL = 4;

    /**
     * 案例推广
     */
    public static final int PAY_TYPE_CASE_PROMOTION = 5;

    /**
     * 活动推广
     * */
    public static final int PAY_TYPE_ACTIVITY_PROMOTION = 6;

    /**
     * 案例置顶推广
     */
    public static final int PAY_TYPE_CASE_RED_PROMOTION = 7;

    /**
     * 活动置顶推广
     */
    public static final int PAY_TYPE_ACTIVITY_RED_PROMOTION = 8;
}
