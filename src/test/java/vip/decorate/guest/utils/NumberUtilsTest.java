package vip.decorate.guest.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The counts on the rank and works cards: plain below 10000, 万 and 亿 with one decimal kept
 * unless it is zero, and "999+" from 1000 on when capped.
 */
public class NumberUtilsTest {

    @Test
    public void formatsCountsForCards() {
        assertEquals("9999", NumberUtils.formatNum(9999L));
        assertEquals("1.2万", NumberUtils.formatNum(12345L));
        assertEquals("2万", NumberUtils.formatNum(20000L));
        assertEquals("1.5亿", NumberUtils.formatNum(150000000L));
        assertEquals("999", NumberUtils.formatNum(999L, true));
        assertEquals("999+", NumberUtils.formatNum(1000L, true));
    }
}
