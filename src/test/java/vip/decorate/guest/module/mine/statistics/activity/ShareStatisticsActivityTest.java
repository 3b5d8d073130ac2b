package vip.decorate.guest.module.mine.statistics.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bless.base.FragmentPagerAdapter;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import vip.decorate.guest.AppHost;
import vip.decorate.guest.R;
import vip.decorate.guest.index.activity.HomeActivity;
import vip.decorate.guest.module.mine.wallet.activity.BalanceWithdrawalActivity;

/**
 * 查看更多 on 我的 opens the share statistics on its points tab; a user who shared an
 * activity of a cash task sees the cash earned by category, the cash tab's 活动 list shows the
 * activity with its money, and its row opens the visitors who opened the shared link. Only the
 * cash tab offers 提现. A user who is no provider is asked to join before publishing from an
 * empty list.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareStatisticsActivityTest {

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
    public void showsEarningsByCategoryAndTheVisitors() throws Exception {
        AppHost.login("13918000006");
        String link = AppHost.share(7, 6, 1);
        new OkHttpClient().newCall(new Request.Builder().url(link).build()).execute().close();

        HomeActivity.start(RuntimeEnvironment.getApplication());
        HomeActivity home = (HomeActivity) AppHost.next();
        AppHost.tap(home.findViewById(R.id.v_tab), "我的");
        AppHost.click(home, R.id.tv_go_share_statistical);
        ShareStatisticsActivity statistics = (ShareStatisticsActivity) AppHost.next();
        ViewPager pager = statistics.findViewById(R.id.vp_statistics_pager);
        assertEquals(0, pager.getCurrentItem());
        assertEquals(Arrays.asList("案例：0.0", "视频：0.0", "活动：0.0", "团装：0.0"), legends(page(pager, 0)));
        assertEquals(View.GONE, page(pager, 0).findViewById(R.id.bt_tixian).getVisibility());

        AppHost.tap(statistics.findViewById(R.id.mi_statistics_tab), "现金统计");
        View cash = page(pager, 1);
        assertEquals(Arrays.asList("案例：0.0", "视频：0.0", "活动：1.0", "团装：0.0"), legends(cash));
        AppHost.tap(cash.findViewById(R.id.mi_product_tab), "活动");
        AppHost.advance(1000);
        ViewPager products = cash.findViewById(R.id.vp_works_pager);
        RecyclerView rows = page(products, 2).findViewById(R.id.rv_products_list);
        assertTrue(AppHost.texts(rows).containsAll(Arrays.asList("分享1次", "1.00￥\n共计金额")));

        AppHost.click(rows.getChildAt(0));
        StatisticCustomerActivity visitors = (StatisticCustomerActivity) AppHost.next();
        AppHost.advance(1000);
        assertTrue(AppHost.texts(visitors.findViewById(R.id.rv_customer_list)).containsAll(
                Arrays.asList("访客127.0.0.*", "1.00")));

        AppHost.click(cash.findViewById(R.id.bt_tixian));
        assertTrue(AppHost.next() instanceof BalanceWithdrawalActivity);
    }

    @Test
    public void aPlainUsersPublishAsksToJoinFirst() {
        AppHost.login("13918000016");
        ShareStatisticsActivity statistics = AppHost.launch(ShareStatisticsActivity.class);
        View points = page(statistics.findViewById(R.id.vp_statistics_pager), 0);
        AppHost.advance(1000);
        AppHost.tap(page(points.findViewById(R.id.vp_works_pager), 0), "去发布");
        AppHost.waitUntil(() -> AppHost.dialog() != null);
        assertTrue(AppHost.texts(AppHost.dialog().getWindow().getDecorView()).contains("入驻服务商"));
        assertNull(AppHost.nextScreen());
    }

    private static View page(ViewPager pager, int index) {
        AppHost.settle();
        Fragment fragment = ((FragmentPagerAdapter<?>) pager.getAdapter()).getItem(index);
        return fragment.getView();
    }

    private static List<String> legends(View page) {
        return AppHost.texts(page.findViewById(R.id.rv_Legend_view));
    }
}
