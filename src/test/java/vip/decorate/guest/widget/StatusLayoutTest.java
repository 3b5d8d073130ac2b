/*
 * Builds a bare StatusLayout and drives it through StatusAction's loading, error, empty and
 * complete states. It checks the progress view, the retry and custom-button listeners, and whether
 * the layout covers the content. Each state replaces the previous one, so the later click checks
 * also show that the error listener is gone.
 */
package vip.decorate.guest.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;

import vip.decorate.guest.R;
import vip.decorate.guest.action.StatusAction;

/**
 * A list screen's states: loading covers the content, an error retries on a tap, the empty state
 * can carry a button (去发布), and complete uncovers the content.
 */
@RunWith(RobolectricTestRunner.class)
public class StatusLayoutTest {

    @Test
    public void statesCoverTheContentAndRetry() {
        StatusLayout layout = new StatusLayout(RuntimeEnvironment.getApplication());
        // StatusAction's one abstract method returns the layout, so the show calls work on this
        // StatusLayout.
        StatusAction screen = () -> layout;

        screen.showLoading();
        assertTrue(layout.isShow());
        assertEquals(View.VISIBLE, layout.findViewById(R.id.status_layout_progress).getVisibility());

        AtomicInteger retries = new AtomicInteger();
        screen.showError(l -> retries.incrementAndGet());
        assertEquals(View.GONE, layout.findViewById(R.id.status_layout_progress).getVisibility());
        // Child 0 is the status view; in the error state, tapping it runs the retry listener once.
        layout.getChildAt(0).performClick();
        assertEquals(1, retries.get());

        AtomicInteger publishes = new AtomicInteger();
        screen.showEmpty("去发布", "您还没有发布案例作品哦!", l -> publishes.incrementAndGet());
        assertEquals("您还没有发布案例作品哦!", ((TextView) layout.findViewById(R.id.status_layout_hint)).getText().toString());
        TextView custom = layout.findViewById(R.id.status_layout_custom);
        custom.performClick();
        // A tap on the status view in the empty state must fire neither listener, so both counts
        // stay at 1.
        layout.getChildAt(0).performClick();
        assertEquals(1, publishes.get());
        assertEquals(1, retries.get());

        screen.showComplete();
        // After complete, the layout no longer covers the content.
        assertFalse(layout.isShow());
    }
}
