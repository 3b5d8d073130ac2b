/*
 * Opens VideoDetailActivity for case 10 with every HTTP reply held back until the screen has laid
 * out, then checks the first page of its ViewPager and what each button does. The media player
 * shadow is told the case video's length so playback can start. Buttons are checked through the
 * next started intent, a toast, the clue dialogs or the backend share count, and loading more is
 * checked to leave the page count unchanged. open() installs a new EasyConfig, so every later
 * request in the test also passes through its interceptor, which no longer waits once the latch is
 * open.
 */
package vip.decorate.guest.module.home.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.hjq.http.EasyConfig;
import com.hjq.http.EasyHttp;
import com.hjq.http.lifecycle.ApplicationLifecycle;
import com.hjq.http.model.ResponseClass;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;


import vip.decorate.guest.AppHost;
import vip.decorate.guest.R;
import vip.decorate.guest.http.model.HttpData;
import vip.decorate.guest.index.activity.HomeActivity;
import vip.decorate.guest.module.home.detail.api.GetCaseDetailApi;
import vip.decorate.guest.module.home.orderHall.activity.OrderHallActivity;
import vip.decorate.guest.module.mine.home.activity.CompanyHomeActivity;
import vip.decorate.guest.module.mine.works.bean.CaseBean;
import vip.decorate.guest.module.secret.main.fragment.SecretFragment;
import xyz.doikki.videoplayer.player.VideoView;

/**
 * The video feed opens on the case's video and plays it; the page's avatar, call, WeChat,
 * clue and share buttons hand on; pulling for more adds no copy of a video; the fake bottom bar
 * closes the feed for the home screen's tab.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoDetailActivityTest {

    @BeforeClass
    public static void backend() {
        AppHost.backend();
    }

    @Before
    public void spinningRecord() {
        AppHost.endlessAnimations();
        // Registers the video address with a 15 000 ms length and no preparation delay; the
        // address must match the one the screen builds from the image host, or the player has no
        // media for it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(System.getProperty("guest.img.url") + "static/case_10.mp4"),
                new ShadowMediaPlayer.MediaInfo(15_000, 0));
    }

    private static Intent next() {
        // Returns null if nothing was started; callers use the result directly.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static long shares(int caseId) throws Exception {
        return EasyHttp.get(ApplicationLifecycle.getInstance()).api(new GetCaseDetailApi().setCaseId(caseId))
                .execute(new ResponseClass<HttpData<CaseBean>>() {}).getData().getShare_num();
    }

    /**
     * Opens the feed as a device does: launch, resume and the window's first layout come before
     * any reply is handled (Robolectric would hand the reply over between resume and showing)
     */
    private static VideoDetailActivity open(int caseId) {
        // Opened once the screen is built and the clock has moved; until then each request waits
        // in the interceptor.
        CountDownLatch shown = new CountDownLatch(1);
        EasyConfig config = EasyConfig.getInstance();
        // A new client built from the current one keeps its settings and adds the waiting
        // interceptor.
        EasyConfig held = EasyConfig.with(config.getClient().newBuilder().addInterceptor(chain -> {
            try {
                shown.await();
            } catch (InterruptedException e) {
                // An interrupt while waiting fails the request as an IOException, the checked
                // exception an OkHttp interceptor may throw.
                throw new IOException(e);
            }
            return chain.proceed(chain.request());
        }).build()).setServer(config.getServer()).setLogEnabled(config.isLogEnabled());
        // Headers and params from the current config are copied into the new one so requests carry
        // the same values.
        config.getHeaders().forEach(held::addHeader);
        config.getParams().forEach(held::addParam);
        // Installs the new config, so the screen's requests go through the waiting client.
        held.into();
        VideoDetailActivity feed = Robolectric.buildActivity(VideoDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                VideoDetailActivity.class).putExtra(VideoDetailActivity.INTENT_KEY_CASE_ID, caseId)).setup().get();
        // Moves the clock 20 ms so the first layout runs while replies are still held.
        AppHost.advance(20);
        // Opening the latch lets the waiting requests go on; settle then handles their replies on
        // the laid-out screen.
        shown.countDown();
        AppHost.settle();
        return feed;
    }

    @Test
    public void feedPlaysTheCaseVideoAndItsButtonsHandOn() throws Exception {
        AppHost.login("13915000003");
        // Granted up front so the call button starts a call without asking for the permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        VideoDetailActivity feed = open(10);
        ViewPager pager = feed.findViewById(R.id.vp_pager);
        int videos = pager.getAdapter().getCount(); // this case first, then the other published videos
        View page = pager.getChildAt(0);
        List<String> texts = AppHost.texts(page);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("@家装课堂官方", "90㎡北欧两居 完工实拍", "已有1位业主获取", "1")));
        View player = ((ViewGroup) page.findViewById(R.id.container)).getChildAt(0);
        // The page's container holds the player as its first child; it must be a VideoView that is
        // already playing.
        assertTrue(player instanceof VideoView && ((VideoView) player).isPlaying());

        AppHost.click(page.findViewById(R.id.iv_auth_avatar));
        assertEquals(CompanyHomeActivity.class.getName(), next().getComponent().getClassName());
        AppHost.click(page.findViewById(R.id.tv_call_tel));
        Intent call = next();
        // With the permission held, the button starts ACTION_CALL with a tel: address instead of
        // opening the dialer.
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13900000001", call.getDataString());
        AppHost.click(page.findViewById(R.id.tv_wechat));
        // The WeChat button only shows a toast with this text.
        assertEquals("当前版本不支持拉起客服会话", ShadowToast.getTextOfLatestToast());

        AppHost.click(page.findViewById(R.id.tv_order));
        // Tapping the first row of the clue dialog shows a second dialog whose confirm opens the
        // clue hall.
        RecyclerView clues = AppHost.dialog().findViewById(R.id.rv_clue_list);
        AppHost.click(clues.getChildAt(0));
        AppHost.click(AppHost.dialog().findViewById(R.id.tv_confirm));
        assertEquals(OrderHallActivity.class.getName(), next().getComponent().getClassName());

        long before = shares(10);
        AppHost.click(page.findViewById(R.id.tv_share));
        AppHost.waitUntil(() -> {
            try {
                return shares(10) == before + 1;
            } catch (Exception e) {
                return false;
            }
        });

        SmartRefreshLayout more = feed.findViewById(R.id.rl_video_refresh);
        // Starts loading more without a gesture; the state returns to None when the load is done.
        more.autoLoadMore();
        AppHost.waitUntil(() -> more.getState() == RefreshState.None);
        // The same count as at open: the load added no page.
        assertEquals(videos, pager.getAdapter().getCount());

        AppHost.tap(feed.findViewById(R.id.v_bottom_tab), "课堂");
        assertTrue(feed.isFinishing());
        Intent home = next();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // The tab is passed as a Class value; any extra holding SecretFragment.class passes.
        assertTrue(home.getExtras().keySet().stream().anyMatch(k -> home.getExtras().get(k) == SecretFragment.class));
    }
}
