/*
 * Reads the current time and formats epoch milliseconds or a Date with a SimpleDateFormat pattern,
 * defaulting to year-month-day with 24-hour time.
 */
package vip.decorate.guest.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具
 */
public final class TimeUtils {

    private TimeUtils() {}

    public static long getNowMills() {
        return System.currentTimeMillis();
    }

    /**
     * yyyy-MM-dd HH:mm:ss
     */
    public static String millis2String(long millis) {
        return millis2String(millis, "yyyy-MM-dd HH:mm:ss");
    }

    public static String millis2String(long millis, String pattern) {
        return date2String(new Date(millis), pattern);
    }

    public static String date2String(Date date, String pattern) {
        // A new formatter per call means no SimpleDateFormat instance is shared between threads.
        // It uses the default locale and time zone.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }
}
