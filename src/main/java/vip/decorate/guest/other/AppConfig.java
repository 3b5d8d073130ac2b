/*
 * Read-only app settings, loaded once in the static initializer from the /app.properties classpath
 * resource. If the resource is missing, every lookup falls back to its default; a read error makes
 * class initialization fail. The host and image URLs check JVM system properties first and are
 * made to end with a slash.
 */
package vip.decorate.guest.other;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * App 配置：构建写入 /app.properties 的默认值，后台地址与图片地址可由系统属性
 * guest.host.url / guest.img.url 覆盖
 */
public final class AppConfig {

    private static final Properties PROPERTIES = new Properties();

    static {
        try (InputStream in = AppConfig.class.getResourceAsStream("/app.properties")) {
            if (in != null) {
                PROPERTIES.load(in);
            }
        } catch (IOException e) {
            throw new IllegalStateException("app.properties", e);
        }
    }

    private AppConfig() {}

    /**
     * 系统属性 name 优先，否则取 app.properties 中的 key
     */
    public static String getSetting(String name, String key) {
        String value = System.getProperty(name);
        // A blank or whitespace-only system property counts as unset. The fallback default is the
        // empty string, and the final trim means the result is never null.
        if (value == null || value.trim().isEmpty()) {
            value = PROPERTIES.getProperty(key, "");
        }
        return value.trim();
    }

    public static boolean isDebug() {
        return "debug".equalsIgnoreCase(getBuildType());
    }

    public static String getBuildType() {
        return PROPERTIES.getProperty("build.type", "release");
    }

    public static boolean isLogEnable() {
        return Boolean.parseBoolean(PROPERTIES.getProperty("log.enable"));
    }

    public static String getVersionName() {
        return PROPERTIES.getProperty("version.name", "");
    }

    public static int getVersionCode() {
        // A missing key gives 0; a value that is not an integer throws NumberFormatException.
        return Integer.parseInt(PROPERTIES.getProperty("version.code", "0").trim());
    }

    /**
     * 后台地址，以 "/" 结尾
     */
    public static String getHostUrl() {
        return withSlash(getSetting("guest.host.url", "host.url"));
    }

    /**
     * 图片地址，以 "/" 结尾
     */
    public static String getImgHostUrl() {
        return withSlash(getSetting("guest.img.url", "img.url"));
    }

    private static String withSlash(String url) {
        // An empty setting becomes "/".
        return url.endsWith("/") ? url : url + "/";
    }
}
