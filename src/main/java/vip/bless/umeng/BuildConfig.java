package vip.bless.umeng;

/**
 * @desc UMeng SDK 配置
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "vip.bless.umeng";
    public static final String BUILD_TYPE = "release";
    public static final String UM_KEY = "YOUR_UM_KEY";
    public static final String WX_ID = "YOUR_WX_ID";
    public static final String WX_SECRET = "YOUR_WX_SECRET";
    public static final String QQ_ID = "YOUR_QQ_ID";
    public static final String QQ_SECRET = "YOUR_QQ_SECRET";
}
