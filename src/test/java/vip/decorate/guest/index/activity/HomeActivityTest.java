/*
 * Most tests open home through HomeActivity.start, as the splash page does, and take the started
 * screen from AppHost.next(). One test builds its own controller instead, so it can deliver a
 * second intent to the same instance. tab() reaches a tab button by its index inside the first
 * child of v_tab, and page() reads the pager's current item. Tabs 1 and 3 match pages 1 and 3,
 * while tab 2 (发布) opens a panel and leaves the page unchanged. State kept in static singletons
 * outlives each test, which is why one test resets the back-press clock and another clears the
 * badge counts.
 */
package vip.decorate.guest.index.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import vip.decorate.guest.AppHost;
import vip.decorate.guest.R;
import vip.decorate.guest.manager.StorageManager;
import vip.decorate.guest.module.mine.main.MineFragment;
import vip.decorate.guest.module.mine.main.activity.JoinUsActivity;
import vip.decorate.guest.other.AppConfig;
import vip.decorate.guest.other.DoubleClickHelper;
import vip.decorate.guest.utils.BadgeUtils;

/**
 * The home screen's shell: its tabs (发布 opens the panel, 线索 needs a login), a later start
 * naming a tab, the unread badges, the update prompt, the notification prompt, the consult bubble
 * and leaving with two back presses.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * Used both to start home and to read the intents the app has started.
     */
    private final Application mApp = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void backend() {
        AppHost.backend();
    }

    /** Opens home the way the splash page does. */
    private HomeActivity home() {
        HomeActivity.start(mApp);
        return (HomeActivity) AppHost.next();
    }

    private static View tab(HomeActivity home, int index) {
        // The buttons sit in the first child of v_tab; indexes 0 to 4 follow the order 抢单, 课堂, 发布,
        // 线索, 我的.
        return ((ViewGroup) ((ViewGroup) home.findViewById(R.id.v_tab)).getChildAt(0)).getChildAt(index);
    }

    private static int page(HomeActivity home) {
        return ((ViewPager) home.findViewById(R.id.vp_view_pager)).getCurrentItem();
    }

    @Test
    public void tabsSwitchPagesPublishOpensThePanelAndCluesAskForALogin() {
        // A device number is set but no session exists, so the first tap on 线索 starts the one-tap
        // sign-in with this number.
        AppHost.phone("13911000001");
        HomeActivity home = home();
        AppHost.click(tab(home, 1));
        assertEquals(1, page(home));

        // 线索 while signed out: the one-tap sign-in runs and 课堂 stays
        AppHost.click(tab(home, 3));
        assertEquals(1, page(home));
        // The sign-in finishes asynchronously; a stored profile is the sign that the second tap on
        // 线索 will be let through.
        AppHost.waitUntil(() -> StorageManager.getInstance().getUserInfo() != null);
        AppHost.click(tab(home, 3));
        assertEquals(3, page(home));

        // 发布 opens the panel over 线索
        AppHost.click(tab(home, 2));
        assertEquals(3, page(home));
        Dialog panel = AppHost.dialog();
        assertNotNull(panel.findViewById(R.id.iv_publish_case));
        // The panel greets the signed-in user by the nickname the sign-in gave this number.
        assertTrue(AppHost.texts(panel.getWindow().getDecorView()).contains("Hi 用户0001"));
    }

    @Test
    public void startingHomeAgainShowsTheTabItNames() {
        HomeActivity.start(mApp);
        // Built from the intent that start recorded, rather than through AppHost.next(), so this
        // controller can hand the next intent to the same instance.
        ActivityController<HomeActivity> controller =
                Robolectric.buildActivity(HomeActivity.class, shadowOf(mApp).getNextStartedActivity()).setup();
        HomeActivity home = controller.get();
        assertEquals(0, page(home));

        // a detail page's bottom bar; the one home (singleTask) gets the intent
        HomeActivity.start(home, MineFragment.class);
        // newIntent delivers the second start to the existing activity, as singleTask does on a
        // device; settle runs before the check so the page switch has happened.
        controller.newIntent(shadowOf(mApp).getNextStartedActivity());
        AppHost.settle();
        // MineFragment is the fifth page, index 4.
        assertEquals(4, page(home));
    }

    @Test
    public void unreadCountsShowOnTheTabs() {
        // a new user: a welcome message and welcome points, no new clues
        AppHost.login("13911000002");
        HomeActivity home = home();
        // the counts start empty, as in a new process (the badge store lives in memory)
        for (int type : new int[]{196609, 196610, 131073, 65537}) {
            BadgeUtils.clearBadgeNumber(type, null);
        }
        View dot = tab(home, 4).findViewById(R.id.v_tab_point);
        assertNotEquals(View.VISIBLE, dot.getVisibility());

        // The test waits for the counts to load; only the 我的 tab gets its dot, while the 线索 count
        // view stays hidden.
        AppHost.waitUntil(() -> dot.getVisibility() == View.VISIBLE);
        assertNotEquals(View.VISIBLE, tab(home, 3).findViewById(R.id.tv_tab_messages).getVisibility());
    }

    @Test
    public void aNewerVersionOnTheServerIsOffered() throws Exception {
        home();
        // Two seconds lets the version check answer. With nothing newer on the server, either no
        // dialog is shown or the one shown has no update name.
        AppHost.advance(2000);
        Dialog shown = AppHost.dialog();
        assertTrue(shown == null || shown.findViewById(R.id.tv_update_name) == null);

        // The release is offered with the app's own version code plus one, so the server has a
        // newer build; closing it at the end of the block ends the offer for later tests.
        try (AutoCloseable release = AppHost.backend().release(AppConfig.getVersionCode() + 1, "1.1.0", false, "修复已知问题")) {
            home();
            AppHost.advance(2000);
            Dialog update = AppHost.dialog();
            List<String> texts = AppHost.texts(update.getWindow().getDecorView());
            // The version name is shown with a V prefix, so 1.1.0 appears as V1.1.0.
            assertTrue(texts.toString(), texts.contains("V1.1.0") && texts.contains("修复已知问题"));
            AppHost.click(update.findViewById(R.id.tv_update_update));
            assertEquals("已开始下载", ShadowToast.getTextOfLatestToast());
            // Tapping update shows the download toast and closes the dialog.
            assertFalse(update.isShowing());
        }
    }

    @Test
    public void notificationsOffSendThePersonToTheSettings() {
        // Notifications are off for the app before home opens, so home's prompt leads to the
        // settings.
        shadowOf(mApp.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        home();
        AppHost.advance(2500);
        Intent settings;
        // Other screens may have been started first. The loop skips them until it reaches the
        // notification settings intent or the end of the queue; at the end, settings is null and
        // the next line fails with an exception.
        do {
            settings = shadowOf(mApp).getNextStartedActivity();
        } while (settings != null && !Settings.ACTION_APP_NOTIFICATION_SETTINGS.equals(settings.getAction()));
        // The intent names this app's package, so the settings page opens for it.
        assertEquals(mApp.getPackageName(), settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));
    }

    @Test
    public void theConsultBubbleOpensJoinUs() {
        HomeActivity home = home();
        AppHost.advance(1500);
        // The bubble is a window added through the window manager, not one of the activity's
        // views. It is taken as the last window added, so any window added after it would be
        // picked instead.
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(home.getWindowManager())).getViews();
        ViewGroup bubble = (ViewGroup) windows.get(windows.size() - 1);
        AppHost.click(bubble.getChildAt(0));
        // The started screen is checked by the class name of its component.
        assertEquals(JoinUsActivity.class.getName(), AppHost.nextScreen().getComponent().getClassName());
    }

    @Test
    public void twoBackPressesLeaveTheApp() {
        // the window of an earlier test's presses (Robolectric's clock starts again, a device's doesn't)
        ReflectionHelpers.setStaticField(DoubleClickHelper.class, "sLastClickTime", 0L);
        HomeActivity home = home();
        // The first press only shows the exit hint; 300 ms later the activity is still running.
        home.onBackPressed();
        assertEquals(home.getString(R.string.home_exit_hint), ShadowToast.getTextOfLatestToast());
        AppHost.advance(300);
        assertFalse(home.isFinishing());

        // A second press within the double-press window finishes home.
        home.onBackPressed();
        AppHost.advance(300);
        assertTrue(home.isFinishing());
    }
}
