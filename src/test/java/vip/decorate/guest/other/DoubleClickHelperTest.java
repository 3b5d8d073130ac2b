package vip.decorate.guest.other;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/**
 * HomeActivity leaves the app on the second back press only when it comes inside the window
 * after the first; a late second press starts the count again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DoubleClickHelperTest {

    @Test
    public void secondPressCountsOnlyInsideTheWindow() {
        assertFalse(DoubleClickHelper.isOnDoubleClick());
        ShadowSystemClock.advanceBy(Duration.ofMillis(1000));
        assertTrue(DoubleClickHelper.isOnDoubleClick());

        assertFalse(DoubleClickHelper.isOnDoubleClick());
        ShadowSystemClock.advanceBy(Duration.ofMillis(2000));
        assertFalse(DoubleClickHelper.isOnDoubleClick());
    }
}
