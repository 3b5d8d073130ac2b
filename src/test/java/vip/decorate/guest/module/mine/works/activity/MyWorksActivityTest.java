package vip.decorate.guest.module.mine.works.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import vip.decorate.guest.AppHost;
import vip.decorate.guest.R;
import vip.decorate.guest.manager.GlobalDataManager;
import vip.decorate.guest.module.mine.works.MyWorksHost;
import vip.decorate.guest.module.publish.activity.PublishFinishActivity;

/**
 * My works has a tab per works type; opened from 我的 it shows the first tab, opened from a
 * publish result it shows the tab of the work just published (an image case: 图片), and a tab
 * title switches the page. In app store review the video tab is left out, and a works type still
 * opens its own tab.
 */
@RunWith(RobolectricTestRunner.class)
public class MyWorksActivityTest {

    @BeforeClass
    public static void backend() {
        AppHost.backend();
    }

    /** Closes the screens, so that their polls and foreground checks end with the test */
    @After
    public void closeAll() {
        AppHost.closeAll();
    }

    @Test
    public void opensOnTheTabOfTheWorksType() {
        AppHost.provider("13918000020", true);
        int id = MyWorksHost.imageCase("滨江两居室");
        MyWorksActivity fromMine = AppHost.launch(MyWorksActivity.class);
        assertEquals(Arrays.asList("视频", "图片", "活动", "团装", "优惠券", "攻略"),
                AppHost.texts(fromMine.findViewById(R.id.mi_works_tab)));
        assertEquals(0, ((ViewPager) fromMine.findViewById(R.id.vp_works_pager)).getCurrentItem());

        PublishFinishActivity.start(fromMine, 3, id);
        PublishFinishActivity finish = (PublishFinishActivity) AppHost.next();
        AppHost.click(finish, R.id.rl_info_layout);
        MyWorksActivity works = (MyWorksActivity) AppHost.next();
        ViewPager pager = works.findViewById(R.id.vp_works_pager);
        assertEquals(1, pager.getCurrentItem());
        assertTrue(AppHost.texts(MyWorksHost.page(works)).contains("滨江两居室"));

        AppHost.tap(works.findViewById(R.id.mi_works_tab), "攻略");
        assertEquals(5, pager.getCurrentItem());
    }

    @Test
    public void reviewListOpensOnTheTabOfTheWorksType() {
        GlobalDataManager.getInstance().setAppStoreReview(true);
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyWorksActivity.class).putExtra("default-select-type", 9);
            ViewPager pager = AppHost.launch(MyWorksActivity.class, intent).findViewById(R.id.vp_works_pager);
            assertEquals("优惠券", pager.getAdapter().getPageTitle(pager.getCurrentItem()));
        } finally {
            GlobalDataManager.getInstance().setAppStoreReview(false);
        }
    }
}
