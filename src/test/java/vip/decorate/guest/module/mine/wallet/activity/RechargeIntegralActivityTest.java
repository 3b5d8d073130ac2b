package vip.decorate.guest.module.mine.wallet.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import vip.decorate.guest.AppHost;
import vip.decorate.guest.R;

/**
 * 充值 lists the points plans; paying needs the agreement ticked, an order for the chosen
 * plan goes to the payment client (WeChat is absent, Alipay answers cancelled), and an answer of
 * paid is checked against the backend's order, which stays unpaid: no points are added.
 */
@RunWith(RobolectricTestRunner.class)
public class RechargeIntegralActivityTest {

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
    public void ordersAPlanAndChecksThePayment() throws InterruptedException {
        AppHost.login("13918000005");
        MyWalletActivity wallet = AppHost.launch(MyWalletActivity.class);
        AppHost.click(wallet, R.id.tv_integral_title);
        AppHost.click(wallet, R.id.bt_operation);
        RechargeIntegralActivity recharge = (RechargeIntegralActivity) AppHost.next();
        assertEquals("20", MyWalletActivityTest.text(recharge, R.id.tv_integral));
        RecyclerView plans = recharge.findViewById(R.id.rv_combo_list);
        assertTrue(AppHost.texts(plans).containsAll(Arrays.asList("100积分", "550积分", "1200积分")));

        AppHost.click(recharge, R.id.tv_ali_pay);
        assertEquals("请阅读并同意《支付协议》", ShadowToast.getTextOfLatestToast());
        AppHost.click(recharge, R.id.cb_protocol_box);
        AppHost.click(recharge, R.id.tv_wx_pay);
        AppHost.waitUntil(() -> "未安装微信".equals(ShadowToast.getTextOfLatestToast()));
        AppHost.click(recharge, R.id.tv_ali_pay);
        AppHost.waitUntil(() -> "支付取消".equals(ShadowToast.getTextOfLatestToast()));

        AppHost.click(plans.getChildAt(1));
        PayTask.setTestResultStatus("9000");
        try {
            AppHost.click(recharge, R.id.tv_ali_pay);
            // the order is checked 2 s after the payment client answers
            Thread.sleep(3000);
            AppHost.settle();
        } finally {
            PayTask.setTestResultStatus(null);
        }
        assertNotEquals("积分充值成功~", ShadowToast.getTextOfLatestToast());
        assertEquals("20", MyWalletActivityTest.text(recharge, R.id.tv_integral));
    }
}
