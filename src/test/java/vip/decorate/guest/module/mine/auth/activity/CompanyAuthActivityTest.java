/*
 * Walks one account through both company auth screens. Each validation toast is checked in the
 * order the screens raise it, and only then is the missing item supplied. Photos are handed to the
 * image views through AppHost.pick, and waitUntil polls the filled fields to wait for recognition
 * instead of fixed delays. The final request is compared against the fields as they stand on
 * screen, so whatever recognition produced is what must have been sent.
 */
package vip.decorate.guest.module.mine.auth.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import vip.decorate.guest.AppHost;
import vip.decorate.guest.R;

/**
 * Company auth in two steps: the licence photo is uploaded and read (company name and credit
 * code filled in), the city chosen; then the operator's ID card, read from its front and checked
 * as corrected; the submission goes to review and the result screen follows it to verified.
 */
@RunWith(RobolectricTestRunner.class)
public class CompanyAuthActivityTest {

    @BeforeClass
    public static void backend() {
        AppHost.backend();
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void licenceThenIdCardGoToReviewAndAreVerified() {
        AppHost.login("13916000080");
        CompanyAuthActivity company = AppHost.launch(CompanyAuthActivity.class);
        AppHost.click(company, R.id.tv_next);
        assertEquals("请上传营业执照", ShadowToast.getTextOfLatestToast());

        AppHost.pick(company.findViewById(R.id.iv_business_license), AppHost.photo("licence.jpg"));
        // A credit code beginning with 91 marks the licence as read; the company name is checked
        // only after that.
        AppHost.waitUntil(() -> text(company, R.id.et_credit_code).startsWith("91"));
        assertTrue(text(company, R.id.et_company).endsWith("有限公司"));
        AppHost.click(company, R.id.tv_next);
        assertEquals("请选择公司所在城市", ShadowToast.getTextOfLatestToast());
        AppHost.click(company, R.id.tv_city);
        AuthFlow.pickFirstPlace();
        // The chosen place is shown as three space-separated parts, one for each list tapped in
        // the dialog.
        assertEquals(3, text(company, R.id.tv_city).split(" ").length);
        AppHost.click(company, R.id.tv_next);
        CompanyAuthNextActivity next = (CompanyAuthNextActivity) AppHost.next();

        AppHost.click(next, R.id.tv_submit);
        assertEquals("请上传身份证人像面图像", ShadowToast.getTextOfLatestToast());
        AppHost.pick(next.findViewById(R.id.iv_card_front), AppHost.photo("front.jpg"));
        // The card number reaching 18 characters is the sign that the front of the card has been
        // read.
        AppHost.waitUntil(() -> text(next, R.id.et_card).length() == 18);
        AppHost.click(next, R.id.tv_submit);
        assertEquals("请上传身份证国徽面图像", ShadowToast.getTextOfLatestToast());
        AppHost.pick(next.findViewById(R.id.iv_card_reverse), AppHost.photo("back.jpg"));
        // the name read from the photo is checked and sent as the person corrects it
        ((TextView) next.findViewById(R.id.et_real_name)).setText(" ");
        AppHost.click(next, R.id.tv_submit);
        assertEquals("请填写经办人真实姓名", ShadowToast.getTextOfLatestToast());
        ((TextView) next.findViewById(R.id.et_real_name)).setText("王五");
        AppHost.click(next, R.id.tv_submit);

        AuthResultActivity result = (AuthResultActivity) AppHost.next();
        // Submitting closes both auth screens, which leaves the result screen on top.
        assertTrue(next.isFinishing() && company.isFinishing());
        String sent = AppHost.sent("api/user/authentication").get(0);
        // Photos are matched only by their upload path prefix, and the other fields by what the
        // screens showed.
        for (String field : new String[]{"type=1", "company=" + text(company, R.id.et_company), "business_license=uploads/auth/",
                "credit_code=" + text(company, R.id.et_credit_code), "name=王五",
                "id_number=" + text(next, R.id.et_card), "front_photo=uploads/auth/", "back_photo=uploads/auth/"}) {
            assertTrue(sent, sent.contains(field));
        }
        // The city must be sent as a numeric id, whatever place came first in the dialog's lists.
        assertTrue(sent, sent.matches(".*city_id=\\d+.*"));
        assertEquals("审核中", text(result, R.id.tv_state));

        AppHost.advance(11_000);
        // After 11 000 ms have been advanced, a new result screen must show the submission as
        // verified.
        AuthResultActivity later = AppHost.launch(AuthResultActivity.class);
        assertEquals("已认证", text(later, R.id.tv_state));
    }
}
