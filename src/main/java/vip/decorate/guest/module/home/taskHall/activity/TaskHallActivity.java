/*
 * Builds a task hall screen: a pager with two task fragment pages under a tab strip of
 * icon-and-text titles, inside a collapsing app bar. When the bar fully collapses, the toolbar
 * turns white and the status bar switches to dark text; in every other state it goes transparent
 * with light text. A filter label opens a popup built from the tag list that initData fills, and
 * the chosen tag's id is passed to the shared pager adapter. Tab titles, tab clicks and the filter
 * all read from that one adapter, so its page order decides icons and titles.
 */
package vip.decorate.guest.module.home.taskHall.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.bless.base.BasePopupWindow;
import com.bless.base.FragmentPagerAdapter;
import com.bless.widget.layout.NestedViewPager;
import com.google.android.material.appbar.AppBarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.TitleBar;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.ArgbEvaluatorHolder;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import vip.decorate.guest.R;
import vip.decorate.guest.aop.Log;
import vip.decorate.guest.aop.SingleClick;
import vip.decorate.guest.app.AppActivity;
import vip.decorate.guest.dialog.popup.ListPopup;
import vip.decorate.guest.module.common.bean.TagsBean;
import vip.decorate.guest.module.home.taskHall.fragment.CashTaskFragment;
import vip.decorate.guest.module.home.taskHall.fragment.IntegralTaskFragment;
import vip.decorate.guest.other.AppBarStateChangeListener;

public final class TaskHallActivity extends AppActivity {

    private Toolbar mToolBar;
    private TitleBar mTitleBar;
    private AppBarLayout mAppBarLayout;
    TextView mDataFiltrateView;
    private MagicIndicator mTabView;
    private NestedViewPager mViewPager;

    /**
     * Shared by the tab adapter, which takes its page count and titles from here, and by the
     * filter popup, which sends the selected tag id to it.
     */
    FragmentPagerAdapter mPagerAdapter;
    /**
     * Filled in initData; onClick reads it, and popup positions index into it directly.
     */
    List<TagsBean> filterTags;

