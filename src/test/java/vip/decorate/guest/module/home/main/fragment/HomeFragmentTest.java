/*
 * Opens HomeActivity as the splash page does and checks the tab's content, pull-to-refresh, city,
 * menu, message badge and item taps. Shared state sits in GlobalDataManager, whose city and review
 * flag are reset before and after each test together with closing all screens, so no test inherits
 * another's city or review mode. Started screens are read from the application shadow with
 * nextIntent, which checks the class and returns the intent for its extras, so each tap is checked
 * before the next. The location permission request made on opening stays pending until a test
 * answers it with AppHost.permissions.
 */
package vip.decorate.guest.module.home.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import cn.bingoogolapple.badgeview.BGABadgeImageButton;
import vip.decorate.guest.AppHost;
import vip.decorate.guest.R;
import vip.decorate.guest.index.activity.HomeActivity;
import vip.decorate.guest.manager.GlobalDataManager;
import vip.decorate.guest.module.common.bean.CityInfo;
import vip.decorate.guest.module.home.city.CityListActivity;
import vip.decorate.guest.module.home.detail.CaseDetailActivity;
import vip.decorate.guest.module.home.orderHall.activity.ActivityCustomerActivity;
import vip.decorate.guest.module.home.orderHall.activity.OrderHallActivity;
import vip.decorate.guest.module.home.orderHall.activity.ReservationDetailActivity;
import vip.decorate.guest.module.home.rank.activity.RankActivity;
import vip.decorate.guest.module.home.taskHall.activity.TaskHallActivity;
import vip.decorate.guest.module.mine.main.activity.JoinUsActivity;
import vip.decorate.guest.module.mine.message.MessagesActivity;
import vip.decorate.guest.module.secret.main.activity.SecretActivity;
import vip.decorate.guest.module.secret.main.activity.SecretTextDetailActivity;
import vip.decorate.guest.module.secret.main.activity.SecretVideoDetailActivity;

