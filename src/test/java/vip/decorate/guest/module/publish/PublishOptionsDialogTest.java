/*
 * Opens the home screen as a provider and taps 发布 to get the publish panel. It checks that the
 * greeting names the store and that the case item starts PublishCaseActivity. With the app-store
 * review flag set, the panel hides the case and video items but keeps the activity item. The flag
 * lives in a shared manager, so it is reset in finally even when an assertion fails, keeping later
 * tests off review mode.
 */
package vip.decorate.guest.module.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import vip.decorate.guest.AppHost;
import vip.decorate.guest.R;
import vip.decorate.guest.index.activity.HomeActivity;
import vip.decorate.guest.manager.GlobalDataManager;
import vip.decorate.guest.module.publish.activity.PublishCaseActivity;

/**
 * The 发布 tab opens the publish panel greeting the provider's store; an item opens its
 * publish screen once the server grants its permission; during app-store review the case and
 * video items are hidden.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishOptionsDialogTest {

    @BeforeClass
    public static void backend() {
        AppHost.backend();
    }

    @Test
    public void panelOpensTheGrantedPublishScreen() {
        // The greeting checked below must name this provider's store.
        AppHost.provider("13912000002", true);
        HomeActivity home = AppHost.launch(HomeActivity.class);

        AppHost.tap(home.findViewById(R.id.v_tab), "发布");
        Dialog panel = AppHost.dialog();
        assertTrue(AppHost.texts(panel.getWindow().getDecorView()).contains("Hi 店铺0002"));
        AppHost.click(panel.findViewById(R.id.iv_publish_case));
        assertTrue(AppHost.next() instanceof PublishCaseActivity);

        AppHost.advance(1000);
        GlobalDataManager.getInstance().setAppStoreReview(true);
        try {
            // The panel is built again on this tap, so it reads the review flag that has just been
            // set.
            AppHost.tap(home.findViewById(R.id.v_tab), "发布");
            panel = AppHost.dialog();
            assertEquals(View.GONE, panel.findViewById(R.id.iv_publish_case).getVisibility());
            assertEquals(View.GONE, panel.findViewById(R.id.iv_publish_video).getVisibility());
            // Only the activity item is asserted visible; the panel's other items are not checked.
            assertEquals(View.VISIBLE, panel.findViewById(R.id.iv_publish_activity).getVisibility());
        } finally {
            GlobalDataManager.getInstance().setAppStoreReview(false);
        }
    }
}
