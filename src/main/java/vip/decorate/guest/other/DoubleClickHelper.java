/*
 * Detects two calls within 1.5 seconds using one static timestamp shared by every caller, so taps
 * on different buttons count toward the same pair.
 */
package vip.decorate.guest.other;

import android.os.SystemClock;

/**
 *    desc   : 防双击判断工具类
 */
public final class DoubleClickHelper {

    /** 两次点击算作双击的最长间隔 */
    private static final long WINDOW_MILLIS = 1500;

    private static long sLastClickTime;

    private DoubleClickHelper() {}

    /**
     * 是否在短时间内进行了双击：第一次返回 false 并开始计时，窗口内的第二次返回 true，之后重新计时
     */
    public static synchronized boolean isOnDoubleClick() {
        long now = SystemClock.uptimeMillis();
        if (sLastClickTime != 0 && now - sLastClickTime < WINDOW_MILLIS) {
            // Resetting to 0 makes a third quick tap start a new pair instead of reporting another
            // double click.
            sLastClickTime = 0;
            return true;
        }
        sLastClickTime = now;
        return false;
    }
}
