package vip.decorate.guest.constants;

/**
 * desc   : 常量
 */
public final class IConstant {
    //默认分页code
    public static final int DEFAULT_PAGE_NUMBER = 1;
    //默认单页显示数量
    public static final int DEFAULT_PAGE_LIMIT = 10;

    /**
     * 活动文件字段
     */
    public static final String UPLOAD_FIELD_TYPE_ACTIVITY = "activity";

    /**
     * 案例文件字段
     */
    public static final String UPLOAD_FIELD_TYPE_CASE = "cases";

    /**
     * 策略文件字段
     */
    public static final String UPLOAD_FIELD_TYPE_STRATEGY = "article";

    /**
     * 认证业务文件字段
     */
    public static final String UPLOAD_FIELD_TYPE_AUTH = "auth";
}