    @Log
    public static void start(Context context) {
        context.startActivity(new Intent(context, TaskHallActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_task_hall;
    }

    @Override
    protected void initView() {

        mToolBar = findViewById(R.id.tb_toolbar);
        mTitleBar = findViewById(R.id.tb_task_title);
        mAppBarLayout = findViewById(R.id.abl_appbar);
        mDataFiltrateView = findViewById(R.id.tv_data_filtrate);
        mTabView = findViewById(R.id.mi_task_tab);
        mViewPager = findViewById(R.id.vp_task_pager);

        // Pages are added in a fixed order, so index 0 is the cash fragment and index 1 the
        // integral fragment, which the tab icon choice depends on.
        mPagerAdapter = new FragmentPagerAdapter<>(this);
        mPagerAdapter.addFragment(CashTaskFragment.newInstance(0), "现金任务");
        mPagerAdapter.addFragment(IntegralTaskFragment.newInstance(0), "积分任务");
        mViewPager.setAdapter(mPagerAdapter);

        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the two titles evenly across the strip's width rather than letting
        // it scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new TabNavigationAdapter());
        mTabView.setNavigator(commonNavigator);
        // Binding feeds pager scroll and selection events to the navigator, which is what drives
        // the title views' onEnter, onLeave, onSelected and onDeselected callbacks.
        ViewPagerHelper.bind(mTabView, mViewPager);

        ImmersionBar.setTitleBar(this, mTitleBar);
        // 动态设置 ToolBar 的高度为状态栏高度
        int statusBarHeight = ImmersionBar.getStatusBarHeight(this);
        // The toolbar is sized to exactly the status bar height so that, once collapsed, its white
        // background fills only the area behind the status bar.
        mToolBar.getLayoutParams().height = statusBarHeight;
        mToolBar.setMinimumHeight(statusBarHeight);

        mAppBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == State.COLLAPSED) {
                    // 折叠状态
                    mToolBar.setBackgroundColor(getResources().getColor(R.color.white));

                    // Checking the current flag first means the status bar is re-initialised only
                    // when the font colour actually has to change, not on every state callback.
                    if (!getStatusBarConfig().getBarParams().statusBarDarkFont) {
                        // 修改状态栏字体颜色为深色
                        getStatusBarConfig().statusBarDarkFont(true).init();
                    }

                } else {
                    // 非折叠状态
                    mToolBar.setBackgroundColor(Color.TRANSPARENT);

                    if (getStatusBarConfig().getBarParams().statusBarDarkFont) {
                        getStatusBarConfig().statusBarDarkFont(false).init();
                    }
                }
            }
        });

        // Registers the filter label so its taps reach onClick below.
        setOnClickListener(R.id.tv_data_filtrate);
    }

    @Override
    protected void initData() {
        filterTags = new ArrayList<>();
        filterTags.add(new TagsBean(0, "全部作品"));
        filterTags.add(new TagsBean(3, "装修案例"));
        filterTags.add(new TagsBean(4, "装修视频"));
        filterTags.add(new TagsBean(5, "3D   案例"));
        filterTags.add(new TagsBean(6, "优惠活动"));
        filterTags.add(new TagsBean(7, "团装活动"));
    }

    @Override
    protected boolean isStatusBarDarkFont() {
        // Starts with light status bar text to suit the expanded, transparent header; the app bar
        // listener changes it afterwards.
        return false;
    }

    /**
     * 点击事件
     */
    @SingleClick
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_data_filtrate) {
            // Titles are copied in list order, so array position n matches filterTags position n,
            // which onSelected relies on.
            String[] tags = new String[filterTags.size()];
            for (TagsBean tagsBean : filterTags) {
                tags[filterTags.indexOf(tagsBean)] = tagsBean.getTitle();
            }
            new ListPopup.Builder(this)
                    .setList(tags)
                    .setListener(new ListPopup.OnListener() {
                        @Override
                        public void onSelected(BasePopupWindow popupWindow, int position, Object i) {
                            // Because the popup list was built in filterTags order, the selected
                            // position maps straight back to the same tag.
                            TagsBean tagsBean = filterTags.get(position);
                            mDataFiltrateView.setText(tagsBean.getTitle());

                            // The selected tag's id, not its title, is what goes to the pager
                            // adapter; for example choosing the second entry sends id 3.
                            mPagerAdapter.updateArguments(tagsBean.getId());

                        }
                    })
                    .showAsDropDown(view);
        }
    }

    /**
     * 标签导航栏适配
     */
    private final class TabNavigationAdapter extends CommonNavigatorAdapter {

        /**
         * Colour used for an unselected title; onEnter blends away from it and onLeave blends back
         * to it.
         */
        private final int normalColor = getResources().getColor(R.color.common_tab_menu_text_color);
        private final int selectorColor = getResources().getColor(R.color.common_tab_menu_text_hint_color);

        @Override
        public int getCount() {
            return mPagerAdapter.getCount();
        }

        @Override
        public IPagerTitleView getTitleView(Context context, final int index) {
            CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
            View customLayout = LayoutInflater.from(context).inflate(R.layout.icon_title_view_tab, null);
            ImageView titleImg = customLayout.findViewById(R.id.iv_icon);
            final TextView titleText = customLayout.findViewById(R.id.tv_text);
            // Only index 0 gets the cash icon; any other index gets the integral icon, so adding a
            // page would reuse the integral icon.
            titleImg.setImageResource(index == 0 ? R.mipmap.icon_task_hall_cash_nor : R.mipmap.icon_task_hall_integral_nor);
            titleText.setText(mPagerAdapter.getPageTitle(index).toString());
            // getDimension already returns pixels, so the size is set in pixel units to avoid
            // scaling it a second time.
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_17));

            commonPagerTitleView.setContentView(customLayout);
            commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                @Override
                public void onSelected(int index, int totalCount) {
                    // Bold is applied only on full selection, while colour changes gradually
                    // during swipes in onEnter and onLeave.
                    titleText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }

                @Override
                public void onDeselected(int index, int totalCount) {
                    titleText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }

                @Override
                public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
                    // Blends from the selected colour back to the normal colour as the tab is
                    // left; at leavePercent 0 the colour is fully selected, at 1 fully normal, and
                    // at 0.5 halfway between.
                    int color = ArgbEvaluatorHolder.eval(leavePercent,selectorColor, normalColor);
                    titleText.setTextColor(color);
                    // The icon is tinted with the same blended colour so icon and text fade
                    // together.
                    titleImg.setImageTintList(ColorStateList.valueOf(color));
                }

                @Override
                public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
                    // The reverse blend of onLeave: at enterPercent 0 the title is in the normal
                    // colour and reaches the selected colour at 1.
                    int color = ArgbEvaluatorHolder.eval(enterPercent,normalColor, selectorColor);
                    titleText.setTextColor(color);
                    titleImg.setImageTintList(ColorStateList.valueOf(color));
                }
            });
            commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Jumps straight to the tapped page without a smooth scroll animation.
                    mViewPager.setCurrentItem(index, false);
                }
            });
            return commonPagerTitleView;
        }

        @Override
        public IPagerIndicator getIndicator(Context context) {
            // No indicator is supplied, so selection is shown only through title colour, icon tint
            // and bold text.
            return null;
        }
    }
}
