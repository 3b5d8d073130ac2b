/*
 * Signs in, opens the account-cancel screen, and checks that the terms text loads and the
 * agreement link opens the cancel-agreement page. Confirming without ticking the box shows a
 * toast, shakes the protocol row and sends no cancelUser request. After ticking the box,
 * confirming opens home. A direct profile request then fails with the sign-in message, so the
 * account is ended on the server side.
 */
package vip.decorate.guest.module.mine.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.text.Spanned;
import android.text.style.ClickableSpan;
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
import org.robolectric.shadows.ShadowToast;

import vip.decorate.guest.AppHost;
import vip.decorate.guest.R;
import vip.decorate.guest.http.model.HttpData;
import vip.decorate.guest.index.activity.HomeActivity;
import vip.decorate.guest.module.mine.main.api.GetUserInfoApi;
import vip.decorate.guest.module.mine.main.bean.UserInfoBean;

/**
 * Cancelling the account: the terms from the server, the agreement link, nothing is sent until
 * the box is ticked (the row shakes), then the account ends and home opens.
 */
@RunWith(RobolectricTestRunner.class)
public class CancelAccountActivityTest {

    /**
     * Its shadow records the activities the screen starts, which is how the agreement link's
     * intent is read.
     */
    private final Application mApp = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void backend() {
        AppHost.backend();
    }

    @Test
    public void endsTheAccountOnceTheTermsAreAgreed() throws Exception {
        AppHost.login("13916000070");
        CancelAccountActivity screen = AppHost.launch(CancelAccountActivity.class);
        assertTrue(((TextView) screen.findViewById(R.id.tv_content)).getText().toString().startsWith("注销账号后"));
        View confirm = screen.findViewById(R.id.tv_confirm);
        assertEquals(View.VISIBLE, confirm.getVisibility());

        TextView agreement = screen.findViewById(R.id.tv_protocol_text);
        ((Spanned) agreement.getText()).getSpans(0, agreement.length(), ClickableSpan.class)[0].onClick(agreement);
        assertTrue(shadowOf(mApp).getNextStartedActivity().getStringExtra("url").endsWith("type=cannel_agree"));

        AppHost.click(confirm);
        assertEquals("请阅读并同意《注销协议》", ShadowToast.getTextOfLatestToast());
        // Exactly one animation on the protocol row is taken as the shake.
        assertEquals(1, shadowOf((View) screen.findViewById(R.id.ll_protocol_layout)).getAnimations().size());
        assertTrue(AppHost.sent("api/User/cancelUser").isEmpty());

        AppHost.click(screen, R.id.cb_protocol_box);
        AppHost.click(confirm);
        // The cancel goes through only once the box is ticked.
        assertEquals(HomeActivity.class.getName(), AppHost.nextScreen().getComponent().getClassName());
        // This bypasses the UI: the request throws, and its message proves the old session no
        // longer works.
        Exception gone = assertThrows(Exception.class, () -> EasyHttp.get(ApplicationLifecycle.getInstance())
                .api(new GetUserInfoApi()).execute(new ResponseClass<HttpData<UserInfoBean>>() {}));
        assertEquals("请先登录", gone.getMessage());
    }
}
