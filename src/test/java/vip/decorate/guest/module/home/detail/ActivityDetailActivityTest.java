/*
 * Opens ActivityCustomerActivity with an activity type and id, taps its detail button and checks
 * the ActivityDetailActivity that starts. Type 6 is checked as a sign-up activity and type 7 as a
 * group buy, each hiding the other's block. The share check reads the activity's share count from
 * the backend through GetActivityDetailApi before and after the tap and waits until it has risen
 * by one.
 */
package vip.decorate.guest.module.home.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.hjq.http.EasyHttp;
import com.hjq.http.lifecycle.ApplicationLifecycle;
import com.hjq.http.model.ResponseClass;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import vip.decorate.guest.AppHost;
import vip.decorate.guest.R;
import vip.decorate.guest.http.model.HttpData;
import vip.decorate.guest.module.home.detail.api.GetActivityDetailApi;
import vip.decorate.guest.module.home.orderHall.activity.ActivityCustomerActivity;
import vip.decorate.guest.module.mine.home.activity.CompanyHomeActivity;
import vip.decorate.guest.module.mine.works.bean.ActivityBean;

/**
 * 查看详情 on an activity clue opens the activity detail (cover, title, provider card,
 * sign-up or group block, dates, body); the provider card opens the company home, share
 * records a share of the activity.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityDetailActivityTest {

    @BeforeClass
    public static void backend() {
        AppHost.backend();
    }

    /**
     * The extras use the keys the clue screen reads; the detail screen is taken as the next
     * started activity after the tap.
     */
    private static ActivityDetailActivity open(int type, int activityId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityCustomerActivity.class)
                .putExtra("activity-type", type).putExtra("activity-id", activityId);
        AppHost.click(AppHost.launch(ActivityCustomerActivity.class, intent), R.id.tv_check_detail);
        return (ActivityDetailActivity) AppHost.next();
    }

    private static String day(long seconds) {
        // Date takes milliseconds, so the seconds are multiplied by 1000; the day is formatted in
        // the JVM's default time zone.
        return new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(seconds * 1000));
    }

    private static long shares(int activityId) throws Exception {
        // A blocking request on the test thread, separate from the screen, so it returns the count
        // the backend holds at that moment.
        return EasyHttp.get(ApplicationLifecycle.getInstance()).api(new GetActivityDetailApi().setActivityId(activityId))
                .execute(new ResponseClass<HttpData<ActivityBean>>() {}).getData().getShare_num();
    }

    @Test
    public void signUpActivityShowsItsDetailProviderAndShare() throws Exception {
        AppHost.login("13915000001");
        ActivityDetailActivity detail = open(6, 7);
        List<String> texts = AppHost.texts(detail.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("国庆装修节 全屋8折", "家装课堂官方",
                "2人已报名", day(1704038400L) + " 至 " + day(4102444800L), "活动期间签约全屋装修享8折，再送全屋净水。")));
        // The work counts are matched by pattern because they depend on the backend's data; the
        // spaces and bars must match exactly.
        assertTrue(texts.stream().anyMatch(t -> t.matches("案例 \\d+  \\|  视频 \\d+  \\|  活动 \\d+  \\|  团装 \\d+")));
        // A sign-up activity hides the group block.
        assertEquals(View.GONE, detail.findViewById(R.id.rl_tuan_info_layout).getVisibility());

        AppHost.click(detail, R.id.rl_basic_info_layout);
        // Reads the started intent from the application shadow, so the company home is checked by
        // class only and never shown.
        Intent home = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CompanyHomeActivity.class.getName(), home.getComponent().getClassName());

        long before = shares(7);
        AppHost.click(detail.getTitleBar().getRightView());
        // The share is recorded after the click returns, so the test polls; a failed read counts
        // as not yet done instead of ending the wait.
        AppHost.waitUntil(() -> {
            try {
                return shares(7) == before + 1;
            } catch (Exception e) {
                return false;
            }
        });
    }

    @Test
    public void groupBuyShowsTheGroupBlock() {
        ActivityDetailActivity detail = open(7, 8);
        List<String> texts = AppHost.texts(detail.findViewById(R.id.rl_tuan_info_layout));
        // The group block holds exactly these two texts, in this order.
        assertEquals(java.util.Arrays.asList("50人团", "省:￥99/人"), texts);
        // A group buy hides the sign-up block.
        assertEquals(View.GONE, detail.findViewById(R.id.rl_activity_info_layout).getVisibility());
    }
}
