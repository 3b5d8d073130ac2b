/*
 * Screen holding three statistics pages in a ViewPager with a MagicIndicator tab strip above it.
 * initView builds the pager adapter and the tab navigator, and both read counts and titles from
 * that same adapter. It then binds the two so that swipes and tab taps stay in step. initData
 * jumps to the page index passed in the launch intent, and because it reads mPagerAdapter it
 * depends on initView having run first.
 */
package vip.decorate.guest.module.mine.statistics.activity;

import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;

import androidx.viewpager.widget.ViewPager;

import com.bless.base.FragmentPagerAdapter;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import vip.decorate.guest.R;
import vip.decorate.guest.aop.Log;
import vip.decorate.guest.app.AppActivity;
import vip.decorate.guest.app.AppFragment;
import vip.decorate.guest.module.mine.statistics.fragment.ChildStatisticsFragment;

/**
 * description : 分享统计，积分、现金、客户三个统计页
 */
public final class ShareStatisticsActivity extends AppActivity {

    /**
     * Extra key under which start stores the initial page index and initData reads it back.
     */
    private static final String INTENT_KEY_INDEX = "statistics-index";

    private ViewPager mViewPager;
    /**
     * Owns the three fragments and is also the source of the tab count and titles for
     * TabNavigationAdapter.
     */
    private FragmentPagerAdapter<AppFragment<?>> mPagerAdapter;

    /**
     * @param index 默认打开的统计页：0 积分，1 现金，2 客户
     */
    @Log
    public static void start(Context context, int index) {
        Intent intent = new Intent(context, ShareStatisticsActivity.class);
        intent.putExtra(INTENT_KEY_INDEX, index);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share_statistics;
    }

    @Override
    protected void initView() {
        MagicIndicator tabView = findViewById(R.id.mi_statistics_tab);
        mViewPager = findViewById(R.id.vp_statistics_pager);

        mPagerAdapter = new FragmentPagerAdapter<>(this);
        // The argument to newInstance runs 1, 2, 3 while pager positions run 0, 1, 2; the order of
        // addFragment calls decides the tab order.
        mPagerAdapter.addFragment(ChildStatisticsFragment.newInstance(1), "积分统计");
        mPagerAdapter.addFragment(ChildStatisticsFragment.newInstance(2), "现金统计");
        mPagerAdapter.addFragment(ChildStatisticsFragment.newInstance(3), "客户统计");
        mViewPager.setAdapter(mPagerAdapter);

        CommonNavigator navigator = new CommonNavigator(this);
        // Adjust mode spreads the tabs to share the strip width instead of letting them scroll.
        navigator.setAdjustMode(true);
        navigator.setAdapter(new TabNavigationAdapter());
        tabView.setNavigator(navigator);
        // Binding forwards pager scroll and selection events to the indicator so the underline
        // follows swipes.
        ViewPagerHelper.bind(tabView, mViewPager);
    }

    @Override
    protected void initData() {
        int index = getInt(INTENT_KEY_INDEX);
        // Index 0 is skipped because the pager already starts there. Values outside 0 to count-1
        // are ignored rather than passed to setCurrentItem; with three pages, 3 and -1 are both
        // dropped.
        if (index > 0 && index < mPagerAdapter.getCount()) {
            mViewPager.setCurrentItem(index);
        }
    }

    /**
     * Supplies the tab strip with one title view per adapter page plus a single underline
     * indicator.
     */
    private final class TabNavigationAdapter extends CommonNavigatorAdapter {

        @Override
        public int getCount() {
            return mPagerAdapter.getCount();
        }

        @Override
        public IPagerTitleView getTitleView(Context context, final int index) {
            SimplePagerTitleView titleView = new SimplePagerTitleView(context);
            // getPageTitle returns the title given to addFragment at that position, so index 1
            // yields the second title, the cash one.
            titleView.setText(mPagerAdapter.getPageTitle(index).toString());
            titleView.setNormalColor(getResources().getColor(R.color.common_tab_menu_text_color));
            titleView.setSelectedColor(getResources().getColor(R.color.common_tab_menu_text_hint_color));
            // COMPLEX_UNIT_PX is used because getDimension has already converted the sp resource
            // to pixels; passing sp here would scale it a second time.
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_17));
            // Passing false jumps straight to the tapped page without animating through the pages
            // in between.
            titleView.setOnClickListener(v -> mViewPager.setCurrentItem(index, false));
            return titleView;
        }

        @Override
        public IPagerIndicator getIndicator(Context context) {
            LinePagerIndicator indicator = new LinePagerIndicator(context);
            // MODE_EXACTLY fixes the underline at the width set below instead of sizing it to the
            // title text.
            indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
            indicator.setLineWidth(getResources().getDimension(R.dimen.dp_20));
            indicator.setLineHeight(getResources().getDimension(R.dimen.dp_4));
            indicator.setRoundRadius(getResources().getDimension(R.dimen.dp_2));
            indicator.setColors(getResources().getColor(R.color.fill_5_color));
            return indicator;
        }
    }
}
