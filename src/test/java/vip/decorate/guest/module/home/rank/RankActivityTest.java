/*
 * Exercises the leaderboard screen across its four tabs: works ranking, provider ranking, my data
 * and boss data. Tests build their data on the test backend through the AppHost and MyWorksHost
 * helpers and the API calls, then open the screen on a tab index. Rows are found by scrolling
 * lists until the wanted text is laid out. Each click is checked as a "class:id" pair of the
 * screen it asks to start. Screens are closed after every test; the signed-in user is whoever the
 * test last set up.
 */
package vip.decorate.guest.module.home.rank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bless.base.FragmentPagerAdapter;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;
import com.hjq.http.EasyHttp;
import com.hjq.http.lifecycle.ApplicationLifecycle;
import com.hjq.http.model.ResponseClass;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import vip.decorate.guest.AppHost;
import vip.decorate.guest.R;
import vip.decorate.guest.module.home.detail.CaseDetailActivity;
import vip.decorate.guest.module.home.rank.activity.RankActivity;
import vip.decorate.guest.module.mine.home.activity.CompanyHomeActivity;
import vip.decorate.guest.module.mine.home.activity.PersonalHomeActivity;
import vip.decorate.guest.module.mine.main.bean.UserInfoBean;
import vip.decorate.guest.manager.StorageManager;
import vip.decorate.guest.module.mine.in.activity.InPlatformActivity;
import vip.decorate.guest.module.mine.in.api.InExperienceVersionApi;
import vip.decorate.guest.module.mine.main.api.GetUserInfoApi;
import vip.decorate.guest.module.mine.main.api.ModifyUserInfoApi;
import vip.decorate.guest.module.mine.works.MyWorksHost;
import vip.decorate.guest.http.model.HttpData;
import vip.decorate.guest.module.secret.main.activity.SecretTextDetailActivity;

