/*
 * Drives the 我的 tab of the home screen for signed-out, guest and provider accounts. Each account
 * is set up with its own phone before mine() opens home and taps the tab. Navigation is checked
 * through started(), which polls AppHost.nextScreen until a screen has been requested, because
 * many entries wait for a server reply first. shown() instead waits for a dialog and asserts that
 * no screen started alongside it. Channel rows are found by title, and masked() reads each row's
 * mask icon to tell whether the account may use that channel.
 */
package vip.decorate.guest.module.mine.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.badgeview.BGABadgeable;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import vip.decorate.guest.AppHost;
import vip.decorate.guest.R;
import vip.decorate.guest.index.activity.HomeActivity;
import vip.decorate.guest.manager.StorageManager;
import vip.decorate.guest.module.home.rank.activity.RankActivity;
import vip.decorate.guest.module.home.taskHall.activity.TaskHallActivity;
import vip.decorate.guest.module.mine.auth.activity.AuthOptionsActivity;
import vip.decorate.guest.module.mine.auth.activity.AuthResultActivity;
import vip.decorate.guest.module.mine.home.activity.CompanyHomeActivity;
import vip.decorate.guest.module.mine.in.activity.CompanyStorePerfectActivity;
import vip.decorate.guest.module.mine.in.activity.InPlatformActivity;
import vip.decorate.guest.module.mine.main.activity.JoinUsActivity;
import vip.decorate.guest.module.mine.main.activity.ModifyUserInfoActivity;
import vip.decorate.guest.module.mine.message.MessagesActivity;
import vip.decorate.guest.module.mine.setting.SettingActivity;
import vip.decorate.guest.module.mine.statistics.activity.ShareStatisticsActivity;
import vip.decorate.guest.module.mine.wallet.activity.MyWalletActivity;
import vip.decorate.guest.module.mine.works.activity.MyWorksActivity;
import vip.decorate.guest.module.publish.activity.PublishCaseActivity;
import vip.decorate.guest.module.publish.activity.PublishStrategyActivity;

