package vip.decorate.guest.module.home.orderHall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bless.base.FragmentPagerAdapter;
import com.hjq.bar.TitleBar;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import vip.decorate.guest.AppHost;
import vip.decorate.guest.R;
import vip.decorate.guest.index.activity.HomeActivity;
import vip.decorate.guest.manager.GlobalDataManager;
import vip.decorate.guest.module.common.bean.CityInfo;
import vip.decorate.guest.module.mine.in.activity.InPlatformActivity;

/**
 * The clue hall: a page per kind of clue under the menu strip, the city of the title bar, rows
 * that open a clue or an activity's clues, and the join item at the end of the strip.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderHallActivityTest {

    private final Application mApp = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void backend() {
        AppHost.backend();
    }

    @Before
    @After
    public void reset() {
        AppHost.closeAll();
        GlobalDataManager.getInstance().setCityInfo(new CityInfo(0, "", 0, ""));
    }

    /** Opens the hall from the home menu, home having placed the device in Shenzhen (no location permission). */
    static OrderHallActivity openFromHome(Application app) {
        HomeActivity.start(app);
        HomeActivity home = (HomeActivity) AppHost.next();
        shadowOf(app).getNextStartedActivity();
        AppHost.permissions(home, false);
        AppHost.tap(home.getWindow().getDecorView(), "线索大厅");
        return (OrderHallActivity) AppHost.next();
    }

    /** Taps an item of the menu strip, scrolling the strip to it first. */
    static void menu(OrderHallActivity hall, int position, String title) {
        RecyclerView menu = hall.findViewById(R.id.rv_menu_list);
        menu.scrollToPosition(position);
        AppHost.advance(100);
        AppHost.tap(menu, title);
    }

    /** The texts of the page showing. */
    static List<String> page(Activity hall, int pagerId) {
        ViewPager pager = hall.findViewById(pagerId);
        FragmentPagerAdapter<?> adapter = (FragmentPagerAdapter<?>) pager.getAdapter();
        return AppHost.texts(adapter.getItem(pager.getCurrentItem()).requireView());
    }

    private static List<String> page(OrderHallActivity hall) {
        return page(hall, R.id.vp_order_hall_pager);
    }

    @Test
    public void pagesFollowTheMenuAndTheCityPickedInTheTitleBar() {
        OrderHallActivity hall = openFromHome(mApp);
        TitleBar bar = hall.getTitleBar();
        assertEquals("深圳市", bar.getRightTitle().toString());
        ViewPager pager = hall.findViewById(R.id.vp_order_hall_pager);
        assertEquals(7, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        List<String> quotes = page(hall);
        assertTrue(quotes.toString(), quotes.contains("王女士"));
        assertFalse(quotes.contains("何先生"));

        menu(hall, 6, "优惠券线索");
        assertEquals(6, pager.getCurrentItem());
        assertTrue(page(hall).contains("冯女士"));

        AppHost.click(bar.getRightView());
        View dialog = AppHost.dialog().getWindow().getDecorView();
        AppHost.tap(dialog, "浙江省");
        AppHost.tap(dialog, "杭州市");
        AppHost.advance(200);
        assertEquals("杭州市", bar.getRightTitle().toString());
        assertFalse(page(hall).contains("冯女士"));
        menu(hall, 0, "报价线索");
        assertTrue(page(hall).contains("何先生"));
        assertFalse(page(hall).contains("王女士"));
        // the hall's city is its own: home keeps Shenzhen
        assertEquals(440300, GlobalDataManager.getInstance().getCityInfo().getCityCode());
    }

    @Test
    public void rowsOpenTheActivityClueAndTheLastItemTheJoinPage() {
        OrderHallActivity hall = openFromHome(mApp);
        menu(hall, 4, "活动线索");
        AppHost.tap(hall.findViewById(R.id.vp_order_hall_pager), "国庆装修节 全屋8折");
        Intent intent = shadowOf(mApp).getNextStartedActivity();
        assertEquals(ActivityCustomerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(7, intent.getIntExtra("activity-id", 0));

        // the join page needs a signed-in user
        AppHost.login("13914000013");
        menu(hall, 7, "入驻获客");
        Activity join = AppHost.next();
        assertTrue(join instanceof InPlatformActivity);
    }
}
