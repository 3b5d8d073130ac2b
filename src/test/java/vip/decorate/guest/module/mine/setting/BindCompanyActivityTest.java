/*
 * Binds a signed-in user to a separately registered company number and checks every gate in order:
 * a malformed number, sending the code, a missing code, a wrong code, and finally the correct
 * code. After the bind succeeds, a fresh launch of the same screen must show the stored account,
 * name and department read-only. The code row and the confirm button are hidden there.
 */
package vip.decorate.guest.module.mine.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import vip.decorate.guest.AppHost;
import vip.decorate.guest.R;

/**
 * Binding a company account: the code is texted to the company's number with a countdown, the
 * form needs every field, a wrong code is refused with the server's message, and once bound the
 * screen shows the binding read-only.
 */
@RunWith(RobolectricTestRunner.class)
public class BindCompanyActivityTest {

    /**
     * Used to read string resources, so the expected toasts follow the app's own texts.
     */
    private final Application mApp = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void backend() {
        AppHost.backend();
    }

    /**
     * Sets text directly on any TextView by id, without simulated key input.
     */
    private static void type(BindCompanyActivity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    @Test
    public void bindsWithTheTextedCodeThenShowsTheBinding() {
        // The company number is registered before the user signs in with a different number, so
        // the bound account differs from the login.
        AppHost.provider("13916000050", false);
        AppHost.login("13916000051");
        BindCompanyActivity screen = AppHost.launch(BindCompanyActivity.class);
        TextView send = screen.findViewById(R.id.cv_code_countdown);

        // Ten digits, one short of the eleven-digit number, so sending is refused with the phone
        // input error.
        type(screen, R.id.et_account, "1391600005");
        AppHost.click(send);
        assertEquals(mApp.getString(R.string.common_phone_input_error), ShadowToast.getTextOfLatestToast());
        type(screen, R.id.et_account, "13916000050");
        AppHost.click(send);
        assertEquals(mApp.getString(R.string.common_code_send_hint), ShadowToast.getTextOfLatestToast());
        assertFalse(send.isEnabled());
        assertTrue(send.getText().toString().endsWith("秒"));

        // With no code typed, confirming stops at the code check, although the name and department
        // are empty too.
        AppHost.click(screen, R.id.tv_confirm);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        String code = AppHost.sms("13916000050");
        // The wrong code always differs from the texted one: "111111" if the real code is
        // "000000", otherwise "000000".
        type(screen, R.id.et_code, code.equals("000000") ? "111111" : "000000");
        type(screen, R.id.et_name, "李工");
        type(screen, R.id.et_department, "设计部");
        AppHost.click(screen, R.id.tv_confirm);
        assertEquals("验证码错误或已过期", ShadowToast.getTextOfLatestToast());
        // The same 600 ms wait is used after the success below, so a failed bind is shown to leave
        // the screen open.
        AppHost.advance(600);
        assertFalse(screen.isFinishing());

        type(screen, R.id.et_code, code);
        AppHost.click(screen, R.id.tv_confirm);
        assertEquals("关联成功", ShadowToast.getTextOfLatestToast());
        AppHost.advance(600);
        assertTrue(screen.isFinishing());

        // A new launch reads the binding back, so these checks cover what was stored, not the old
        // form.
        BindCompanyActivity bound = AppHost.launch(BindCompanyActivity.class);
        TextView account = bound.findViewById(R.id.et_account);
        assertEquals("13916000050", account.getText().toString());
        assertFalse(account.isEnabled());
        assertEquals("李工", ((TextView) bound.findViewById(R.id.et_name)).getText().toString());
        assertEquals("设计部", ((TextView) bound.findViewById(R.id.et_department)).getText().toString());
        assertEquals(View.GONE, bound.findViewById(R.id.ll_code_layout).getVisibility());
        assertEquals(View.GONE, bound.findViewById(R.id.tv_confirm).getVisibility());
    }
}
