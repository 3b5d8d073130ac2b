/*
 * launchFromLauncher builds the MAIN/LAUNCHER intent a launcher sends and opens the splash page
 * through AppHost, and each test follows one branch from there. The first test's second launch
 * depends on the consent given earlier in the same test: it shows no dialog and starts nothing
 * until the 1.5 s delay passes. The profile test marks the install as not first and changes the
 * nickname on the server before launching. A later change in the stored nickname can therefore
 * only come from the refresh the launch starts.
 */
package vip.decorate.guest.index.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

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
import vip.decorate.guest.manager.StorageManager;
import vip.decorate.guest.module.mine.main.api.ModifyUserInfoApi;

/**
 * The start: the launcher opens the splash page; a first launch asks for privacy consent, agreeing
 * opens the home screen on its 抢单 tab, refusing closes the app; a later launch goes straight
 * to home after the splash delay, refreshing the stored profile when signed in.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @BeforeClass
    public static void backend() {
        AppHost.backend();
    }

    private static SplashActivity launchFromLauncher() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
        return AppHost.launch(SplashActivity.class, intent);
    }

    @Test
    public void agreeingOpensHomeAndLaterLaunchesSkipTheDialog() {
        SplashActivity splash = launchFromLauncher();
        Dialog privacy = AppHost.dialog();
        assertNotNull(privacy);
        assertTrue(AppHost.texts(privacy.getWindow().getDecorView()).contains("个人信息保护指引"));

        // Agreeing both starts home and finishes the splash page.
        AppHost.click(privacy.findViewById(R.id.tv_ui_confirm));
        HomeActivity home = (HomeActivity) AppHost.next();
        assertTrue(splash.isFinishing());
        ViewPager pager = home.findViewById(R.id.vp_view_pager);
        // Five pages, one per tab, opening on the first one (抢单).
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        assertTrue(AppHost.texts(home.findViewById(R.id.v_tab)).containsAll(
                java.util.Arrays.asList("抢单", "课堂", "发布", "线索", "我的")));

        SplashActivity again = launchFromLauncher();
        // No dialog and nothing started right away: the consent given above is remembered, and
        // home follows only after the delay.
        assertNull(AppHost.dialog());
        assertNull(AppHost.next());
        // 1.5 seconds covers the splash delay; after it, home has been started and the splash page
        // is finishing.
        AppHost.advance(1500);
        assertTrue(AppHost.next() instanceof HomeActivity);
        assertTrue(again.isFinishing());
    }

    @Test
    public void aSignedInLaunchRefreshesTheStoredProfile() throws Exception {
        AppHost.login("13911000005");
        // Marks the app as already installed, so the launch takes the later-launch path instead of
        // asking for consent.
        StorageManager.getInstance().saveFirstInstall(false);
        // the profile changed on the server since it was stored (on another device, say)
        EasyHttp.post(ApplicationLifecycle.getInstance()).api(new ModifyUserInfoApi().setNickName("装修小王"))
                .execute(new ResponseClass<HttpData<Object>>() {});
        // The stored copy still has the name from sign-in and has not yet seen the server's new
        // one.
        assertEquals("用户0005", StorageManager.getInstance().getUserInfo().getNickname());

        launchFromLauncher();
        // Only the refresh after launch can change the stored nickname, so waiting for it shows
        // the launch fetched the profile.
        AppHost.waitUntil(() -> "装修小王".equals(StorageManager.getInstance().getUserInfo().getNickname()));
    }

    @Test
    public void refusingLeavesNoActivity() {
        SplashActivity splash = launchFromLauncher();
        // After refusing and a further 300 ms, the splash page is finishing and no other screen
        // has been started.
        AppHost.click(AppHost.dialog().findViewById(R.id.tv_ui_cancel));
        AppHost.advance(300);
        assertTrue(splash.isFinishing());
        assertNull(AppHost.next());
    }
}