/**
 * The leaderboards (RankActivity): works and provider rankings with the screens their rows open,
 * my data and boss data with the team's totals, charts and the staff ranking's sort buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class RankActivityTest {

    /**
     * The extra key under which both the company and the personal home screens receive the
     * provider's id.
     */
    private static final String HOME = "company-provider-id";

    @BeforeClass
    public static void backend() {
        AppHost.backend();
    }

    @After
    public void closeAll() {
        AppHost.closeAll();
    }

    /** Opens the leaderboards on a tab as the home menu and the 我的 page do */
    private static RankActivity open(int tab) {
        // The tab index goes under "fragment-Index". The tests use 0 for the works ranking and 1
        // for the provider ranking. My data and boss data sit at pager pages 2 and 3.
        return AppHost.launch(RankActivity.class, new Intent(RuntimeEnvironment.getApplication(), RankActivity.class)
                .putExtra("fragment-Index", tab));
    }

    /** The page showing now */
    private static View page(RankActivity rank) {
        ViewPager pager = rank.findViewById(R.id.vp_rank_pager);
        // Reads the fragment the adapter holds at the pager's current index, so the result changes
        // whenever a tab tap moves the pager.
        return ((FragmentPagerAdapter<?>) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
    }

    /** The row of a list that shows this text, scrolled into sight */
    private static View row(RecyclerView list, String text) {
        // A list only has children for rows laid out on screen, so each position is scrolled to,
        // and time advanced, before the children are scanned.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            AppHost.advance(50);
            for (int c = 0; c < list.getChildCount(); c++) {
                if (AppHost.texts(list.getChildAt(c)).contains(text)) {
                    return list.getChildAt(c);
                }
            }
        }
        // Reached only after every position was tried. The test then fails with the text it looked
        // for.
        throw new AssertionError("no row " + text);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The screen the app asked to start last, with the id it hands on under this key */
    private static String next(String key) {
        Intent intent = AppHost.nextScreen();
        // A missing extra shows as -1. One assertEquals thus checks both the target screen and the
        // id, for example "…CaseDetailActivity:6".
        return intent.getComponent().getClassName() + ":" + intent.getIntExtra(key, -1);
    }

    /** A company provider with two published works and an employee; the employee shares twice, the boss once */
    private static void team(String boss, String staff) {
        AppHost.provider(boss, true);
        // substring(7) keeps the last four digits, so "13919000030" gives the title "案例0030". Each
        // team's works are therefore distinct.
        MyWorksHost.imageCase("案例" + boss.substring(7));
        MyWorksHost.strategy("攻略" + boss.substring(7));
        // One share here and two after the employee is added make the team total of 3 that the
        // data tests expect.
        AppHost.share(6, 3, 0);
        MyWorksHost.employee(staff, boss);
        AppHost.share(6, 3, 0);
        AppHost.share(7, 6, 0);
        // Signs back in as the boss, so the data tabs are viewed by the company's owner.
        AppHost.login(boss);
    }

    @Test
    public void worksRankingCardsOpenTheWorkTheProviderAndShare() {
        AppHost.login("13919000001");
        RankActivity rank = open(0);
        RecyclerView list = page(rank).findViewById(R.id.rv_rank_list);
        View first = list.getChildAt(0);
        // The first row of the works ranking carries the sort badge.
        assertEquals(View.VISIBLE, first.findViewById(R.id.iv_sort).getVisibility());
        View card = row(list, "南山120㎡现代简约三居");
        assertEquals("【案例】", text(card, R.id.tv_type));
        assertEquals("家装课堂官方", text(card, R.id.tv_name));
        // Read before sharing, in the form "N 次\n分享量". The count is the number before the first
        // space.
        String shares = text(card, R.id.share_number_view);
        AppHost.click(card);
        assertEquals(CaseDetailActivity.class.getName() + ":6", next(CaseDetailActivity.INTENT_KEY_CASE_ID));
        AppHost.click(card.findViewById(R.id.tv_name));
        assertEquals(CompanyHomeActivity.class.getName() + ":1", next(HOME));

        AppHost.click(card.findViewById(R.id.bt_share));
        ((SmartRefreshLayout) page(rank).findViewById(R.id.rl_rank_refresh)).autoRefresh();
        AppHost.advance(1500);
        int before = Integer.parseInt(shares.substring(0, shares.indexOf(' ')));
        // For example, a count of 5 read earlier must now read "6 次\n分享量". The row is looked up
        // again, since the reload rebuilt the list's children.
        assertEquals((before + 1) + " 次\n分享量", text(row(list, "南山120㎡现代简约三居"), R.id.share_number_view));

        View strategy = row(list, "小户型收纳的10个技巧");
        assertEquals("【攻略】", text(strategy, R.id.tv_type));
        AppHost.click(strategy);
        // A strategy row opens the secret-text detail with its secret_id, here 1.
        assertEquals(SecretTextDetailActivity.class.getName() + ":1", next("secret_id"));
    }

    @Test
    public void providerRankingShowsTotalsAndOpensTheProvidersHome() throws Exception {
        AppHost.login("13919000002");
        AppHost.call(new ModifyUserInfoApi().setNickName("榜上装修工作室"));
        AppHost.call(new InExperienceVersionApi().setType(1).setComboId(3));
        AppHost.share(6, 3, 0);
        AppHost.share(7, 6, 0);
        // Asks the API directly for the user's info, to learn the provider id the home screen
        // should receive.
        int facId = EasyHttp.get(ApplicationLifecycle.getInstance()).api(new GetUserInfoApi())
                .execute(new ResponseClass<HttpData<UserInfoBean>>() {}).getData().getFacInfo().getId();
        RankActivity rank = open(1);
        RecyclerView list = page(rank).findViewById(R.id.rv_rank_list);
        // The top row shows no serial text; its place is marked by a background instead.
        assertEquals("", text(list.getChildAt(0), R.id.tv_serial));
        assertNotNull(list.getChildAt(0).findViewById(R.id.tv_serial).getBackground());
        View card = row(list, "榜上装修工作室");
        // The user made two shares above and published no works, hence 2 shares and 0 works.
        assertEquals(Arrays.asList("0 人\n获客总数", "2 次\n分享总量", "0 个\n作品总量"), Arrays.asList(text(card, R.id.tv_guest_number),
                text(card, R.id.tv_share_number), text(card, R.id.tv_works_number)));
        AppHost.click(card);
        assertEquals(PersonalHomeActivity.class.getName() + ":" + facId, next(HOME));
    }

    @Test
    public void myDataShowsTheTeamsTotalsChartsAndStaffRanking() {
        team("13919000030", "13919000031");
        RankActivity rank = open(0);
        AppHost.tap(rank.findViewById(R.id.mi_rank_tab), "我的数据");
        View page = page(rank);
        assertEquals("3 次\n分享量", text(page, R.id.tv_share_number));
        PieChart pie = page.findViewById(R.id.pc_contact_channel);
        assertEquals(View.VISIBLE, pie.getVisibility());
        List<PieEntry> slices = pie.getData().getDataSet().getEntries();
        assertEquals(Arrays.asList("案例", "攻略"), Arrays.asList(slices.get(0).getLabel(), slices.get(1).getLabel()));
        // The customer-source bar chart's first data set holds 8 entries.
        assertEquals(8, ((BarChart) page.findViewById(R.id.pc_customer_source)).getData().getDataSets().get(0).getEntries().size());

        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_personnel_rank_layout).getVisibility());
        RecyclerView staff = page.findViewById(R.id.rv_employees_view);
        // Sorting by shares puts the employee first, with two shares against the boss's one.
        AppHost.click(page.findViewById(R.id.bt_sort_share));
        assertEquals("王五", text(staff.getChildAt(0), R.id.tv_name));
        AppHost.click(page.findViewById(R.id.bt_sort_works));
        // Sorting by works puts the boss first, since the team's works were published as the boss.
        // The button pressed last shows as selected.
        assertEquals("用户0030", text(staff.getChildAt(0), R.id.tv_name));
        assertTrue(page.findViewById(R.id.bt_sort_works).isSelected());
    }

    @Test
    public void bossDataShowsTheTeamsTotalsAndStaffRanking() {
        team("13919000040", "13919000041");
        RankActivity rank = open(0);
        AppHost.tap(rank.findViewById(R.id.mi_rank_tab), "BOSS数据");
        View page = page(rank);
        assertEquals(3, ((ViewPager) rank.findViewById(R.id.vp_rank_pager)).getCurrentItem());
        assertEquals("3 次\n分享量", text(page, R.id.tv_share_number));
        RecyclerView staff = page.findViewById(R.id.rv_employees_view);
        AppHost.click(page.findViewById(R.id.bt_sort_share));
        // A staff row's first three texts are the name, the department and the rank label.
        assertEquals(Arrays.asList("王五", "设计部", "排名1"), AppHost.texts(staff.getChildAt(0)).subList(0, 3));
        AppHost.click(page.findViewById(R.id.bt_sort_works));
        assertEquals("用户0040", text(staff.getChildAt(0), R.id.tv_name));
    }

    /** 我的数据 asks to sign in first; BOSS数据 opens only for a company's owner, others are told why */
    @Test
    public void myDataNeedsSignInAndBossDataACompanysOwner() throws Exception {
        AppHost.phone("13919000050");
        RankActivity rank = open(0);
        ViewPager pager = rank.findViewById(R.id.vp_rank_pager);
        View tabs = rank.findViewById(R.id.mi_rank_tab);
        AppHost.tap(tabs, "我的数据");
        // The tap leads to sign-in. Until the user info is stored, the pager stays on the works
        // ranking, page 0.
        AppHost.waitUntil(() -> StorageManager.getInstance().getUserInfo() != null);
        assertEquals(0, pager.getCurrentItem());
        AppHost.tap(tabs, "商家排行");
        AppHost.tap(tabs, "我的数据");
        // Once signed in, my data opens on page 2.
        assertEquals(2, pager.getCurrentItem());
        // Without a company, the staff ranking is hidden.
        assertEquals(View.GONE, page(rank).findViewById(R.id.ll_personnel_rank_layout).getVisibility());

        AppHost.tap(tabs, "BOSS数据");
        // The refusal dialog's join button opens the join screen.
        AppHost.tap(AppHost.dialog().getWindow().getDecorView(), "立即入驻");
        assertEquals(InPlatformActivity.class.getName(), AppHost.nextScreen().getComponent().getClassName());

        AppHost.call(new InExperienceVersionApi().setType(1).setComboId(3));
        // Stores fresh user info, so the screen sees the trial plan just joined.
        StorageManager.getInstance().saveUserInfo(EasyHttp.get(ApplicationLifecycle.getInstance()).api(new GetUserInfoApi())
                .execute(new ResponseClass<HttpData<UserInfoBean>>() {}).getData());
        // Each boss-data attempt follows a tap on my data, so the pager is on page 2 when the
        // refused tap comes.
        AppHost.tap(tabs, "我的数据");
        AppHost.tap(tabs, "BOSS数据");
        // Now on a plan, the refusal offers the upgrade instead of joining.
        assertTrue(AppHost.texts(AppHost.dialog().getWindow().getDecorView()).contains("升级服务商"));

        AppHost.provider("13919000051", false);
        MyWorksHost.employee("13919000052", "13919000051");
        AppHost.tap(tabs, "我的数据");
        AppHost.tap(tabs, "BOSS数据");
        // With a provider and its employee set up, the tap is refused for lack of permission, and
        // the pager stays on my data.
        assertTrue(AppHost.texts(AppHost.dialog().getWindow().getDecorView()).contains("您没有查看该数据的权限"));
        assertEquals(2, pager.getCurrentItem());
    }
}
