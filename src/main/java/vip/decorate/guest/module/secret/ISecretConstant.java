package vip.decorate.guest.module.secret;

/**
 * desc   : 秘典常量词汇
 */
public final class ISecretConstant {

    /**
     * ----------------------------
     * 秘典模块相关常量分类
     * ----------------------------
     */

    /**
     * 无分类
     */
    public static final int CATEGORY_NONE = 0;

    /**
     * 装修指导
     */
    public static final int CATEGORY_TUTORIAL = 1;

    /**
     * 装修攻略
     */
    public static final int CATEGORY_STRATEGY = 2;

    /**
     * 装修市场
     */
    public static final int CATEGORY_MARKET = 3;

    /**
     * ----------------------------
     * 排序
     * ----------------------------
     */

    /**
     * 最热
     */
    public static final int WORT_WAY_HOT = 1;

    /**
     * 最新
     */
    public static final int WORT_WAY_NEW = 2;

    /**
     * 分享
     */
    public static final int WORT_WAY_SHARE = 3;

    /**
     * ----------------------------
     * 数据类型
     * ----------------------------
     */

    /**
     * 文本
     */
    public static final int DATA_TEXT = 1;

    /**
     * 视频
     */
    public static final int DATA_VIDEO = 2;

}
