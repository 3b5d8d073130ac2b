/*
 * Opens a company's home page as a visitor. It checks the header fields, the two info tabs, the
 * coupon and activity sections with their full-list screens, and the works tab titles. open() logs
 * in, starts CompanyHomeActivity for provider 1 from a bare host activity, and returns the screen
 * that was started, so each test works on a newly opened page.
 */
package vip.decorate.guest.module.mine.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import vip.decorate.guest.AppHost;
import vip.decorate.guest.R;
import vip.decorate.guest.module.home.detail.ActivityDetailActivity;
import vip.decorate.guest.other.AppConfig;

/**
 * A company's home page as a visitor sees it (the platform's own store from the fixed data):
 * provider info with its two info tabs, the coupon and activity sections with their full lists,
 * and the works tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class CompanyHomeActivityTest {

    @BeforeClass
    public static void backend() {
        AppHost.backend();
    }

    private static CompanyHomeActivity open() {
        AppHost.login("13917000010");
        // Any activity that has been set up can serve as the caller passed to start.
        Activity detail = Robolectric.buildActivity(Activity.class).setup().get();
        CompanyHomeActivity.start(detail, 1);
        return (CompanyHomeActivity) AppHost.next();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }


    @Test
    public void providerInfoAndTabs() {
        CompanyHomeActivity home = open();
        assertEquals("家装课堂官方", text(home, R.id.tv_provider_name));
        assertEquals("认证企业", text(home, R.id.tv_auth_status));
        assertEquals("广东省深圳市南山区", text(home, R.id.tv_address));
        assertEquals("800元/㎡", text(home, R.id.tv_decorate_price));
        assertEquals("环保材料、五年质保", text(home, R.id.tv_security_text));
        assertEquals("家装、旧房翻新", text(home, R.id.tv_range_text));
        // Only the format of the rank is fixed, not its number.
        assertTrue(text(home, R.id.tv_hot_rank).matches("热度排行榜 第\\d+名"));

        // Switching to the brand tab hides the provider info block and shows the company block in
        // its place.
        AppHost.tap(home.findViewById(R.id.mi_company_tab), "品牌简介");
        assertEquals(View.GONE, home.findViewById(R.id.ll_provider_basic_info_layout).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_company_basic_info_layout).getVisibility());
        assertEquals("家装课堂官方", text(home, R.id.tv_company_name));

        // The tab strips are compared as full ordered lists of text, so adding, removing or
        // reordering a tab fails here.
        assertEquals(Arrays.asList("限时特惠", "优惠活动"), AppHost.texts(home.findViewById(R.id.mi_activity_tab)));
        assertEquals(Arrays.asList("家装美图", "3D案例", "装修视频", "装修攻略"), AppHost.texts(home.findViewById(R.id.mi_works_tab)));
    }

    @Test
    public void couponSectionAndAllCoupons() {
        CompanyHomeActivity home = open();
        ViewPager sections = home.findViewById(R.id.vp_activity_pager);
        // Page 0 of the pager is the coupon section; its first child is the list, which must hold
        // exactly three coupons.
        ViewGroup coupons = (ViewGroup) sections.getChildAt(0);
        RecyclerView list = (RecyclerView) coupons.getChildAt(0);
        assertEquals(3, list.getAdapter().getItemCount());
        AppHost.click(list.getChildAt(0));
        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Tapping a coupon opens the download page under the configured host instead of another
        // screen of the app.
        assertEquals(AppConfig.getHostUrl() + "index/index/download.html", browser.getDataString());

        AppHost.tap(coupons, "点击查看更多优惠券");
        ProviderCouponActivity all = (ProviderCouponActivity) AppHost.next();
        RecyclerView rows = all.findViewById(R.id.rv_coupon_list);
        assertTrue(rows.getAdapter().getItemCount() >= 4); // the company's coupons (its staff may add more)
        AppHost.click(rows.getChildAt(0));
        // Coupons in the full list must also lead out with a view intent.
        assertEquals(Intent.ACTION_VIEW, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
    }

    @Test
    public void activitySectionAndAllActivities() {
        CompanyHomeActivity home = open();
        AppHost.tap(home.findViewById(R.id.mi_activity_tab), "优惠活动");
        ViewPager sections = home.findViewById(R.id.vp_activity_pager);
        // Selecting the activities tab must move the section pager to page 1, whose list also
        // holds exactly three items.
        assertEquals(1, sections.getCurrentItem());
        ViewGroup activities = (ViewGroup) sections.getChildAt(1);
        RecyclerView list = (RecyclerView) activities.getChildAt(0);
        assertEquals(3, list.getAdapter().getItemCount());
        AppHost.click(list.getChildAt(0));
        // An activity in the section opens ActivityDetailActivity, the same screen a cash task
        // opens in the task hall.
        assertEquals(ActivityDetailActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        AppHost.tap(activities, "点击查看更多活动");
        ProviderActivitiesActivity all = (ProviderActivitiesActivity) AppHost.next();
        RecyclerView rows = all.findViewById(R.id.rv_activity_list);
        assertTrue(rows.getAdapter().getItemCount() > 3); // more than the section shows
    }
}
