/*
 * Drives UserPermissionManager from a real HomeActivity against the test backend and checks which
 * screen each permission key opens for users in different states. ask() registers a callback that
 * records granted key lists in mGranted, lets the app settle and returns the next started screen,
 * so a null result means a dialog or a grant took its place. dialogTexts() and confirm() read and
 * tap the dialog left open by the last ask() that returned null, so they only make sense after
 * one. The trial test changes the user's state through backend calls between asks, so its steps
 * depend on running in the written order.
 */
package vip.decorate.guest.manager.UserPermission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;


import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import vip.decorate.guest.AppHost;
import vip.decorate.guest.index.activity.HomeActivity;
import vip.decorate.guest.module.mine.auth.activity.AuthOptionsActivity;
import vip.decorate.guest.module.mine.auth.activity.PersonalAuthActivity;
import vip.decorate.guest.module.mine.auth.api.RealAuthApi;
import vip.decorate.guest.module.mine.in.activity.InPlatformActivity;
import vip.decorate.guest.module.mine.in.activity.InResultActivity;
import vip.decorate.guest.module.mine.in.activity.PersonStorePerfectActivity;
import vip.decorate.guest.module.mine.in.api.InExperienceVersionApi;
import vip.decorate.guest.module.mine.in.api.PerfectStoreApi;

/**
 * The permission gate: the server's answer for a user's state sends them to the step they miss,
 * straight away when they asked for that step, else through a dialog that explains it.
 */
@RunWith(RobolectricTestRunner.class)
public class UserPermissionCallbackTest {

    private final Application mApp = RuntimeEnvironment.getApplication();
    /**
     * JUnit makes a new instance for each test, so this list starts empty in each; it gets one
     * entry for each onGranted call.
     */
    private final List<List<String>> mGranted = new ArrayList<>();
    private HomeActivity mHome;

    @BeforeClass
    public static void backend() {
        // Runs once before any test in the class; both tests log in as their own users against it.
        AppHost.backend();
    }

    @Test
    public void aUserWhoIsNoProviderIsSentToJoin() {
        AppHost.login("13911000020");
        openHome();
        // A key asked alone goes straight to its step: for a user who is no provider, "1" opens
        // joining and "2" the auth options.
        assertOpened(InPlatformActivity.class, ask("1"));
        assertOpened(AuthOptionsActivity.class, ask("2"));

        // Asked together with "888", key "3" shows an explaining dialog instead of a screen, so
        // ask returns null and the dialog stays open for the checks below.
        assertNull(ask("888", "3"));
        assertTrue(dialogTexts().containsAll(List.of("入驻服务商", "入驻成为服务商后即可发布作品")));
        assertOpened(InPlatformActivity.class, confirm("立即入驻"));
    }

    @Test
    public void aTrialProviderIsLedThroughTheStoreItsReviewAndAuth() throws Exception {
        AppHost.login("13911000021");
        // Taking the trial plan makes the user a trial provider whose store details are still
        // missing, which is what the next dialog asks for.
        AppHost.call(new InExperienceVersionApi().setType(1).setComboId(3));
        openHome();

        assertNull(ask("888", "3"));
        assertTrue(dialogTexts().contains("信息管理"));
        assertOpened(PersonStorePerfectActivity.class, confirm("立即完善"));

        // Filling in the store puts it under review; key "12" now opens the result screen
        // directly, and "3" explains the review in a dialog.
        AppHost.call(new PerfectStoreApi().setName("小王装修").setLogo("static/logo.png"));
        assertOpened(InResultActivity.class, ask("12"));
        assertNull(ask("888", "3"));
        assertTrue(dialogTexts().contains("门店信息审核中，请耐心等待"));
        assertOpened(InResultActivity.class, confirm("去查看"));

        // the store review passes (after the backend's review_seconds, on its own clock); the
        // trial plan has no video channel and the user no real-name auth
        AppHost.review();
        assertNull(ask("888", "4"));
        assertTrue(dialogTexts().toString(), dialogTexts().contains("升级正式服务商"));
        assertOpened(InPlatformActivity.class, confirm("立即升级"));
        // With the store passed and the plan upgraded or not, key "3" now leads to real-name auth
        // instead of the store.
        assertNull(ask("888", "3"));
        assertOpened(PersonalAuthActivity.class, confirm("去认证"));

        AppHost.call(new RealAuthApi().setAuthType(2).setRealName("王五").setIdCardNumber("11010519491231002X")
                .setFrontPhoto("static/front.png").setBackPhoto("static/back.png"));
        assertNull(ask("888", "3"));
        assertTrue(dialogTexts().contains("实名认证审核中，请耐心等待"));
        // While auth is under review the dialog has only a confirm button, and tapping it opens no
        // screen.
        assertFalse(dialogTexts().contains("取消"));
        assertNull(confirm("好的"));

        // No ask so far granted anything; key "13" is the first the user's state allows, and the
        // callback receives the keys exactly as asked.
        assertTrue(mGranted.isEmpty());
        ask("888", "13");
        assertEquals(List.of(List.of("888", "13")), mGranted);
    }

    private void openHome() {
        HomeActivity.start(mApp);
        // The started screen is taken as HomeActivity, which ask() passes to
        // UserPermissionManager.with.
        mHome = (HomeActivity) AppHost.next();
    }

    /** Asks the gate as a screen does before an action; the screen it opened, if any */
    private Intent ask(String... keys) {
        UserPermissionManager.with(mHome).permission(keys).request(new UserPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, UserPerResult result, boolean all) {
                // Copied so the recorded keys stay as they were even if the list passed in changes
                // later.
                mGranted.add(new ArrayList<>(permissions));
            }
        });
        // Lets the request and any screen it starts finish before nextScreen looks for it.
        AppHost.settle();
        return AppHost.nextScreen();
    }

    private static View dialogView() {
        return AppHost.dialog().getWindow().getDecorView();
    }

    private static List<String> dialogTexts() {
        return AppHost.texts(dialogView());
    }

    private Intent confirm(String button) {
        AppHost.tap(dialogView(), button);
        return AppHost.nextScreen();
    }

    private static void assertOpened(Class<?> screen, Intent intent) {
        // A null intent compares as null, so a missing screen fails with the expected class name
        // against null instead of throwing.
        assertEquals(screen.getName(), intent == null ? null : intent.getComponent().getClassName());
    }
}
