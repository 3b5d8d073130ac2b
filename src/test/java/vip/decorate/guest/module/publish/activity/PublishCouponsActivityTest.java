/*
 * Publishes a coupon as an employee of a company account, then reopens it for editing. The test
 * publishes early to read the condition toast, picks the second condition from the dialog, and
 * checks that both the condition text and the discount line follow from it. It sets the dates one
 * at a time to reach the validity toast. After publishing it reads the coupon card on the finish
 * screen and passes the finish intent's id to PublishCouponsActivity.start to check the prefill.
 */
package vip.decorate.guest.module.publish.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import vip.decorate.guest.AppHost;
import vip.decorate.guest.R;
import vip.decorate.guest.module.mine.works.MyWorksHost;

/**
 * A coupon with a name, a use condition from the server's list (which fills the discount
 * line) and validity dates; missing fields are toasted, publishing shows the coupon card, and the
 * editor reopens the coupon prefilled.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishCouponsActivityTest {

    @BeforeClass
    public static void backend() {
        AppHost.backend();
    }

    @Test
    public void publishesACouponAndEditsIt() {
        MyWorksHost.employee("13912000008", "13900000001"); // staff of the official company (yearly plan, every channel)
        PublishCouponsActivity activity = AppHost.launch(PublishCouponsActivity.class);
        ((EditText) activity.findViewById(R.id.et_coupons_name)).setText("开业满减券");
        AppHost.click(activity, R.id.bt_publish);
        // Only the name is set, so the condition check fails first; the toast text is compared
        // exactly as the screen shows it.
        assertEquals("请选择优惠券使用提交", ShadowToast.getTextOfLatestToast());

        AppHost.click(activity, R.id.tv_conditions);
        Dialog dialog = AppHost.dialog();
        RecyclerView list = dialog.findViewById(R.id.rv_select_list);
        // Row 1 of the server's condition list is the condition asserted below.
        AppHost.click(list.findViewHolderForAdapterPosition(1).itemView);
        AppHost.click(dialog.findViewById(R.id.bt_confirm));
        assertEquals("满5000元减500元", ((TextView) activity.findViewById(R.id.tv_conditions)).getText().toString());
        // The discount line takes the reduction from the chosen condition: 满5000元减500元 gives 500.
        assertEquals("* 可优惠500", ((TextView) activity.findViewById(R.id.tv_discount_price)).getText().toString());

        AppHost.click(activity, R.id.tv_start_date);
        // Only the start date is confirmed, so publishing must stop at the validity check.
        AppHost.click(AppHost.dialog().findViewById(R.id.tv_ui_confirm));
        AppHost.click(activity, R.id.bt_publish);
        assertEquals("请选择优惠券有效期", ShadowToast.getTextOfLatestToast());
        AppHost.click(activity, R.id.tv_end_date);
        AppHost.click(AppHost.dialog().findViewById(R.id.tv_ui_confirm));
        // Both dialogs were confirmed with their defaults, so start and end are the same day and
        // this one value builds the range.
        String day = ((TextView) activity.findViewById(R.id.tv_end_date)).getText().toString();

        AppHost.click(activity, R.id.bt_publish);
        AppHost.waitUntil(activity::isFinishing);
        PublishFinishActivity finish = (PublishFinishActivity) AppHost.next();
        AppHost.waitUntil(() -> AppHost.texts(finish.findViewById(R.id.rl_coupon_layout)).contains("开业满减券"));
        assertTrue(AppHost.texts(finish.getWindow().getDecorView()).contains("投放成功"));
        // The card shows the reduction as ￥500, the condition, and the range with the dashes
        // turned into dots.
        assertTrue(AppHost.texts(finish.findViewById(R.id.rl_coupon_layout)).containsAll(java.util.Arrays.asList(
                "￥500", "满5000元减500元", day.replace('-', '.') + " ~ " + day.replace('-', '.'))));

        // The id from the finish intent reopens the same coupon for editing.
        PublishCouponsActivity.start(finish, finish.getIntent().getIntExtra("works_info_id", 0));
        PublishCouponsActivity edit = (PublishCouponsActivity) AppHost.next();
        AppHost.waitUntil(() -> "开业满减券".equals(((EditText) edit.findViewById(R.id.et_coupons_name)).getText().toString()));
        assertEquals("满5000元减500元", ((TextView) edit.findViewById(R.id.tv_conditions)).getText().toString());
        // The start date is compared with the end-date text because the two are the same day.
        assertEquals(day, ((TextView) edit.findViewById(R.id.tv_start_date)).getText().toString());
        assertEquals("* 可优惠500", ((TextView) edit.findViewById(R.id.tv_discount_price)).getText().toString());
    }
}
