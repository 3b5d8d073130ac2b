package vip.decorate.guest.module.mine.wallet.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import vip.decorate.guest.AppHost;
import vip.decorate.guest.R;

/**
 * After applying, the status page shows the amount and the WeChat account under review;
 * the review refuses a user without real-name authentication and refunds the money, and the
 * wallet's 提现 then leads to the page showing the reason and 重新提现.
 */
@RunWith(RobolectricTestRunner.class)
public class TiXianResultActivityTest {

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
    public void showsTheReviewThenTheRefusal() {
        AppHost.login("13918000004");
        AppHost.share(7, 6, 1);
        AppHost.click(AppHost.launch(MyWalletActivity.class), R.id.bt_operation);
        BalanceWithdrawalActivity form = (BalanceWithdrawalActivity) AppHost.next();
        AppHost.click(form, R.id.tv_bind_account);
        AppHost.click(form, R.id.tv_all);
        AppHost.click(form, R.id.bt_confirm);
        TiXianResultActivity status = (TiXianResultActivity) AppHost.next();

        assertEquals("￥1.00", MyWalletActivityTest.text(status, R.id.tv_money));
        assertTrue(MyWalletActivityTest.text(status, R.id.tv_wx_name).startsWith("微信用户"));
        assertEquals("提现申请正在审核中", MyWalletActivityTest.text(status, R.id.tv_des2));
        assertEquals(View.GONE, status.findViewById(R.id.bt_retry).getVisibility());

        AppHost.review();
        MyWalletActivity wallet = AppHost.launch(MyWalletActivity.class);
        assertEquals("现金余额\n￥1.0", MyWalletActivityTest.text(wallet, R.id.tv_balance));
        // the refund restores the balance but is no income
        assertEquals("累计收益(元)\n￥1.0", MyWalletActivityTest.text(wallet, R.id.tv_total_earnings));
        assertEquals("今日收益(元)\n+1.0", MyWalletActivityTest.text(wallet, R.id.tv_today_earnings));
        AppHost.click(wallet, R.id.bt_operation);
        status = (TiXianResultActivity) AppHost.next();
        assertEquals("提现申请已被驳回", MyWalletActivityTest.text(status, R.id.tv_des2));
        assertEquals("未完成实名认证，请认证后重新提现", MyWalletActivityTest.text(status, R.id.tv_time2));

        AppHost.click(status, R.id.bt_retry);
        assertTrue(status.isFinishing());
        assertTrue(AppHost.next() instanceof BalanceWithdrawalActivity);
    }
}
