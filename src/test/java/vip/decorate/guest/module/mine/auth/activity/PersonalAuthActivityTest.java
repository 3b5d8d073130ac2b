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
 * Personal auth: both sides of the ID card (name and number read from the front, sent as the
 * person corrects them) and the city; the submission opens the result screen in review.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalAuthActivityTest {

    @BeforeClass
    public static void backend() {
        AppHost.backend();
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void idCardAndCityGoToReview() {
        AppHost.login("13916000090");
        PersonalAuthActivity personal = AppHost.launch(PersonalAuthActivity.class);
        AppHost.pick(personal.findViewById(R.id.iv_card_front), AppHost.photo("front.jpg"));
        AppHost.waitUntil(() -> text(personal, R.id.et_card).length() == 18);
        assertTrue(text(personal, R.id.et_real_name).length() > 0);
        AppHost.pick(personal.findViewById(R.id.iv_card_reverse), AppHost.photo("back.jpg"));
        // the name and number read from the photo are sent as the person corrects them
        ((TextView) personal.findViewById(R.id.et_real_name)).setText("李四");
        ((TextView) personal.findViewById(R.id.et_card)).setText("110105199001010011");
        AppHost.click(personal, R.id.tv_submit);
        assertEquals("请选择所在城市", ShadowToast.getTextOfLatestToast());

        AppHost.click(personal, R.id.tv_city);
        AuthFlow.pickFirstPlace();
        AppHost.click(personal, R.id.tv_submit);
        AuthResultActivity result = (AuthResultActivity) AppHost.next();
        assertTrue(personal.isFinishing());
        String sent = AppHost.sent("api/user/authentication").get(0);
        for (String field : new String[]{"type=2", "name=李四", "id_number=110105199001010011",
                "front_photo=uploads/auth/", "back_photo=uploads/auth/"}) {
            assertTrue(sent, sent.contains(field));
        }
        assertTrue(sent, sent.matches(".*city_id=\\d+.*"));
        assertEquals("审核中", text(result, R.id.tv_state));
    }
}
