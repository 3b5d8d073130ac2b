package vip.decorate.guest.module.mine.wallet.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.bingoogolapple.badgeview.BGABadgeTextView;
import vip.decorate.guest.AppHost;
import vip.decorate.guest.R;
import vip.decorate.guest.index.activity.HomeActivity;
import vip.decorate.guest.utils.BadgeUtils;

/**
 * From 我的 the wallet opens on the cash tab; the points tab shows the welcome points and
 * loses its red dot when selected; the detail row, 充值 and 提现 lead to their screens.
 */
@RunWith(RobolectricTestRunner.class)
public class MyWalletActivityTest {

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
    public void showsBothBalancesAndLeadsOn() {
        AppHost.login("13918000001");
        HomeActivity.start(RuntimeEnvironment.getApplication());
        HomeActivity home = (HomeActivity) AppHost.next();
        // the home screen polls the red dots: the welcome points are new income
        AppHost.waitUntil(() -> {
            int[] count = {0};
            BadgeUtils.getTotalBadgeNumber(196610, result -> count[0] = result);
            return count[0] > 0;
        });
        AppHost.tap(home.findViewById(R.id.v_tab), "我的");
        AppHost.click(home, R.id.tv_me_wallet);
        MyWalletActivity wallet = (MyWalletActivity) AppHost.next();

        assertEquals("现金余额\n￥0.0", text(wallet, R.id.tv_balance));
        assertEquals("提现", text(wallet, R.id.bt_operation));
        BGABadgeTextView points = wallet.findViewById(R.id.tv_integral_title);
        assertTrue(points.isShowBadge());

        AppHost.click(points);
        assertFalse(points.isShowBadge());
        assertEquals("可用积分\n20", text(wallet, R.id.tv_balance));
        assertEquals("今日收益(积分)\n+20", text(wallet, R.id.tv_today_earnings));
        assertEquals("充值", text(wallet, R.id.bt_operation));

        AppHost.click(wallet, R.id.ll_detail_layout);
        EarningListActivity detail = (EarningListActivity) AppHost.next();
        assertTrue(text(detail, R.id.tv_total).startsWith("积分收益：20"));
        AppHost.click(wallet, R.id.bt_operation);
        assertTrue(AppHost.next() instanceof RechargeIntegralActivity);

        // no withdrawal yet: 提现 opens the withdrawal form
        AppHost.click(wallet, R.id.tv_money_title);
        AppHost.click(wallet, R.id.bt_operation);
        assertTrue(AppHost.next() instanceof BalanceWithdrawalActivity);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