/**
 * The 我的 tab: the signed-out page and its sign-in, a guest's and a provider's header, counters, channels and
 * unread dots; where each entry leads; the promo images share or ask to join; a channel row
 * publishes when the plan grants it.
 */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    /**
     * The application context, used to start home the way the splash page does.
     */
    private final Application mApp = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void backend() {
        AppHost.backend();
    }

    /** Opens home as the splash page does and taps its 我的 tab. */
    private HomeActivity mine() {
        HomeActivity.start(mApp);
        HomeActivity home = (HomeActivity) AppHost.next();
        // The tab bar's first child holds the tab buttons, and the one at index 4 (the fifth) is
        // 我的.
        AppHost.click(((ViewGroup) ((ViewGroup) home.findViewById(R.id.v_tab)).getChildAt(0)).getChildAt(4));
        // Lets pending work run before the page is read, so the header and lists reflect the
        // replies it asked for.
        AppHost.settle();
        return home;
    }

    /** The screen the app asks for next, once the replies it waits for have come */
    private static Intent started() {
        // A one-slot array holds the intent, because the lambda below can only capture effectively
        // final locals but must keep what it found.
        Intent[] next = new Intent[1];
        // The short-circuit stops calling nextScreen once an intent is stored, so a later poll
        // cannot replace it.
        AppHost.waitUntil(() -> next[0] != null || (next[0] = AppHost.nextScreen()) != null);
        return next[0];
    }

    private static String nextScreen() {
        // Compares by class name, since the started intent only names its component.
        return started().getComponent().getClassName();
    }

    /** The dialog the app shows next (and no screen) */
    private static Dialog shown() {
        AppHost.waitUntil(() -> AppHost.dialog() != null);
        // A dialog must come without a started screen; any screen requested along with it fails
        // here.
        assertNull(AppHost.nextScreen());
        return AppHost.dialog();
    }

    /** The row of the channel list that shows this title */
    private static View channel(HomeActivity home, String title) {
        // AppHost.item finds the row in the channel list whose text matches the title.
        return AppHost.item(home.findViewById(R.id.rv_guest_channel_view), title);
    }

    private static boolean masked(HomeActivity home, String title) {
        // A visible mask over the icon marks the channel as locked for the current account.
        return channel(home, title).findViewById(R.id.iv_icon_mask).getVisibility() == View.VISIBLE;
    }

    private static String text(HomeActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    @Test
    public void signedOutShowsTheDefaultPage() {
        HomeActivity home = mine();
        assertEquals("未登录", text(home, R.id.tv_user_name));
        assertEquals(View.VISIBLE, home.findViewById(R.id.iv_go_in).getVisibility());
        // Signed out, the list still holds all six channels, and the loop below requires each one
        // to be masked.
        assertEquals(6, ((RecyclerView) home.findViewById(R.id.rv_guest_channel_view)).getAdapter().getItemCount());
        for (String title : new String[]{"案例获客", "视频获客功能", "活动获客", "团装获客", "优惠券获客", "攻略获客"}) {
            assertTrue(title, masked(home, title));
        }
        // tapping 未登录 signs in through the one-tap flow
        AppHost.phone("13916000017");
        AppHost.click(home, R.id.tv_user_name);
        AppHost.waitUntil(() -> StorageManager.getInstance().isLogin());
    }

    @Test
    public void aGuestSeesTheProfileAndUnreadDots() throws InterruptedException {
        AppHost.login("13916000010");
        HomeActivity home = mine();
        // A guest's default name is "用户" plus the last four digits of the phone, here "0010".
        assertEquals("用户0010", text(home, R.id.tv_user_name));
        // Checked as not visible rather than as one specific state, so both GONE and INVISIBLE
        // pass.
        assertTrue(home.findViewById(R.id.iv_auth_type).getVisibility() != View.VISIBLE);
        assertEquals(View.GONE, home.findViewById(R.id.tv_validity_date).getVisibility());
        assertTrue(masked(home, "案例获客"));
        // a new user's welcome message and welcome points light both dots, once home asks for the
        // unread counts two seconds after it opens
        Thread.sleep(2000);
        // Both badges must show in the same poll: the message badge sits on ib_msg and the points
        // badge on the wallet entry.
        AppHost.waitUntil(() -> ((BGABadgeable) home.findViewById(R.id.ib_msg)).isShowBadge()
                && ((BGABadgeable) home.findViewById(R.id.tv_me_wallet)).isShowBadge());
    }

    @Test
    public void aProviderSeesItsStoreValidityAuthAndChannels() {
        AppHost.provider("13916000011", true);
        HomeActivity home = mine();
        // A provider's header shows its store name, here "店铺" plus the last four digits of the
        // phone.
        assertEquals("店铺0011", text(home, R.id.tv_user_name));
        assertEquals(View.VISIBLE, home.findViewById(R.id.iv_auth_type).getVisibility());
        // The validity line carries a date in yyyy-MM-dd form after "有效期：".
        assertTrue(text(home, R.id.tv_validity_date).matches("有效期：\\d{4}-\\d{2}-\\d{2}"));
        // For a provider the video row is titled 视频获客, not the signed-out 视频获客功能; this plan leaves
        // it masked while opening the case channel.
        assertTrue(masked(home, "视频获客"));
        assertTrue(!masked(home, "案例获客"));
    }

    @Test
    public void eachEntryLeadsToItsScreen() {
        AppHost.login("13916000012");
        HomeActivity home = mine();
        // The ids and screens are paired by index, so both arrays must keep the same length and
        // order; the statistical layout and the rank entry both open RankActivity.
        int[] ids = {R.id.ib_join_us, R.id.ib_msg, R.id.ib_setting, R.id.iv_avatar, R.id.tv_me_wallet, R.id.tv_me_work,
                R.id.tv_go_task, R.id.tv_guest_rank, R.id.ll_statistical_layout, R.id.tv_go_share_statistical,
                R.id.iv_go_in, R.id.tv_auth};
        Class<?>[] screens = {JoinUsActivity.class, MessagesActivity.class, SettingActivity.class, ModifyUserInfoActivity.class,
                MyWalletActivity.class, MyWorksActivity.class, TaskHallActivity.class, RankActivity.class, RankActivity.class,
                ShareStatisticsActivity.class, InPlatformActivity.class, AuthOptionsActivity.class};
        // Each click must start exactly its paired screen, otherwise the class name read by
        // nextScreen differs.
        for (int i = 0; i < ids.length; i++) {
            AppHost.click(home, ids[i]);
            assertEquals(screens[i].getName(), nextScreen());
        }
        // a guest's store setting asks to join first
        AppHost.click(home, R.id.tv_store_setting);
        // The join prompt's button is found and tapped by its 立即入驻 label.
        AppHost.tap(shown().getWindow().getDecorView(), "立即入驻");
        assertEquals(InPlatformActivity.class.getName(), nextScreen());

        // After switching to a provider, the same entries lead elsewhere: authentication opens its
        // result, store setting opens the company form, and the home page entry opens the
        // provider's page.
        AppHost.provider("13916000013", true);
        home = mine();
        AppHost.click(home, R.id.tv_auth);
        assertEquals(AuthResultActivity.class.getName(), nextScreen());
        AppHost.click(home, R.id.tv_store_setting);
        assertEquals(CompanyStorePerfectActivity.class.getName(), nextScreen());
        AppHost.click(home, R.id.tv_mine_home_page);
        Intent page = started();
        assertEquals(CompanyHomeActivity.class.getName(), page.getComponent().getClassName());
        // The page receives the signed-in user's fac_id as its "company-provider-id" extra; 0 is
        // only the default used when the extra is missing.
        assertEquals(StorageManager.getInstance().getUserInfo().getFac_id(), page.getIntExtra("company-provider-id", 0));
    }

    @Test
    public void promoImagesShareForProvidersAndAskGuestsToJoin() {
        AppHost.login("13916000014");
        HomeActivity home = mine();
        AppHost.click(home, R.id.iv_guest_offer);
        assertEquals(InPlatformActivity.class.getName(), nextScreen());
        // A guest is sent to join without any share URL being requested.
        assertTrue(AppHost.sent("api/share/getShareUrl").isEmpty());

        AppHost.provider("13916000015", false);
        home = mine();
        AppHost.click(home, R.id.iv_guest_offer);
        // Each promo tap records one share, so waiting for counts 1 and then 2 makes sure both
        // taps finished before the URLs are read.
        AppHost.waitUntil(() -> AppHost.sent("api/common/shareWorksRecord").size() == 1);
        AppHost.click(home, R.id.iv_guest_design);
        AppHost.waitUntil(() -> AppHost.sent("api/common/shareWorksRecord").size() == 2);
        List<String> asked = AppHost.sent("api/share/getShareUrl");
        // The share URLs come in tap order: the offer image asks with task_type=2 and the design
        // image with task_type=1.
        assertTrue(asked.get(0), asked.get(0).contains("task_type=2"));
        assertTrue(asked.get(1), asked.get(1).contains("task_type=1"));
    }

    @Test
    public void aChannelRowPublishesWhenThePlanGrantsIt() {
        AppHost.provider("13916000016", true);
        HomeActivity home = mine();
        // The publish button sits inside each channel row and opens the publish screen that
        // matches the row.
        AppHost.click(channel(home, "案例获客").findViewById(R.id.rl_publish_view));
        assertEquals(PublishCaseActivity.class.getName(), nextScreen());
        AppHost.click(channel(home, "攻略获客").findViewById(R.id.rl_publish_view));
        assertEquals(PublishStrategyActivity.class.getName(), nextScreen());

        // the trial plan has no videos: the person is offered the upgrade
        AppHost.click(channel(home, "视频获客").findViewById(R.id.rl_publish_view));
        // The locked video row shows an upgrade prompt instead of a publish screen, and its 立即升级
        // button leads to the join screen.
        AppHost.tap(shown().getWindow().getDecorView(), "立即升级");
        assertEquals(InPlatformActivity.class.getName(), nextScreen());
    }
}
