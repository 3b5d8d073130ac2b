/*
 * Covers the settings screen in two tests. The first shows the phone, the version and a cache size
 * computed from a file written beforehand. It clicks each row and checks the screen or intent it
 * starts, and checks the version row both with and without a newer release. It then clears the
 * cache. The second logs out through the confirm dialog and checks that the stored session, the
 * user info and the "token" header are gone and that home opens.
 */
package vip.decorate.guest.module.mine.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.provider.Settings;

import com.hjq.http.EasyConfig;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import vip.decorate.guest.AppHost;
import vip.decorate.guest.R;
import vip.decorate.guest.index.activity.HomeActivity;
import vip.decorate.guest.manager.StorageManager;
import vip.decorate.guest.other.AppConfig;

/**
 * Settings: the account's phone, cache size and version; each row's screen; clearing the cache;
 * logging out clears the stored session and the "token" header and goes home.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * The application's shadow holds the started intents, and its cache directory is where the
     * test file goes.
     */
    private final Application mApp = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void backend() {
        AppHost.backend();
    }

    /**
     * Each call consumes one started intent, so every row click below is followed by exactly one
     * call.
     */
    private Intent next() {
        return shadowOf(mApp).getNextStartedActivity();
    }

    /**
     * The last text in a row is its right-hand value, for example the phone number or the cache
     * size; a row with no text would throw here.
     */
    private static String right(SettingActivity setting, int id) {
        List<String> texts = AppHost.texts(setting.findViewById(id));
        return texts.get(texts.size() - 1);
    }

    @Test
    public void showsTheAccountAndRowsOpenTheirScreens() throws Exception {
        // 4096 bytes are written before the screen opens, so the cache row reads 4096 / 1024 =
        // "4.00KB".
        try (FileOutputStream out = new FileOutputStream(new File(mApp.getCacheDir(), "old.tmp"))) {
            out.write(new byte[4096]);
        }
        AppHost.login("13916000001");
        SettingActivity setting = AppHost.launch(SettingActivity.class);
        assertEquals("13916000001", right(setting, R.id.sb_phone));
        assertEquals(AppConfig.getVersionName(), right(setting, R.id.sb_version_update));
        assertEquals("4.00KB", right(setting, R.id.sb_clear_cache));

        AppHost.click(setting, R.id.sb_bind_account);
        assertEquals(BindCompanyActivity.class.getName(), next().getComponent().getClassName());
        AppHost.click(setting, R.id.sb_user_protocol);
        assertTrue(next().getStringExtra("url").endsWith("type=member_agree"));
        AppHost.click(setting, R.id.sb_permission);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, next().getAction());
        AppHost.click(setting, R.id.sb_feedback);
        assertEquals(FeedbackActivity.class.getName(), next().getComponent().getClassName());
        AppHost.click(setting, R.id.sb_cancel_account);
        assertEquals(CancelAccountActivity.class.getName(), next().getComponent().getClassName());
        AppHost.click(setting, R.id.sb_version_update);
        // With no newer release on the backend, the version row only toasts.
        assertEquals(mApp.getString(R.string.update_no_update), ShadowToast.getTextOfLatestToast());
        // Try-with-resources closes the release at the end of the block, so only the code inside
        // sees a version one above the installed one.
        try (AutoCloseable release = AppHost.backend().release(AppConfig.getVersionCode() + 1, "1.1.0", false, "修复已知问题")) {
            // A new screen is launched so the version row is read with the newer release in place;
            // the first screen is kept for the cache check.
            SettingActivity again = AppHost.launch(SettingActivity.class);
            assertEquals("有新版本啦！", right(again, R.id.sb_version_update));
            AppHost.click(again, R.id.sb_version_update);
            assertTrue(AppHost.texts(AppHost.dialog().getWindow().getDecorView()).contains("V1.1.0"));
        }

        AppHost.click(setting, R.id.sb_clear_cache);
        // The size label is polled until it differs from 4.00KB instead of being checked at once.
        AppHost.waitUntil(() -> !"4.00KB".equals(right(setting, R.id.sb_clear_cache)));
        assertFalse(new File(mApp.getCacheDir(), "old.tmp").exists());
    }

    @Test
    public void logoutRemovesTheSessionAndTheTokenHeader() {
        AppHost.login("13916000002");
        // Establishes that the header exists, so its absence afterwards is due to logout.
        assertTrue(EasyConfig.getInstance().getHeaders().containsKey("token"));
        SettingActivity setting = AppHost.launch(SettingActivity.class);

        AppHost.click(setting, R.id.tv_exit);
        // The dialog's confirm button is found by its label text.
        AppHost.tap(AppHost.dialog().getWindow().getDecorView(), mApp.getString(R.string.common_confirm));

        assertFalse(StorageManager.getInstance().isLogin());
        assertNull(StorageManager.getInstance().getUserInfo());
        assertNull(EasyConfig.getInstance().getHeaders().get("token"));
        assertEquals(HomeActivity.class.getName(), next().getComponent().getClassName());
    }
}
