/*
 * Formats a count for display. With limitLess set, values are capped at "999+". Otherwise values
 * below 10000 print as they are, values below 100000000 are shown in units of 万, and larger ones
 * in units of 亿. These carry one rounded decimal place, which is dropped when it is zero.
 */
package vip.decorate.guest.utils;

import java.math.BigDecimal;

public final class NumberUtils {

    public static String formatNum(Long n) {
        return formatNum(n, false);
    }

    /**
     * 格式化数字
     * @param n                 原始数字
     * @param limitLess         是否限制最大限度为999
     */
    public static String formatNum(Long n, Boolean limitLess) {
        StringBuffer sb = new StringBuffer();

        BigDecimal b1000 = new BigDecimal("1000");
        BigDecimal b10000 = new BigDecimal("10000");
        BigDecimal b100000000 = new BigDecimal("100000000");
        BigDecimal num = new BigDecimal(n);

        String result = "";
        String unit = "";

        if (limitLess) {
            // Matches any num of 1000 or more, so 1000 and every larger value show as "999+".
            if (num.compareTo(b1000) == 0 || num.compareTo(b1000) == 1) {
                sb.append("999+");
                return sb.toString();
            } else {
                sb.append(n.toString());
                return sb.toString();
            }
        }

        if (num.compareTo(b10000) < 0) {
            sb.append(num.toString());
        } else if (num.compareTo(b10000) == 0 && num.compareTo(b10000) > 0 || num.compareTo(b100000000) < 0) {
            result = num.divide(b10000).setScale(1, BigDecimal.ROUND_HALF_UP).toString();
            unit = "万";
        } else if (num.compareTo(b100000000) == 0 || num.compareTo(b100000000) == 1) {
            result = num.divide(b100000000).setScale(1, BigDecimal.ROUND_HALF_UP).toString();
            unit = "亿";
        }

        if (!"".equals(result)) {
            int index = result.indexOf(".");
            if (index == -1) {
                sb.append(result).append(unit);
            } else if (!result.substring(index + 1, index + 2).equals("0")) {
                sb.append(result.substring(0, index + 2)).append(unit);
            } else {
                sb.append(result.substring(0, index)).append(unit);
            }
        }

        if (sb.length() == 0) {
            return "0";
        }

        return sb.toString();
    }

}
