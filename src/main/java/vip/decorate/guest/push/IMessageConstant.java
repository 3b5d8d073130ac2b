/*
 * Holds the push message type codes as strings. The push receiver matches them in String switches
 * against the content type of a tapped notification or a pass-through message, so the exact text,
 * such as "2" and not 2, has to agree with the payload.
 */
package vip.decorate.guest.push;

public final class IMessageConstant {
    // 类型-系统消息
    public static final String PUSH_MESSAGE_TYPE_SYSTEM = "1";
    // 类型-认证结果通知
    public static final String PUSH_MESSAGE_TYPE_AUTH = "2";
    // 类型-入住结果通知
    public static final String PUSH_MESSAGE_TYPE_IN = "3";
    // 类型-作品审核通知
    public static final String PUSH_MESSAGE_TYPE_WORKS = "4";
    // 类型-新增订单通知
    public static final String PUSH_MESSAGE_TYPE_ORDER_HALL_NEW = "5";
    // 类型-到店任务通知
    public static final String PUSH_MESSAGE_TYPE_GO_TASK = "6";
    // 类型-作品推荐结果通知
    public static final String PUSH_MESSAGE_TYPE_WORKS_RECOMMEND = "7";
    // 类型-师傅推荐结果通知
    public static final String PUSH_MESSAGE_TYPE_GUEST_RANK_RECOMMEND = "8";

}
