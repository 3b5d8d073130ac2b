/*
 * Launches the article detail screen for secret_id 1 against the backend, then checks one activity
 * step by step: the texts of its scrollable body, the author badge, the author and download
 * clicks, and the title-bar colour after scrolling. Each click's started screen is read right
 * after that click, before the next one.
 */
package vip.decorate.guest.module.secret.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.core.widget.NestedScrollView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import vip.decorate.guest.AppHost;
import vip.decorate.guest.R;
import vip.decorate.guest.module.mine.home.activity.CompanyHomeActivity;
import vip.decorate.guest.other.AppConfig;

/**
 * An article shows its title, body, author and recommendations; the author opens the
 * company's home, the download line opens the download page in the browser, and the title bar
 * turns white once the cover scrolls away.
 */
@RunWith(RobolectricTestRunner.class)
public class SecretTextDetailActivityTest {

    /**
     * The application context builds the launch intent, and its Robolectric shadow records
     * activities started from it, such as the browser.
     */
    private final Application mApp = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void backend() {
        AppHost.backend();
    }

    @Test
    public void showsTheArticleAndOpensAuthorAndDownload() {
        SecretTextDetailActivity detail = AppHost.launch(SecretTextDetailActivity.class,
                new Intent(mApp, SecretTextDetailActivity.class).putExtra("secret_id", 1));
        // The texts come from the nested scroll container, which covers the whole article body.
        // containsAll ignores order and extra texts, and the failure message prints everything
        // that was found.
        List<String> texts = AppHost.texts(detail.findViewById(R.id.nested_container));
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("小户型收纳的10个技巧", "家装课堂官方",
                "利用墙面与床下空间，选择多功能家具……", "水电改造验收要点")));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.iv_auth_type).getVisibility());

        AppHost.click(detail, R.id.tv_auth_name);
        Intent home = AppHost.nextScreen();
        assertEquals(CompanyHomeActivity.class.getName(), home.getComponent().getClassName());
        // The author of article 1 is provider 1 in the backend data. The default 0 shows up when
        // the extra is missing.
        assertEquals(1, home.getIntExtra("company-provider-id", 0));

        AppHost.click(detail, R.id.view_download_ykt);
        // The download page opens outside the app, so its intent is read from the application's
        // record of started activities.
        Intent browser = org.robolectric.Shadows.shadowOf(mApp).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(AppConfig.getHostUrl() + "index/index/download.html", browser.getDataString());

        NestedScrollView scroll = detail.findViewById(R.id.nested_container);
        // Scrolling exactly the cover's height is the point at which the bar should stop being
        // transparent.
        scroll.scrollTo(0, detail.findViewById(R.id.iv_cover).getHeight());
        AppHost.settle();
        // 0xFFFFFFFF is opaque white. The cast expects a ColorDrawable background and throws
        // ClassCastException for any other kind.
        assertEquals(0xFFFFFFFF, ((ColorDrawable) detail.findViewById(R.id.tb_nav).getBackground()).getColor());
    }
}
