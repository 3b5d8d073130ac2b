/*
 * Follows a new user from the company plan list to the payment screen and through two cashier
 * answers. The PayTask result status is changed for the second tap and reset in a finally block,
 * so a failed wait does not carry it into later tests. The agreement link is checked by invoking
 * its clickable span directly and reading the intent that Robolectric recorded.
 */
package vip.decorate.guest.module.mine.in.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import vip.decorate.guest.AppHost;
import vip.decorate.guest.R;

/**
 * Paying for a company plan: the agreement must be ticked, Alipay's cashier (the billing
 * stand-in) answers cancelled, and even an answer of paid is checked against the backend's
 * order, which stays unpaid, so the person is told the order check failed.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentActivityTest {

    @BeforeClass
    public static void backend() {
        AppHost.backend();
    }

    @After
    public void closeAll() {
        AppHost.closeAll();
    }

    @Test
    public void unpaidOrderFailsTheCheck() {
        AppHost.login("13917000003");
        InPlatformActivity join = AppHost.launch(InPlatformActivity.class);
        // Child 1 of the company list is the ￥3980.00 plan that the payment screen is expected to
        // show.
        AppHost.click(((RecyclerView) join.findViewById(R.id.rv_company_combo_list)).getChildAt(1));
        AppHost.click(join, R.id.rl_confirm_layout);
        PaymentActivity pay = (PaymentActivity) AppHost.next();
        assertTrue(AppHost.texts(pay.getWindow().getDecorView()).containsAll(
                java.util.Arrays.asList("企业入驻金额", "￥3980.00", "我已阅读并同意《使用协议》")));

        TextView protocol = pay.findViewById(R.id.tv_protocol_text);
        Spanned text = (Spanned) protocol.getText();
        // Invokes the first clickable span of the agreement text, and the intent it starts carries
        // the agreement page in its "url" extra, ending with type=enter_fac_agree.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(protocol);
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(web.getStringExtra("url").endsWith("type=enter_fac_agree"));

        AppHost.click(pay, R.id.rl_confirm_layout);
        // Confirming before the box is ticked only shows this toast and starts no payment.
        assertEquals("请阅读并同意协议", ShadowToast.getTextOfLatestToast());
        AppHost.click(pay, R.id.cb_protocol_box);
        AppHost.click(pay, R.id.ll_ali_channel_layout);
        AppHost.click(pay, R.id.rl_confirm_layout);
        // The cashier answers off the click's thread, so the toast is polled for instead of being
        // read right after the click.
        AppHost.waitUntil(() -> "支付取消".equals(ShadowToast.getTextOfLatestToast()));

        // With this status set, the screen goes on to check the backend order, and that check
        // fails because the order is still unpaid.
        PayTask.setTestResultStatus("9000");
        try {
            AppHost.click(pay, R.id.rl_confirm_layout);
            AppHost.waitUntil(() -> AppHost.dialog() != null
                    && AppHost.texts(AppHost.dialog().getWindow().getDecorView()).contains("订单校验失败"));
        } finally {
            PayTask.setTestResultStatus(null);
        }
        // No next screen and a payment activity that is still open show that a failed check leaves
        // the person on the payment screen.
        assertNull(AppHost.next());
        assertTrue(!pay.isFinishing());
    }
}
