/*
 * Drives one test through the promotion dialog on my works. A case is published over HTTP and
 * passed through review, then my works opens on type 3. The dialog is then reopened on that case's
 * row for each branch. promote waits for the price to read ￥ before tapping a tab, so the tab
 * switch runs after the combos arrive. clickable finds that tab by a depth-first search for a view
 * with click listeners that carries the text. publishCase sends two blocking requests, where the
 * upload's first file path feeds the publish form, and returns the new case id that the payment
 * info must carry.
 */
package vip.decorate.guest.dialog.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hjq.gson.factory.GsonFactory;
import com.hjq.http.EasyHttp;
import com.hjq.http.lifecycle.ApplicationLifecycle;
import com.hjq.http.model.ResponseClass;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

import vip.decorate.guest.AppHost;
import vip.decorate.guest.R;
import vip.decorate.guest.http.model.HttpData;
import vip.decorate.guest.module.common.api.UploadMultipleFilesApi;
import vip.decorate.guest.module.common.bean.PayInfoBean;
import vip.decorate.guest.module.common.bean.UploadResultBean;
import vip.decorate.guest.module.home.taskHall.activity.TaskHallActivity;
import vip.decorate.guest.module.mine.in.activity.PaymentActivity;
import vip.decorate.guest.module.mine.wallet.activity.RechargeIntegralActivity;
import vip.decorate.guest.module.mine.works.activity.MyWorksActivity;
import vip.decorate.guest.module.mine.works.bean.CaseDetailBean;
import vip.decorate.guest.module.publish.api.PublishCaseApi;
import vip.decorate.guest.module.publish.bean.FileElement;

/**
 * Promoting an audited case from my works. The combos load when the dialog shows;
 * points promotion with too few points (code 101) brings up the low-points prompt, whose 去赚取
 * opens the task hall and 去充值 (once permission 13 is granted) the points recharge; cash
 * promotion opens the payment screen with the combo, and the payment answers unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class PromotionGuestDialogTest {

    /**
     * Runs once for the class, so the backend is ready before publishCase or any screen sends a
     * request.
     */
    @BeforeClass
    public static void backend() {
        AppHost.backend();
    }

    @Test
    public void pointsPromptForMorePointsAndCashGoesToPayment() throws Exception {
        // The account is set up first because publishCase posts under whatever session it leaves,
        // and the case must then show in this account's works.
        AppHost.provider("13912000007", false);
        int caseId = publishCase("临湖别墅");
        // Review runs after publishing; the works list below is opened on type 3, and the test
        // waits there for the audited case's row.
        AppHost.review();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyWorksActivity.class).putExtra("default-select-type", 3);
        MyWorksActivity works = AppHost.launch(MyWorksActivity.class, intent);
        // The row is found by its title here and again in promote, so this title and the one
        // passed to publishCase must match.
        AppHost.waitUntil(() -> AppHost.row(works.getWindow().getDecorView(), "临湖别墅") != null);

        Dialog promotion = promote(works, "积分推广");
        // After the points tab is picked, the price reads 100积分 instead of the ￥ figure promote
        // waited for, which shows the tab switch took effect.
        assertEquals("100积分", ((TextView) promotion.findViewById(R.id.tv_pay)).getText().toString());
        // Confirming without enough points opens a second dialog; the dialog fetched next is that
        // prompt, checked by its text.
        AppHost.click(promotion.findViewById(R.id.rl_confirm));
        Dialog tip = AppHost.dialog();
        assertTrue(AppHost.texts(tip.getWindow().getDecorView()).contains("您当前积分不足，只需要支付相应积分即可完成推广！"));
        AppHost.click(tip.findViewById(R.id.tv_go_earn));
        assertTrue(AppHost.next() instanceof TaskHallActivity);

        // A fresh promotion dialog is needed for the recharge branch; its confirm leads to the
        // same shortage prompt, whose 去充值 is tapped this time.
        AppHost.click(promote(works, "积分推广").findViewById(R.id.rl_confirm));
        AppHost.click(AppHost.dialog().findViewById(R.id.tv_go_recharge));
        assertTrue(AppHost.next() instanceof RechargeIntegralActivity);

        promotion = promote(works, "现金推广");
        // The cash tab shows ￥30, the same ￥ form that promote waits on.
        assertEquals("￥30", ((TextView) promotion.findViewById(R.id.tv_pay)).getText().toString());
        AppHost.click(promotion.findViewById(R.id.rl_confirm));
        Activity payment = AppHost.next();
        // The payment screen gets its order as a serializable extra. Its info id must be the case
        // id from publishCase, with pay type 5 and the price as the string "30", which is ￥30
        // without the sign.
        PayInfoBean info = (PayInfoBean) payment.getIntent().getSerializableExtra(PaymentActivity.INTENT_KEY_PAY_INFO);
        assertEquals(caseId, info.getInfoId());
        assertEquals(5, info.getPayType());
        assertEquals("30", info.getPayPrice());
        // The protocol box is ticked and the ali channel picked before confirming; the wait for
        // the 支付取消 toast is the unpaid answer.
        AppHost.click(payment, R.id.cb_protocol_box);
        AppHost.click(payment, R.id.ll_ali_channel_layout);
        AppHost.click(payment, R.id.rl_confirm_layout);
        AppHost.waitUntil(() -> "支付取消".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Taps 推广 on the case's row and picks a tab once the combos have loaded */
    private static Dialog promote(Activity works, String tab) {
        // Advances the clock a second before the row is looked up, so work queued by the previous
        // step runs first.
        AppHost.advance(1000);
        AppHost.click(AppHost.row(works.getWindow().getDecorView(), "临湖别墅").findViewById(R.id.tv_promotion));
        Dialog dialog = AppHost.dialog();
        // The price text starts with ￥ only once the combos have loaded, so the tab tap below acts
        // on loaded combos.
        AppHost.waitUntil(() -> ((TextView) dialog.findViewById(R.id.tv_pay)).getText().toString().startsWith("￥"));
        AppHost.click(clickable(dialog.getWindow().getDecorView(), tab));
        return dialog;
    }

    /**
     * Children are searched before the view itself, so the deepest clickable view holding the text
     * wins. A parent whose collected texts include it is returned only when no child matched. Null
     * is returned when nothing matches, and the caller's click then has no view to act on.
     */
    private static View clickable(View view, String text) {
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = clickable(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return view.hasOnClickListeners() && AppHost.texts(view).contains(text) ? view : null;
    }

    /**
     * Two blocking requests, in order. The upload returns file records, and the first record's
     * path is used twice in the single FileElement that the publish form carries as a JSON string.
     * The id is read from the created case's detail; an empty upload result would throw at get(0).
     */
    private static int publishCase(String title) throws Exception {
        HttpData<List<UploadResultBean>> uploaded = EasyHttp.post(ApplicationLifecycle.getInstance())
                .api(new UploadMultipleFilesApi().setUploadType("cases").setFiles(Collections.singletonList(AppHost.photo("villa.jpg"))))
                .execute(new ResponseClass<HttpData<List<UploadResultBean>>>() {});
        String path = uploaded.getData().get(0).getFile_path();
        return EasyHttp.post(ApplicationLifecycle.getInstance())
                .api(new PublishCaseApi().setType(3).setTitle(title).setRemark("湖景")
                        .setFiles(GsonFactory.getSingletonGson().toJson(Collections.singletonList(new FileElement(1, path, path, 0, 0))))
                        .setAcreage("260").setDoorModelId(6).setStyleId(6).setBudget(5))
                .execute(new ResponseClass<HttpData<CaseDetailBean>>() {}).getData().getId();
    }
}
