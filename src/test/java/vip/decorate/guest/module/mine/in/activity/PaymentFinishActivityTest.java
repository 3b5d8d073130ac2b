package vip.decorate.guest.module.mine.in.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import vip.decorate.guest.AppHost;
import vip.decorate.guest.R;

/**
 * After a plan is paid (the payment screen opens this one once the backend confirms the order,
 * which the billing stand-ins never do, so the test opens it the same way): a personal provider
 * is offered the store profile and the company upgrade; leaving closes the payment flow.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentFinishActivityTest {

    @BeforeClass
    public static void backend() {
        AppHost.backend();
    }

    @After
    public void closeAll() {
        AppHost.closeAll();
    }

    @Test
    public void personalProviderIsOfferedProfileAndUpgrade() {
        AppHost.login("13917000004");
        InPlatformActivity join = AppHost.launch(InPlatformActivity.class);
        AppHost.click(join, R.id.tv_personal_title);
        AppHost.click(join, R.id.rl_confirm_layout);
        AppHost.click(AppHost.dialog().findViewById(R.id.ib_close));

        InPlatformActivity upgrade = AppHost.launch(InPlatformActivity.class);
        AppHost.click(((RecyclerView) upgrade.findViewById(R.id.rv_company_combo_list)).getChildAt(1));
        AppHost.click(upgrade, R.id.rl_confirm_layout);
        PaymentActivity payment = (PaymentActivity) AppHost.next();

        PaymentFinishActivity.start(payment, 2);
        PaymentFinishActivity finish = (PaymentFinishActivity) AppHost.next();
        assertTrue(AppHost.texts(finish.getWindow().getDecorView()).containsAll(java.util.Arrays.asList(
                "支付成功", "去完善", "升级企业版")));
        assertTrue(((android.widget.TextView) finish.findViewById(R.id.tv_des)).getText().toString().startsWith("已入驻个人版"));

        AppHost.click(finish, R.id.tv_operate1);
        assertTrue(AppHost.next() instanceof PersonStorePerfectActivity);
        assertTrue(finish.isFinishing());
        assertTrue(payment.isFinishing());
        assertTrue(upgrade.isFinishing());
        assertEquals(View.VISIBLE, finish.findViewById(R.id.tv_operate2).getVisibility());
    }
}
