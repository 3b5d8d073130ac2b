/*
 * Integer codes for form, case, activity, strategy and coupon types, numbered 1 to 9 without
 * repeats so one field can hold any of them, plus workflow states 0 to 2 that reuse the low
 * numbers.
 */
package vip.decorate.guest.constants;

public final class IDataConstant {

    /**
     * 表单类型：预约设计
     */
    public static final int FORM_TYPE_DESIGN = 1;

    /**
     * 表单类型：预约报价
     */
    public static final int FORM_TYPE_OFFER = 2;

    /**
     * 案例类型：图片
     */
    public static final int CASE_TYPE_IMAGE = 3;

    /**
     * 案例类型：视频
     */
    public static final int CASE_TYPE_VIDEO = 4;

    /**
     * 案例类型：效果图3D
     */
    public static final int CASE_TYPE_3D = 5;

    /**
     * 活动类型：普通
     */
    public static final int ACTIVITY_TYPE_NORMAL = 6;

    /**
     * 活动类型：拼团
     */
    public static final int ACTIVITY_TYPE_TUAN = 7;

    /**
     * 策略类型
     */
    public static final int STRATEGY_TYPE_NORMAL = 8;

    /**
     * 优惠券
     */
    public static final int COUPONS_TYPE_NORMAL = 9;

    /**
     * 工作流-不通过
     */
    public static final int WORK_STATE_REJECTED = 2;

    /**
     * Workflow state 1, between review (0) and rejected (2).
     */
    public static final int WORK_STATE_NORMAL = 1;

    public static final int WORK_STATE_REVIEW = 0;
}
