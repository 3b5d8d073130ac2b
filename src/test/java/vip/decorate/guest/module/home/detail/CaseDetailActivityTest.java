/*
 * Launches CaseDetailActivity on case 6 as a signed-in user and checks its title bar, picture
 * banner, attribute texts, clue list, provider card and share. Each hand-on is checked by reading
 * the next started intent from the application shadow, so every click is followed by its own
 * next() before the following click. Sharing is checked by reading the case's share count from the
 * backend before and after and waiting for one more.
 */
package vip.decorate.guest.module.home.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hjq.http.EasyHttp;
import com.hjq.http.lifecycle.ApplicationLifecycle;
import com.hjq.http.model.ResponseClass;
import com.youth.banner.Banner;
import com.youth.banner.util.BannerUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import vip.decorate.guest.AppHost;
import vip.decorate.guest.R;
import vip.decorate.guest.http.model.HttpData;
import vip.decorate.guest.module.home.detail.api.GetCaseDetailApi;
import vip.decorate.guest.module.home.orderHall.activity.OrderHallActivity;
import vip.decorate.guest.module.mine.home.activity.CompanyHomeActivity;
import vip.decorate.guest.module.mine.works.bean.CaseBean;

/**
 * A photo case shows its pictures "i / n" from the first, title, attributes, provider card and owner
 * clues; a clue (signed in) tips to the clue hall, the provider card opens the company home,
 * share records a share of the case.
 */
@RunWith(RobolectricTestRunner.class)
public class CaseDetailActivityTest {

    @BeforeClass
    public static void backend() {
        AppHost.backend();
    }

    private static String next() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Returns null when nothing was started, so a missing screen shows as a failed equality
        // rather than a NullPointerException.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private static long shares(int caseId) throws Exception {
        return EasyHttp.get(ApplicationLifecycle.getInstance()).api(new GetCaseDetailApi().setCaseId(caseId))
                .execute(new ResponseClass<HttpData<CaseBean>>() {}).getData().getShare_num();
    }

    @Before
    public void endlessArrow() {
        // Runs before each test, ahead of the screen's launch.
        AppHost.endlessAnimations();
    }

    @Test
    public void photoCaseShowsItsDetailCluesProviderAndShare() throws Exception {
        AppHost.login("13915000002");
        CaseDetailActivity detail = AppHost.launch(CaseDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                CaseDetailActivity.class).putExtra(CaseDetailActivity.INTENT_KEY_CASE_ID, 6));
        assertEquals("家装课堂官方", detail.getTitleBar().getTitle().toString());
        TextView indicator = detail.findViewById(R.id.tv_indicator_number);
        // The indicator counts from one: the first of two pictures reads "1 / 2".
        assertEquals("1 / 2", indicator.getText().toString());
        Banner<?, ?> banner = detail.findViewById(R.id.view_banner);
        // With an endless loop the banner's current item is offset by its extra pages, so
        // getRealPosition maps it back to 0, the first picture.
        assertEquals(0, BannerUtils.getRealPosition(banner.isInfiniteLoop(), banner.getCurrentItem(), banner.getRealCount()));
        List<String> texts = AppHost.texts(detail.getWindow().getDecorView());
        // Each attribute text holds its label and value on two lines split by a newline.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("南山120㎡现代简约三居", "户型\n三居室", "面积\n120㎡",
                "风格\n现代简约", "家装课堂官方")));
        // The fifth attribute slot is hidden, as this case fills fewer slots than the layout has.
        assertEquals(View.GONE, detail.findViewById(R.id.tv_attr5).getVisibility());

        RecyclerView clues = detail.findViewById(R.id.rv_order_list);
        assertTrue(clues.getAdapter().getItemCount() > 0);
        // Tapping a clue shows a tip dialog; confirming it opens the clue hall.
        AppHost.click(clues.getChildAt(0));
        Dialog tip = AppHost.dialog();
        AppHost.click(tip.findViewById(R.id.tv_confirm));
        assertEquals(OrderHallActivity.class.getName(), next());

        // The provider card opens the company home.
        AppHost.click(detail, R.id.rl_basic_info_layout);
        assertEquals(CompanyHomeActivity.class.getName(), next());

        long before = shares(6);
        AppHost.click(detail.getTitleBar().getRightView());
        AppHost.waitUntil(() -> {
            try {
                return shares(6) == before + 1;
            } catch (Exception e) {
                return false;
            }
        });
    }
}
