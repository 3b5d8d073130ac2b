/*
 * Shows a provider's home page: it loads one provider record by the id given at start, then fills
 * a header, an info section, a row of offer tabs and a row of works tabs from it. The work runs
 * initView, then initData, then getDatas, then displayData. initView finds the views and sets up
 * the fixed two-tab info switcher. getDatas fetches the record into infoBean and switches the
 * status layout between loading, complete and error. displayData runs only after a successful
 * fetch and builds both pagers, plus the tab strips that read their counts and titles from those
 * pagers.
 */
package vip.decorate.guest.module.mine.home.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.bless.base.FragmentPagerAdapter;
import com.bless.base.ViewsPagerAdapter;
import com.bless.widget.view.SimpleRatingBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.youth.banner.Banner;
import com.youth.banner.indicator.RectangleIndicator;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import vip.decorate.guest.R;
import vip.decorate.guest.action.StatusAction;
import vip.decorate.guest.aop.Log;
import vip.decorate.guest.app.AppActivity;
import vip.decorate.guest.app.AppFragment;
import vip.decorate.guest.http.glide.GlideApp;
import vip.decorate.guest.http.model.HttpData;
import vip.decorate.guest.manager.GlobalDataManager;
import vip.decorate.guest.module.common.bean.ShareSourceInfoBean;
import vip.decorate.guest.module.mine.home.adapter.ImagesAdapter;
import vip.decorate.guest.module.mine.home.fragment.ProviderArticleFragment;
import vip.decorate.guest.module.mine.home.fragment.ProviderCaseFragment;
import vip.decorate.guest.module.mine.home.widget.ActivityPageView;
import vip.decorate.guest.module.mine.home.widget.CouponPageView;
import vip.decorate.guest.module.mine.main.api.GetProviderInfoApi;
import vip.decorate.guest.module.mine.main.bean.ProviderInfoBean;
import vip.decorate.guest.utils.ShareUtils;
import vip.decorate.guest.widget.AuthHeightViewPager;
import vip.decorate.guest.widget.StatusLayout;

/**
 * description : 公司主页
 */
public class CompanyHomeActivity extends AppActivity implements StatusAction {
    /**
     * Extra key for the single int this screen needs. Every request, share and child page reads it
     * back through getInt with this same key.
     */
    private static final String INTENT_KEY_PROVIDER_ID = "company-provider-id";

    private MagicIndicator mCompanyTabView;
    private MagicIndicator mActivityTabView;
    private AuthHeightViewPager mActivityPager;
    private MagicIndicator mWorksTabView;
    private ViewPager mViewPager;
    private StatusLayout mStatusLayout;
    private Banner mBanner;
    private ImagesAdapter mBannerAdapter;
    private ImageView mLogoImgView;
    private TextView mNameText;
    private TextView mAuthStatusText;
    private SimpleRatingBar mRatingBar;
    private TextView mRatingText;
    private TextView mHotRankText;
    private TextView mAddressText;
    private LinearLayout mProviderBasicInfoView;
    private LinearLayout mCompanyBasicInfoView;
    private TextView mDecoratePriceText;
    private TextView mSecurityText;
    private TextView mRangeText;
    private TextView mCompanyNameText;
    private TextView mCompanyIntroText;

    /**
     * Titles for the info switcher. Index 0 shows the service info layout and index 1 shows the
     * brand intro layout; no pager sits behind them.
     */
    final String[] cTitles = {"服务信息", "品牌简介"};
    /**
     * Tracks only which info tab is selected, so the indicator can highlight the tapped title
     * without any ViewPager.
     */
    private FragmentContainerHelper mCompanyTabsHelper = new FragmentContainerHelper();

    private ViewsPagerAdapter mActivityPageAdapter;
    private FragmentPagerAdapter<AppFragment<?>> mPagerAdapter;

    /**
     * Stays null until the first successful response. displayData dereferences it freely, so it
     * must only be called after onSucceed has assigned it.
     */
    private ProviderInfoBean infoBean;

    /**
     * The int passed here is stored under INTENT_KEY_PROVIDER_ID, so it becomes the id used for
     * the info request and for every child page.
     */
    @Log
    public static void start(Context context, int providerType) {
        Intent intent = new Intent(context, CompanyHomeActivity.class);
        intent.putExtra(INTENT_KEY_PROVIDER_ID, providerType);
        context.startActivity(intent);
    }

