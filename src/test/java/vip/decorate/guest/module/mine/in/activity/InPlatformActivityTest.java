/*
 * Exercises the provider join screen, with each test signing in under its own phone number.
 * AppHost.closeAll ends the screens a test opened. The price label read by price() and the confirm
 * button's caption show which plan and mode the screen is in. Plan lists are tapped by child
 * position. The outcome is read either from the payment screen's intent extra or from the dialog
 * that is shown.
 */
package vip.decorate.guest.module.mine.in.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import vip.decorate.guest.AppHost;
import vip.decorate.guest.R;
import vip.decorate.guest.module.common.bean.PayInfoBean;
import vip.decorate.guest.module.mine.in.adapter.InComboRightsAdapter;

/**
 * Joining as a provider: a new user picks a plan per tab; the free trial plan joins at once and
 * leads to the store profile, a paid plan creates the application and goes to payment; a trial
 * provider coming back upgrades.
 */
@RunWith(RobolectricTestRunner.class)
public class InPlatformActivityTest {

    @BeforeClass
    public static void backend() {
        AppHost.backend();
    }

    @After
    public void closeAll() {
        AppHost.closeAll();
    }

    /**
     * Reads the price label, which shows a ￥ sign and two decimals, e.g. "￥0.00" for the trial
     * plan and "￥980.00" for the second personal plan.
     */
    private static String price(Activity activity) {
        return ((TextView) activity.findViewById(R.id.tv_pay_price)).getText().toString();
    }

    @Test
    public void trialPlanJoinsThenUpgradeMode() {
        AppHost.login("13917000001");
        InPlatformActivity screen = AppHost.launch(InPlatformActivity.class);
        // The tab bar between the company and personal plans is shown to a user who has not joined
        // yet.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_tab_view).getVisibility());
        assertEquals("￥0.00", price(screen));
        assertEquals("立即入驻", ((TextView) screen.findViewById(R.id.tv_pay_confirm)).getText().toString());

        AppHost.click(screen, R.id.rl_confirm_layout);
        // The free plan needs no payment, so confirming shows the success dialog directly instead
        // of starting the payment screen.
        Dialog tip = AppHost.dialog();
        assertTrue(AppHost.texts(tip.getWindow().getDecorView()).contains("入驻成功"));
        AppHost.click(tip.findViewById(R.id.tv_confirm));
        // Confirming the dialog finishes the join screen and opens the company store form, the
        // same path StoreOwner.joinTrial follows.
        assertTrue(screen.isFinishing());
        assertTrue(AppHost.next() instanceof CompanyStorePerfectActivity);

        InPlatformActivity again = AppHost.launch(InPlatformActivity.class);
        // Reopened by a trial provider, the screen switches the button to the upgrade caption.
        assertEquals("立即升级", ((TextView) again.findViewById(R.id.tv_pay_confirm)).getText().toString());
        RecyclerView plans = again.findViewById(R.id.rv_company_combo_list);
        AppHost.click(plans.getChildAt(1));
        // Child 1 is the second company plan, and selecting it updates the price label to
        // ￥3980.00.
        assertEquals("￥3980.00", price(again));
        AppHost.click(again, R.id.rl_confirm_layout);
        PayInfoBean pay = (PayInfoBean) AppHost.next().getIntent().getSerializableExtra(PaymentActivity.INTENT_KEY_PAY_INFO);
        // This upgrade carries pay type 2 and combo id 2, while the personal plan in the other
        // test carries pay type 1 and combo id 4.
        assertEquals(2, pay.getPayType());
        assertEquals(2, pay.getComboId());
    }

    @Test
    public void paidPersonalPlanGoesToPayment() {
        AppHost.login("13917000002");
        InPlatformActivity screen = AppHost.launch(InPlatformActivity.class);
        AppHost.click(screen, R.id.tv_personal_title);
        RecyclerView plans = screen.findViewById(R.id.rv_personal_combo_list);
        assertEquals(View.VISIBLE, plans.getVisibility());
        AppHost.click(plans.getChildAt(1));
        assertEquals("￥980.00", price(screen));
        InComboRightsAdapter rights = (InComboRightsAdapter) ((RecyclerView) screen.findViewById(R.id.rv_permission_list)).getAdapter();
        // Only rights rows whose flag is set are counted, and the chosen personal plan enables
        // four of them.
        assertEquals(4, rights.getData().stream().filter(p -> p.isFlag()).count());

        AppHost.click(screen, R.id.rl_confirm_layout);
        Activity payment = AppHost.next();
        assertTrue(payment instanceof PaymentActivity);
        PayInfoBean pay = (PayInfoBean) payment.getIntent().getSerializableExtra(PaymentActivity.INTENT_KEY_PAY_INFO);
        assertEquals(1, pay.getPayType());
        assertEquals(4, pay.getComboId());
        // A positive info id shows the application was created on the backend before the payment
        // screen opened.
        assertTrue(pay.getInfoId() > 0);
        assertTrue(AppHost.texts(payment.getWindow().getDecorView()).contains("个人入驻金额"));
    }
}
