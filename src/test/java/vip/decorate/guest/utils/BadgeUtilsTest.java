package vip.decorate.guest.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The unread badges: the server's counts per type, the 我的 tab's dot summing the wallet and
 * message intervals (HomeActivity), a tab clearing its own type.
 */
@RunWith(RobolectricTestRunner.class)
public class BadgeUtilsTest {

    @Test
    public void totalsSumTheTypesInsideTheIntervals() {
        BadgeUtils.setBadgeNumber(196609, 3, 0, null);
        BadgeUtils.setBadgeNumber(196610, 2, 0, null);
        BadgeUtils.setBadgeNumber(131073, 4, 0, null);
        BadgeUtils.setBadgeNumber(65537, 7, 1, null);
        // a later poll replaces the count
        BadgeUtils.setBadgeNumber(196610, 5, 0, null);

        assertEquals(12, total());
        assertEquals(7, count(65537));

        BadgeUtils.clearBadgeNumber(131073, null);
        assertEquals(8, total());
        assertEquals(0, count(131073));
    }

    private static int total() {
        AtomicInteger total = new AtomicInteger(-1);
        BadgeUtils.getBadgeNumber(Arrays.asList(BadgeUtils.getSections(196609, 196610),
                BadgeUtils.getSections(131073, 131074)), result -> total.set(result.getTotalCount()));
        return total.get();
    }

    private static int count(int type) {
        AtomicInteger count = new AtomicInteger(-1);
        BadgeUtils.getTotalBadgeNumber(type, count::set);
        return count.get();
    }
}