    @Override
    public StatusLayout getStatusLayout() {
        return mStatusLayout;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_company_home;
    }

    @Override
    protected void initView() {
        mStatusLayout = findViewById(R.id.stl_status_layout);
        mBanner = findViewById(R.id.view_banner);
        mLogoImgView = findViewById(R.id.iv_logo);
        mNameText = findViewById(R.id.tv_provider_name);
        mAuthStatusText = findViewById(R.id.tv_auth_status);
        mRatingBar = findViewById(R.id.srb_rating_bar);
        // The bar is only fed a value in displayData and has no listener here.
        mRatingBar.setEnabled(false);
        mRatingText = findViewById(R.id.tv_ration_text);
        mHotRankText = findViewById(R.id.tv_hot_rank);
        mAddressText = findViewById(R.id.tv_address);
        mCompanyTabView = findViewById(R.id.mi_company_tab);
        mProviderBasicInfoView = findViewById(R.id.ll_provider_basic_info_layout);
        mCompanyBasicInfoView = findViewById(R.id.ll_company_basic_info_layout);
        mDecoratePriceText = findViewById(R.id.tv_decorate_price);
        mSecurityText = findViewById(R.id.tv_security_text);
        mRangeText = findViewById(R.id.tv_range_text);
        mCompanyNameText = findViewById(R.id.tv_company_name);
        mCompanyIntroText = findViewById(R.id.tv_company_intro);

        mActivityTabView = findViewById(R.id.mi_activity_tab);
        mActivityPager = findViewById(R.id.vp_activity_pager);

        mWorksTabView = findViewById(R.id.mi_works_tab);
        mViewPager = findViewById(R.id.vp_view_pager);

        // Starts with no images; displayData later hands the response's image list to this same
        // adapter instead of creating a new one.
        mBannerAdapter = new ImagesAdapter(this, null);
        mBanner.setAdapter(mBannerAdapter)
                .setIndicator(new RectangleIndicator(this));

        // Unlike the other two strips, this one is built immediately because its count comes from
        // the constant cTitles, not from response data.
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CompanyTabNavigationAdapter());
        mCompanyTabView.setNavigator(commonNavigator);
        mCompanyTabsHelper.attachMagicIndicator(mCompanyTabView);
    }

    @Override
    protected void initData() {
        getDatas();
    }

    @Override
    public void onRightClick(View view) {
        ShareUtils.startShare(this, new ShareSourceInfoBean(getInt(INTENT_KEY_PROVIDER_ID), 10));
    }

    /**
     * The order matters here. Each pager adapter is set before the navigator that reads from it,
     * because the navigator adapters ask the pager adapters for getCount and getPageTitle.
     */
    private void displayData() {
        getTitleBar().setTitle(infoBean.getTitle());
        mBannerAdapter.setDatas(infoBean.getImages());

        GlideApp.with(this).load(infoBean.getLogo())
                .placeholder(R.mipmap.img_mine_avatar)
                .circleCrop()
                .into(mLogoImgView);
        mNameText.setText(infoBean.getTitle());
        // Only is_auth == 1 changes the label. Within that, auth_type 1 and 2 each set a text and
        // a left icon. Any other combination leaves the label as the layout defines it.
        if (infoBean.getIs_auth() == 1) {
            if (infoBean.getAuth_type() == 1) {
                mAuthStatusText.setText("认证企业");
                mAuthStatusText.setCompoundDrawablesWithIntrinsicBounds(
                        ContextCompat.getDrawable(this, R.mipmap.icon_auth_business),
                        null,
                        null,
                        null
                );
            } else if (infoBean.getAuth_type() == 2) {
                mAuthStatusText.setText("认证个人");
                mAuthStatusText.setCompoundDrawablesWithIntrinsicBounds(
                        ContextCompat.getDrawable(this, R.mipmap.icon_auth_personal),
                        null,
                        null,
                        null
                );
            }
        }
        mRatingBar.setGrade(infoBean.getScore());
        mRatingText.setText(String.valueOf(infoBean.getScore()));
        mHotRankText.setText("热度排行榜 第" + infoBean.getLevel() + "名");
        // The parts are joined with no separator. For example, province "P", city "C", area "A"
        // and address "1 Rd" give "PCA1 Rd".
        mAddressText.setText(infoBean.getProvince_name() + infoBean.getCity_name() + infoBean.getArea_name() + infoBean.getAddress());
        mDecoratePriceText.setText(infoBean.getPrice() + "元/㎡");
        // The list is only joined when it has entries; a null or empty list leaves the layout's
        // text in place. A list ["x", "y"] becomes "x、y".
        if (infoBean.getService_name() != null && !infoBean.getService_name().isEmpty()) {
            mSecurityText.setText(String.join("、", infoBean.getService_name()));
        }
        if (infoBean.getRange_name() != null && !infoBean.getRange_name().isEmpty()) {
            mRangeText.setText(String.join("、", infoBean.getRange_name()));
        }
        mCompanyNameText.setText(infoBean.getTitle());
        mCompanyIntroText.setText(infoBean.getRemark());

        // Pages in this pager change through the tab clicks in ActivityTabNavigationAdapter, which
        // call setCurrentItem.
        mActivityPager.setNoScroll(true);

        // Holds zero, one or two pages, with the coupon page always first when present. For
        // example, couponnum 0 and activitynum 3 give a single offer page.
        mActivityPageAdapter = new ViewsPagerAdapter();
        if (infoBean.getCouponnum() > 0) {
            mActivityPageAdapter.add(new CouponPageView(this, getInt(INTENT_KEY_PROVIDER_ID)), "限时特惠");
        }
        if (infoBean.getActivitynum() > 0) {
            mActivityPageAdapter.add(new ActivityPageView(this, getInt(INTENT_KEY_PROVIDER_ID)), "优惠活动");
        }
        mActivityPager.setAdapter(mActivityPageAdapter);
        // With no pages, no navigator is set and both the strip and the pager are hidden, so
        // ActivityTabNavigationAdapter is never asked for titles.
        if (mActivityPageAdapter.getCount() > 0) {
            CommonNavigator commonNavigator = new CommonNavigator(this);
            commonNavigator.setAdapter(new ActivityTabNavigationAdapter());
            mActivityTabView.setNavigator(commonNavigator);
            ViewPagerHelper.bind(mActivityTabView, mActivityPager);
        } else {
            mActivityTabView.setVisibility(View.GONE);
            mActivityPager.setVisibility(View.GONE);
        }

        // The first argument to ProviderCaseFragment.newInstance is a case type code. The review
        // branch gives three tabs and drops the type 4 page; the other branch gives four tabs.
        mPagerAdapter = new FragmentPagerAdapter<>(this);
        // During app store review the video tab is left out
        if (GlobalDataManager.getInstance().isAppStoreReview()) {
            mPagerAdapter.addFragment(ProviderCaseFragment.newInstance(3, getInt(INTENT_KEY_PROVIDER_ID), infoBean != null ? infoBean.getUser_id() : 0), "家装美图");
            mPagerAdapter.addFragment(ProviderCaseFragment.newInstance(5, getInt(INTENT_KEY_PROVIDER_ID), infoBean != null ? infoBean.getUser_id() : 0), "3D案例");
            mPagerAdapter.addFragment(ProviderArticleFragment.newInstance(getInt(INTENT_KEY_PROVIDER_ID), infoBean != null ? infoBean.getUser_id() : 0), "装修攻略");
        } else {
            mPagerAdapter.addFragment(ProviderCaseFragment.newInstance(3, getInt(INTENT_KEY_PROVIDER_ID), infoBean != null ? infoBean.getUser_id() : 0), "家装美图");
            mPagerAdapter.addFragment(ProviderCaseFragment.newInstance(5, getInt(INTENT_KEY_PROVIDER_ID), infoBean != null ? infoBean.getUser_id() : 0), "3D案例");
            mPagerAdapter.addFragment(ProviderCaseFragment.newInstance(4, getInt(INTENT_KEY_PROVIDER_ID), infoBean != null ? infoBean.getUser_id() : 0), "装修视频");
            mPagerAdapter.addFragment(ProviderArticleFragment.newInstance(getInt(INTENT_KEY_PROVIDER_ID), infoBean != null ? infoBean.getUser_id() : 0), "装修攻略");
        }
        mViewPager.setAdapter(mPagerAdapter);

        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new WorksTabNavigationAdapter());
        mWorksTabView.setNavigator(commonNavigator);
        ViewPagerHelper.bind(mWorksTabView, mViewPager);
    }

    /**
     * Both the first load and each retry come through here. Each call shows the loading state and
     * then replaces the state with either the filled page or the error view.
     */
    private void getDatas() {
        showLoading();
        EasyHttp.get(this).api(new GetProviderInfoApi()
                .setProviderId(getInt(INTENT_KEY_PROVIDER_ID))
        ).request(new OnHttpListener<HttpData<ProviderInfoBean>>() {
            @Override
            public void onSucceed(HttpData<ProviderInfoBean> data) {
                // infoBean is assigned before displayData runs because displayData reads only the
                // field, not the response.
                infoBean = data.getData();
                displayData();
                showComplete();
            }

            @Override
            public void onFail(Exception e) {
                toast(e.getMessage());
                // The error view's retry callback calls getDatas again, which fetches the same
                // provider id and can loop through failure any number of times.
                showError(layout -> {
                    showLoading();
                    getDatas();
                });
            }
        });
    }

    /**
     * Builds the works tab titles from whatever mPagerAdapter held when the navigator was set, so
     * it has three or four entries depending on the review flag.
     */
    private final class WorksTabNavigationAdapter extends CommonNavigatorAdapter {
        @Override
        public int getCount() {
            return mPagerAdapter.getCount();
        }

        @Override
        public IPagerTitleView getTitleView(Context context, final int index) {
            SimplePagerTitleView titleView = new SimplePagerTitleView(context);
            // The title is the string passed to addFragment for the same index.
            titleView.setText(mPagerAdapter.getPageTitle(index).toString());
            titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            titleView.setNormalColor(getResources().getColor(R.color.common_text_color));
            titleView.setSelectedColor(getResources().getColor(R.color.text_4_color));
            // getDimension already returns pixels, so the size is applied in PX units to avoid
            // scaling it a second time.
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_18));
            titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passing false jumps to the page without the smooth scroll animation.
                    mViewPager.setCurrentItem(index, false);
                }
            });
            return titleView;
        }

        @Override
        public IPagerIndicator getIndicator(Context context) {
            // Returning null means no indicator line is drawn; the selected tab shows only through
            // its selected text color.
            return null;
        }
    }

    /**
     * Only used when mActivityPageAdapter has at least one page. Its titles follow the order in
     * which the coupon and activity pages were added.
     */
    private final class ActivityTabNavigationAdapter extends CommonNavigatorAdapter {
        @Override
        public int getCount() {
            return mActivityPageAdapter.getCount();
        }

        @Override
        public IPagerTitleView getTitleView(Context context, final int index) {
            SimplePagerTitleView titleView = new SimplePagerTitleView(context);
            titleView.setText(mActivityPageAdapter.getPageTitle(index).toString());
            titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            titleView.setNormalColor(getResources().getColor(R.color.common_text_color));
            titleView.setSelectedColor(getResources().getColor(R.color.text_4_color));
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_18));
            titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This is how the offer pager changes page, since displayData sets it to
                    // no-scroll.
                    mActivityPager.setCurrentItem(index, false);
                }
            });
            return titleView;
        }

        @Override
        public IPagerIndicator getIndicator(Context context) {
            return null;
        }
    }

    /**
     * The tabs do not drive a pager. Each click moves the helper's selection and swaps which of
     * the two info layouts is visible.
     */
    private final class CompanyTabNavigationAdapter extends CommonNavigatorAdapter {
        @Override
        public int getCount() {
            return cTitles.length;
        }

        @Override
        public IPagerTitleView getTitleView(Context context, final int index) {
            SimplePagerTitleView titleView = new SimplePagerTitleView(context);
            titleView.setText(cTitles[index]);
            titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            titleView.setNormalColor(getResources().getColor(R.color.common_text_color));
            titleView.setSelectedColor(getResources().getColor(R.color.text_4_color));
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_18));
            titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Updating the helper first makes the attached indicator show the tapped title
                    // as selected.
                    mCompanyTabsHelper.handlePageSelected(index);
                    // Any index other than 0 shows the brand layout. With exactly two titles, that
                    // is index 1.
                    if (index == 0) {
                        mProviderBasicInfoView.setVisibility(View.VISIBLE);
                        mCompanyBasicInfoView.setVisibility(View.GONE);
                    } else {
                        mProviderBasicInfoView.setVisibility(View.GONE);
                        mCompanyBasicInfoView.setVisibility(View.VISIBLE);
                    }
                }
            });
            return titleView;
        }

        @Override
        public IPagerIndicator getIndicator(Context context) {
            // No indicator is drawn here either, so selection shows only through the title colors.
            return null;
        }
    }
}
