/*
 * Integer codes for orders: the reservation, case, activity, group-buy and coupon order types
 * reuse the IDataConstant type numbers 1 to 7 and 9, with no 8. Separate small ranges give the
 * customer source, where 0 means all sources, and the grab status of a user's order.
 */
package vip.decorate.guest.constants;

public class IOrderConstant {
    /**
     * 预约设计
     */
    public static final int ORDER_DESIGN_RESERVATION = 1;

    /**
     * 预约报价
     */
    public static final int ORDER_OFFER_RESERVATION = 2;

    /**
     * 案例
     */
    public static final int ORDER_CASE_NORMAL = 3;

    /**
     * 案例视频
     */
    public static final int ORDER_CASE_VIDEO = 4;

    /**
     * 案例效果图
     */
    public static final int ORDER_CASE_3d = 5;

    /**
     * 活动
     */
    public static final int ORDER_ACTIVITY = 6;

    /**
     * 拼团
     */
    public static final int ORDER_TUAN = 7;

    /**
     * 优惠券
     */
    public static final int ORDER_COUPONS = 9;

    /**
     * 客户来源：全部
     */
    public static final int ORDER_SOURCE_ALL = 0;

    /**
     * 客户来源：个人
     */
    public static final int ORDER_SOURCE_PERSONAL = 1;

    /**
     * 平台
     */
    public static final int ORDER_SOURCE_PLATFORM = 2;

    /**
     * 平台推送的
     */
    public static final int ORDER_SOURCE_PLATFORM_PUSH = 3;

    /**
     * 用户订单状态：可抢
     */
    public static final int ORDER_STATUS_CAN_ROB = 1;

    /**
     * 用户订单状态：可抢完
     */
    public static final int ORDER_STATUS_ROB_EMPTY = 2;
}
