package vip.decorate.guest.module.mine.wallet.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import vip.decorate.guest.AppHost;
import vip.decorate.guest.R;

/**
 * With cash earned in the task hall, 提现 shows the balance and the threshold; the whole
 * balance is asked for, WeChat must be bound first (the sign-in stand-in), more than the balance
 * is refused, and the application leads to its status page.
 */
@RunWith(RobolectricTestRunner.class)
public class BalanceWithdrawalActivityTest {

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
    public void withdrawsTheBalanceToWeChat() {
        AppHost.login("13918000003");
        AppHost.share(7, 6, 1);
        MyWalletActivity wallet = AppHost.launch(MyWalletActivity.class);
        assertEquals("现金余额\n￥1.0", MyWalletActivityTest.text(wallet, R.id.tv_balance));
        AppHost.click(wallet, R.id.bt_operation);
        BalanceWithdrawalActivity form = (BalanceWithdrawalActivity) AppHost.next();

        assertEquals("余额1.00", MyWalletActivityTest.text(form, R.id.tv_balance_money));
        assertEquals("(满1元可提现)", MyWalletActivityTest.text(form, R.id.tv_limit));
        assertEquals("绑定微信", MyWalletActivityTest.text(form, R.id.tv_bind_account));
        assertFalse(form.findViewById(R.id.bt_confirm).isEnabled());
        AppHost.click(form, R.id.tv_all);
        assertEquals("1.00", MyWalletActivityTest.text(form, R.id.et_money));
        assertTrue(form.findViewById(R.id.bt_confirm).isEnabled());

        AppHost.click(form, R.id.bt_confirm);
        assertEquals("请选绑定微信后提现", ShadowToast.getTextOfLatestToast());
        AppHost.click(form, R.id.tv_bind_account);
        assertTrue(MyWalletActivityTest.text(form, R.id.tv_wechat_account).startsWith("微信用户"));

        ((TextView) form.findViewById(R.id.et_money)).setText("5.00");
        AppHost.click(form, R.id.bt_confirm);
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        assertNull(AppHost.nextScreen());

        AppHost.click(form, R.id.tv_all);
        AppHost.click(form, R.id.bt_confirm);
        AppHost.waitUntil(form::isFinishing);
        assertTrue(AppHost.next() instanceof TiXianResultActivity);
    }
}
