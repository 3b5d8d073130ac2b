/*
 * Drives the activity-clue screen under Robolectric. Each test starts the home screen, taps a tab
 * and then an activity card, and reads the texts of the screen that opens. It then checks which
 * screen, and which extras, the taps and clicks on that screen start. Open screens and the global
 * city are reset both before and after every test, so nothing one test leaves behind reaches the
 * next.
 */
package vip.decorate.guest.module.home.orderHall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import vip.decorate.guest.AppHost;
import vip.decorate.guest.R;
import vip.decorate.guest.index.activity.HomeActivity;
import vip.decorate.guest.manager.GlobalDataManager;
import vip.decorate.guest.module.common.bean.CityInfo;
import vip.decorate.guest.module.home.detail.ActivityDetailActivity;

/**
 * An activity's clues, reached from the home page's activity cards: the sign-up or group-buy
 * header, the customers who joined, and the links to a customer's clue and to the activity.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityCustomerActivityTest {

    private final Application mApp = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void backend() {
        // Runs once for the class, before any test opens a screen.
        AppHost.backend();
    }

    @Before
    @After
    public void reset() {
        AppHost.closeAll();
        // A blank city with zero codes, so no test starts with a city picked by an earlier one.
        GlobalDataManager.getInstance().setCityInfo(new CityInfo(0, "", 0, ""));
    }

    private Activity openFromHome(String tab, String card) {
        HomeActivity.start(mApp);
        HomeActivity home = (HomeActivity) AppHost.next();
        // Drops the intent that starting home queued, so the next read of the queue in nextIntent
        // sees what the customer screen starts.
        shadowOf(mApp).getNextStartedActivity();
        View root = home.getWindow().getDecorView();
        AppHost.tap(root, tab);
        AppHost.tap(root, card);
        return AppHost.next();
    }

    private Intent nextIntent(Class<? extends Activity> expected) {
        Intent intent = shadowOf(mApp).getNextStartedActivity();
        // Matches by the component's class name, so an intent to any other screen fails here with
        // both names shown.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void signUpActivityListsItsCustomersAndLinksToTheirCluesAndTheActivity() {
        Activity customers = openFromHome("活动线索", "国庆装修节 全屋8折");
        View root = customers.getWindow().getDecorView();
        List<String> texts = AppHost.texts(root);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList(
                "活动抢单", "国庆装修节 全屋8折", "2人已报名", "报名人员（2）", "周先生", "吴女士")));

        AppHost.tap(root, "周先生");
        // The default of 0 makes a missing order-id extra fail instead of passing silently.
        assertEquals(6, nextIntent(ReservationDetailActivity.class)
                .getIntExtra(ReservationDetailActivity.INTENT_KEY_ORDER_ID, 0));
        // Opens the activity itself, carrying its id 7 and type 6.
        AppHost.click(customers, R.id.tv_check_detail);
        Intent detail = nextIntent(ActivityDetailActivity.class);
        assertEquals(7, detail.getIntExtra("activity-id", 0));
        assertEquals(6, detail.getIntExtra("activity-type", 0));
    }

    @Test
    public void groupBuyShowsItsSizeAndPrice() {
        Activity customers = openFromHome("团装线索", "小区团装 满10户再减");
        List<String> texts = AppHost.texts(customers.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList(
                "团装抢单", "1人团", "省:￥99/人", "参团人员（1）", "郑先生")));
    }
}
