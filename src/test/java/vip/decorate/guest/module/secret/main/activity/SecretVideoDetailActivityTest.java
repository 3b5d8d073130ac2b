/*
 * Registers the tutorial video with Robolectric's media-player shadow before launch, then opens
 * the video detail for secret_id 3 and walks one activity through its texts, the player's URL and
 * state, the author link, a phone call, the contact toast and the bottom tab. CALL_PHONE is
 * granted just before the call button, because without it the button asks for the permission
 * instead of dialling. The tab tap comes last because it finishes the activity.
 */
package vip.decorate.guest.module.secret.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import com.bless.video.IVideoPlayer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;

import vip.decorate.guest.AppHost;
import vip.decorate.guest.R;
import vip.decorate.guest.index.activity.HomeActivity;
import vip.decorate.guest.module.mine.home.activity.CompanyHomeActivity;
import vip.decorate.guest.module.secret.main.fragment.SecretFragment;
import vip.decorate.guest.other.AppConfig;

/**
 * A video tutorial plays its video and shows its author; the author opens the company's
 * home, the call button dials the author, contact hands over to WeChat (absent here: a toast),
 * and the bottom bar leaves for home on the tab tapped.
 */
@RunWith(RobolectricTestRunner.class)
public class SecretVideoDetailActivityTest {

    private final Application mApp = RuntimeEnvironment.getApplication();

    /**
     * Runs once for the whole class, so the backend is shared by every test here.
     */
    @BeforeClass
    public static void backend() {
        AppHost.backend();
    }

    @Test
    public void playsAndOpensAuthorCallContactAndHome() {
        // the video the backend serves, still loading in the device's media player
        String video = AppConfig.getHostUrl() + "static/tutorial_tile.mp4";
        // The media info gives a 15 000 ms duration and a preparation delay of -1. In Robolectric
        // that delay means preparation never completes, so the player stays in a loading state
        // instead of reaching playback.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), new ShadowMediaPlayer.MediaInfo(15_000, -1));
        AppHost.endlessAnimations();
        SecretVideoDetailActivity detail = AppHost.launch(SecretVideoDetailActivity.class,
                new Intent(mApp, SecretVideoDetailActivity.class).putExtra("secret_id", 3));
        List<String> texts = AppHost.texts(detail.findViewById(R.id.scrollview));
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("3分钟看懂瓷砖选购", "视频教你挑瓷砖", "小户型收纳的10个技巧")));
        IVideoPlayer player = detail.findViewById(R.id.vp_video);
        // ReflectionHelpers reads the field by its name at run time, so renaming mUrl in
        // IVideoPlayer breaks this line without any compile error.
        assertEquals(video, ReflectionHelpers.getField(player, "mUrl"));
        // Any state other than idle shows that the screen handed the URL to the player and asked
        // it to start.
        assertNotEquals(IVideoPlayer.STATE_IDLE, player.getCurrentPlayState());

        AppHost.click(detail, R.id.iv_auth_avatar);
        Intent home = AppHost.nextScreen();
        assertEquals(CompanyHomeActivity.class.getName(), home.getComponent().getClassName());

        // The grant is placed on the application's shadow before the tap, so the click dials
        // straight away.
        shadowOf(mApp).grantPermissions(Manifest.permission.CALL_PHONE);
        AppHost.click(detail, R.id.tv_tel);
        Intent call = shadowOf(mApp).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The number dialled is the author's phone from the backend data for this tutorial.
        assertEquals("tel:13900000001", call.getDataString());

        AppHost.click(detail, R.id.tv_contact);
        // getTextOfLatestToast reads only the most recent toast, so a toast shown after this click
        // would replace the one checked.
        assertEquals("当前版本不支持拉起客服会话", ShadowToast.getTextOfLatestToast());

        AppHost.tap(detail.findViewById(R.id.v_bottom_tab), "课堂");
        // The activity is checked as finishing before the home intent is read, because leaving for
        // home also closes this screen.
        assertTrue(detail.isFinishing());
        Intent tab = AppHost.nextScreen();
        assertEquals(HomeActivity.class.getName(), tab.getComponent().getClassName());
        // The fragmentClass extra carries the Class object itself; it is serializable, and
        // HomeActivity uses it to pick the tab.
        assertEquals(SecretFragment.class, tab.getSerializableExtra("fragmentClass"));
    }
}
