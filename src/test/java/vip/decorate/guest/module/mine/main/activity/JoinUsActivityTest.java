/*
 * Opens the join-us screen without signing in, checks the contacts the backend returns, then taps
 * each contact row in turn. Started activities are read from Robolectric's shadow application, and
 * copied links from the system clipboard. The two link rows open their app only after a delay,
 * which AppHost.advance moves past.
 */
package vip.decorate.guest.module.mine.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Intent;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import vip.decorate.guest.AppHost;
import vip.decorate.guest.R;

/**
 * Join us: the contacts from the server; the phone row calls, the WeChat row opens customer
 * service, the account and website rows copy their link and then open WeChat or the browser.
 */
@RunWith(RobolectricTestRunner.class)
public class JoinUsActivityTest {

    private final Application mApp = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void backend() {
        AppHost.backend();
    }

    /**
     * Reads the text of the first item of the clipboard's primary clip, which holds the most
     * recently copied link.
     */
    private String copied() {
        return mApp.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void showsTheContactsAndEachRowHandsOn() {
        JoinUsActivity screen = AppHost.launch(JoinUsActivity.class);
        List<String> texts = AppHost.texts(screen.getWindow().getDecorView());
        // The full text list is used as the failure message, so a missing contact shows what the
        // screen displayed instead.
        assertTrue(texts.toString(), texts.containsAll(List.of("4000000000", "点击复制后咨询",
                "https://decorate.example/account", "https://decorate.example/")));

        // The permission is granted first so that the phone row places the call directly with
        // ACTION_CALL.
        shadowOf(mApp).grantPermissions(Manifest.permission.CALL_PHONE);
        AppHost.click(screen, R.id.telephone_view);
        Intent call = shadowOf(mApp).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4000000000", call.getDataString());

        // no WeChat on this device: customer service cannot be opened
        AppHost.click(screen, R.id.wechat_view);
        assertEquals("当前版本不支持拉起客服会话", ShadowToast.getTextOfLatestToast());

        AppHost.click(screen, R.id.account_link_view);
        assertEquals("公众号链接复制成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("https://decorate.example/account", copied());
        // The app is opened after a delay, so the clock moves on one second before the started
        // intent is read.
        AppHost.advance(1000);
        // The started component belongs to the WeChat package, opened after the account link was
        // copied.
        assertEquals("com.tencent.mm", shadowOf(mApp).getNextStartedActivity().getComponent().getPackageName());

        AppHost.click(screen, R.id.website_view);
        assertEquals("官方网站复制成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("https://decorate.example/", copied());
        AppHost.advance(1000);
        // The website opens as an ACTION_VIEW on the same URL that was copied.
        Intent browser = shadowOf(mApp).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://decorate.example/", browser.getDataString());
    }
}