/**
 * The 抢单 tab (HomeFragment): advert, tutorials and clue pages, the city from location or picked by
 * hand, the menu, the messages button with its red dot.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    private final Application mApp = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void backend() {
        AppHost.backend();
    }

    @Before
    @After
    public void closeAll() {
        AppHost.closeAll();
        // Codes of 0 and empty names clear any city an earlier test chose.
        GlobalDataManager.getInstance().setCityInfo(new CityInfo(0, "", 0, ""));
        GlobalDataManager.getInstance().setAppStoreReview(false);
    }

    /** Opens home as the splash page does; the location permission request it makes is left pending. */
    private HomeActivity openHome() {
        HomeActivity.start(mApp);
        HomeActivity home = (HomeActivity) AppHost.next();
        // Opening home starts the system permission request first; taking it here removes it from
        // the started queue so nextIntent sees only later screens.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS",
                shadowOf(mApp).getNextStartedActivity().getAction());
        return home;
    }

    private Intent nextIntent(Class<? extends Activity> expected) {
        Intent intent = shadowOf(mApp).getNextStartedActivity();
        // Fails with both class names when a tap opened another screen.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static int rows(Activity home, int listId) {
        // Counts the adapter's items, not the laid-out views, so rows off screen count as well.
        return ((RecyclerView) home.findViewById(listId)).getAdapter().getItemCount();
    }

    @Test
    public void showsAdvertTutorialsAndCluesAndReloadsOnPull() {
        HomeActivity home = openHome();
        View root = home.getWindow().getDecorView();
        assertNotNull(((ImageView) home.findViewById(R.id.iv_top_cover)).getDrawable());
        assertTrue(AppHost.texts(root).containsAll(Arrays.asList(
                "小户型收纳的10个技巧", "水电改造验收要点", "3分钟看懂瓷砖选购", "王女士")));

        // a person pulls the page down and lets go
        SmartRefreshLayout refresh = home.findViewById(R.id.rl_customers_refresh);
        // All events share one down time; each move's event time grows with its y.
        long t = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
        // Moves from y 60 to 500 in 20 px steps, 23 events, dragging the header 450 px below the
        // 50 px press.
        for (int y = 60; y <= 500; y += 20) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        // Far enough that letting go now starts a refresh.
        assertEquals(RefreshState.ReleaseToRefresh, refresh.getState());
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_UP, 100, 500, 0));
        // 1.5 s of clock lets the reload finish and the header close back to None.
        AppHost.advance(1500);
        assertEquals(RefreshState.None, refresh.getState());
        // The same content is shown after the reload.
        assertTrue(AppHost.texts(root).containsAll(Arrays.asList("小户型收纳的10个技巧", "王女士")));
    }

    @Test
    public void withoutLocationTheIpCityIsShownAndTheTipOpensSettings() {
        HomeActivity home = openHome();
        View tip = home.findViewById(R.id.tip_location_layout);
        // The location tip is hidden at first and shows once 300 ms have passed.
        assertEquals(View.GONE, tip.getVisibility());
        AppHost.advance(300);
        assertEquals(View.VISIBLE, tip.getVisibility());
        AppHost.click(tip);
        // Tapping the tip hides it and opens this app's system settings page.
        assertEquals(View.GONE, tip.getVisibility());
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(mApp).getNextStartedActivity().getAction());
        // Rows before any city is known, compared below with the city's rows.
        int all = rows(home, R.id.rv_customers_list);

        // Denying location leads to the IP city, whose name goes to the address text and whose
        // codes go to GlobalDataManager.
        AppHost.permissions(home, false);
        assertEquals("深圳市", ((TextView) home.findViewById(R.id.tv_home_address)).getText().toString());
        assertEquals(440300, GlobalDataManager.getInstance().getCityInfo().getCityCode());
        assertEquals(440000, GlobalDataManager.getInstance().getCityInfo().getProvinceCode());
        // the clue page reloads for the city: 4 of the bookings are in Shenzhen
        assertEquals(4, rows(home, R.id.rv_customers_list));
        // More than 4 rows before the city shows the list really was narrowed.
        assertTrue(all > 4);
    }

    @Test
    public void aCityPickedByHandReloadsThePages() {
        HomeActivity home = openHome();
        AppHost.permissions(home, false);
        // The address text opens the city picker; tapping a city finishes it with a result.
        AppHost.click(home, R.id.tv_home_address);
        Activity cities = AppHost.next();
        assertTrue(cities instanceof CityListActivity);
        AppHost.tap(cities.getWindow().getDecorView(), "杭州市");
        assertTrue(cities.isFinishing());
        // Hands the picker's result back to home, as the system does when the picker closes.
        AppHost.result(home, cities);

        assertEquals("杭州市", ((TextView) home.findViewById(R.id.tv_home_address)).getText().toString());
        assertEquals(330100, GlobalDataManager.getInstance().getCityInfo().getCityCode());
        // One row is left for the picked city, and the check below finds its booking.
        assertEquals(1, rows(home, R.id.rv_customers_list));
        assertTrue(AppHost.texts(home.getWindow().getDecorView()).contains("何先生"));
    }

    @Test
    public void theMenuOpensItsScreensAndHidesTheTaskHallInReview() {
        HomeActivity home = openHome();
        View root = home.getWindow().getDecorView();
        AppHost.tap(root, "线索大厅");
        // The clue hall opens on tab 0; a missing extra would give the default -1 and fail.
        assertEquals(0, nextIntent(OrderHallActivity.class).getIntExtra("select-tab-index", -1));
        AppHost.tap(root, "任务大厅");
        nextIntent(TaskHallActivity.class);
        AppHost.tap(root, "作品榜单");
        // Both ranking entries open the same screen with a different fragment index, 0 and 1.
        assertEquals(0, nextIntent(RankActivity.class).getIntExtra("fragment-Index", -1));
        AppHost.tap(root, "获客榜单");
        assertEquals(1, nextIntent(RankActivity.class).getIntExtra("fragment-Index", -1));
        AppHost.tap(root, "城市加盟");
        nextIntent(JoinUsActivity.class);

        // Home is opened again after the flag is set; its menu then has four entries and no task
        // hall.
        GlobalDataManager.getInstance().setAppStoreReview(true);
        home = openHome();
        assertEquals(4, rows(home, R.id.rv_menu_list));
        assertFalse(AppHost.texts(home.getWindow().getDecorView()).contains("任务大厅"));
    }

    @Test
    public void theRedDotShowsUnreadMessagesUntilTheyAreOpened() {
        AppHost.login("13914000005");
        HomeActivity home = openHome();
        BGABadgeImageButton msg = home.findViewById(R.id.ib_msg);
        // home asks for the unread counts 2 s after it opens: the welcome message is unread
        AppHost.waitUntil(msg::isShowBadge);

        AppHost.click(msg);
        assertTrue(AppHost.next() instanceof MessagesActivity);
        // Opening the messages clears the dot at once, and another second of clock doesn't bring
        // it back.
        assertFalse(msg.isShowBadge());
        AppHost.advance(1000);
        assertFalse(msg.isShowBadge());
    }

    @Test
    public void tutorialsOpenByTheirType() {
        HomeActivity home = openHome();
        View root = home.getWindow().getDecorView();
        AppHost.tap(root, "小户型收纳的10个技巧");
        // A text tutorial opens the text detail with secret_id 1, a video tutorial the video
        // detail with secret_id 3.
        assertEquals(1, nextIntent(SecretTextDetailActivity.class).getIntExtra("secret_id", 0));
        AppHost.tap(root, "3分钟看懂瓷砖选购");
        assertEquals(3, nextIntent(SecretVideoDetailActivity.class).getIntExtra("secret_id", 0));
        AppHost.click(home, R.id.bt_more_tutorial);
        nextIntent(SecretActivity.class);
    }

    @Test
    public void cluePagesOpenTheClueTheCaseAndTheActivity() {
        HomeActivity home = openHome();
        View root = home.getWindow().getDecorView();
        AppHost.tap(root, "王女士");
        Intent detail = nextIntent(ReservationDetailActivity.class);
        // A clue row opens its booking by order id.
        assertEquals(1, detail.getIntExtra(ReservationDetailActivity.INTENT_KEY_ORDER_ID, 0));
        AppHost.tap(root, "南山120㎡现代简约三居");
        Intent caseDetail = nextIntent(CaseDetailActivity.class);
        assertEquals(6, caseDetail.getIntExtra(CaseDetailActivity.INTENT_KEY_CASE_ID, 0));
        // The case detail also gets a source id, 5, separate from the case id 6.
        assertEquals(5, caseDetail.getIntExtra("source-id", 0));

        // Switching to the activity tab shows activity clues; the tapped one sends type 6 and id 7
        // to the clue screen.
        AppHost.tap(root, "活动线索");
        assertTrue(AppHost.texts(root).contains("2人已报名"));
        AppHost.tap(root, "国庆装修节 全屋8折");
        Intent activity = nextIntent(ActivityCustomerActivity.class);
        assertEquals(6, activity.getIntExtra("activity-type", 0));
        assertEquals(7, activity.getIntExtra("activity-id", 0));
        AppHost.tap(root, "团装线索");
        // The group tab shows its clues with a joined count.
        assertTrue(AppHost.texts(root).contains("1人已参团"));
    }
}
