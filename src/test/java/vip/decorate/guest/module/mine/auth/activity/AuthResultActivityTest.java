/*
 * Covers the result screen in two account states, and each test logs in a different number so
 * their auth records don't mix. The first test reads the screen in its unauthenticated state and
 * follows its button. The second posts a company auth straight through the HTTP API, skipping the
 * forms, then reads the screen in review and again after time is advanced. nextScreen() takes one
 * intent from the application's queue of started activities on each call.
 */
package vip.decorate.guest.module.mine.auth.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.hjq.http.EasyHttp;
import com.hjq.http.lifecycle.ApplicationLifecycle;
import com.hjq.http.model.ResponseClass;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import vip.decorate.guest.AppHost;
import vip.decorate.guest.R;
import vip.decorate.guest.http.model.HttpData;
import vip.decorate.guest.module.mine.auth.api.RealAuthApi;

/**
 * The auth result: not yet authenticated leads to the choice of type; a rejected company auth
 * shows the reason and reopens the company form.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthResultActivityTest {

    private final Application mApp = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void backend() {
        AppHost.backend();
    }

    private static String text(AuthResultActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private String nextScreen() {
        return shadowOf(mApp).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void notAuthenticatedLeadsToTheChoice() {
        AppHost.login("13916000091");
        AuthResultActivity result = AppHost.launch(AuthResultActivity.class);
        assertEquals("未实名认证", text(result, R.id.tv_state));
        // With no auth state the status icon is removed from the layout entirely (GONE), not just
        // left blank.
        assertEquals(View.GONE, result.findViewById(R.id.iv_state).getVisibility());
        assertEquals("去认证", text(result, R.id.tv_operate));
        AppHost.click(result, R.id.tv_operate);
        assertEquals(AuthOptionsActivity.class.getName(), nextScreen());
        // Handing over to the choice screen also finishes the result screen.
        assertTrue(result.isFinishing());
    }

    @Test
    public void aRejectedCompanyAuthShowsWhyAndReopensTheForm() throws Exception {
        AppHost.login("13916000092");
        // The call runs synchronously and returns the parsed response, so the auth record exists
        // before the result screen is launched.
        EasyHttp.post(ApplicationLifecycle.getInstance()).api(new RealAuthApi().setAuthType(1).setCompany("安居装饰")
                .setBusinessLicense("uploads/auth/l.jpg").setCreditCode("123").setRealName("张三")
                .setIdCardNumber("110105198806051237").setFrontPhoto("uploads/auth/f.jpg").setBackPhoto("uploads/auth/b.jpg"))
                .execute(new ResponseClass<HttpData<Void>>() {});
        AuthResultActivity review = AppHost.launch(AuthResultActivity.class);
        assertEquals("审核中", text(review, R.id.tv_state));
        // In review the action button may be either GONE or INVISIBLE; either one passes this
        // check.
        assertTrue(review.findViewById(R.id.tv_operate).getVisibility() != View.VISIBLE);

        AppHost.advance(11_000);
        // A new result screen is launched after advancing 11 000 ms to read the state that was
        // decided.
        AuthResultActivity result = AppHost.launch(AuthResultActivity.class);
        assertEquals("认证失败", text(result, R.id.tv_state));
        // Only the end of the description is fixed: it must close with the rejection reason.
        assertTrue(text(result, R.id.tv_des).endsWith("驳回原因:统一社会信用代码有误"));
        AppHost.click(result, R.id.tv_operate);
        assertEquals(CompanyAuthActivity.class.getName(), nextScreen());
    }
}
