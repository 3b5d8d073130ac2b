/*
 * Starts CasePanoramaActivity for case 12 from a plain activity, then checks the URL its WebView
 * loaded, the provider and title texts, and what each button does. Avatar is checked through the
 * next started intent, the clue button through the dialog's list, and share through the backend's
 * share count before and after. The fake bottom bar is checked last, through the home intent that
 * carries MineFragment as an extra.
 */
package vip.decorate.guest.module.home.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.hjq.http.EasyHttp;
import com.hjq.http.lifecycle.ApplicationLifecycle;
import com.hjq.http.model.ResponseClass;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import vip.decorate.guest.AppHost;
import vip.decorate.guest.R;
import vip.decorate.guest.http.model.HttpData;
import vip.decorate.guest.index.activity.HomeActivity;
import vip.decorate.guest.module.home.detail.api.GetCaseDetailApi;
import vip.decorate.guest.module.mine.home.activity.CompanyHomeActivity;
import vip.decorate.guest.module.mine.main.MineFragment;
import vip.decorate.guest.module.mine.works.bean.CaseBean;
import vip.decorate.guest.other.AppConfig;

/**
 * A 3D case opens (its start runs through LogAspect) on the backend's viewer page with the
 * panorama file, shows the provider and title; avatar, clue list and share hand on, and the fake
 * bottom bar closes it for the home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class CasePanoramaActivityTest {

    @BeforeClass
    public static void backend() {
        AppHost.backend();
    }

    @Before
    public void spinningRecord() {
        // Runs before each test, ahead of the screen's start.
        AppHost.endlessAnimations();
    }

    private static long shares(int caseId) throws Exception {
        // The same case detail request, read blocking on the test thread so the count can be
        // compared before and after sharing.
        return EasyHttp.get(ApplicationLifecycle.getInstance()).api(new GetCaseDetailApi().setCaseId(caseId))
                .execute(new ResponseClass<HttpData<CaseBean>>() {}).getData().getShare_num();
    }

    @Test
    public void panoramaShowsTheViewerAndHandsOn() throws Exception {
        AppHost.login("13915000004");
        // Robolectric builds and runs a throwaway Activity through its lifecycle to serve as the
        // caller.
        CasePanoramaActivity.start(Robolectric.buildActivity(Activity.class).setup().get(), 12, 0); // from a screen, as its callers
        CasePanoramaActivity panorama = (CasePanoramaActivity) AppHost.next();
        WebView web = panorama.findViewById(R.id.wb_webview);
        // The viewer page gets the panorama file's full address, built on the image host, as its
        // data parameter.
        assertEquals(AppConfig.getHostUrl() + "threedcase/index.html?data=" + AppConfig.getImgHostUrl() + "static/case_12_pano.png",
                shadowOf(web).getLastLoadedUrl());
        List<String> texts = AppHost.texts(panorama.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("@家装课堂官方", "140㎡新中式四居 3D全景")));
        // The auth type badge is visible for this provider.
        assertEquals(View.VISIBLE, panorama.findViewById(R.id.iv_auth_type).getVisibility());

        AppHost.click(panorama, R.id.iv_auth_avatar);
        assertEquals(CompanyHomeActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity().getComponent().getClassName());
        AppHost.click(panorama, R.id.tv_order);
        assertNotNull(AppHost.dialog().findViewById(R.id.rv_clue_list));
        // Dismissed so the later clicks reach the screen and not the dialog.
        AppHost.dialog().dismiss();

        long before = shares(12);
        AppHost.click(panorama, R.id.tv_share);
        // The share is recorded after the click returns, so the test polls; a failed read counts
        // as not yet done.
        AppHost.waitUntil(() -> {
            try {
                return shares(12) == before + 1;
            } catch (Exception e) {
                return false;
            }
        });

        // Tapping the 我的 tab in the fake bottom bar finishes this screen and starts home.
        AppHost.tap(panorama.findViewById(R.id.v_bottom_tab), "我的");
        assertTrue(panorama.isFinishing());
        Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // The tab is passed as a Class value; any extra holding MineFragment.class passes, so the
        // test fixes no key name.
        assertTrue(home.getExtras().keySet().stream().anyMatch(k -> home.getExtras().get(k) == MineFragment.class));
    }
}
