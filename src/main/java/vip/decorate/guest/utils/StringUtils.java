/*
 * Null-tolerant string helpers: a check for empty, a check for blank after trimming, and null
 * replaced by the empty string.
 */
package vip.decorate.guest.utils;

/**
 * 字符串工具
 */
public final class StringUtils {

    private StringUtils() {}

    /**
     * null 或长度为 0
     */
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    /**
     * null 或只有空白字符
     */
    public static boolean isTrimEmpty(String s) {
        // trim drops characters up to U+0020, so a string of spaces, tabs or newlines counts as
        // empty.
        return s == null || s.trim().length() == 0;
    }

    /**
     * null 转为 ""
     */
    public static String makeSafe(String s) {
        return s == null ? "" : s;
    }
}
