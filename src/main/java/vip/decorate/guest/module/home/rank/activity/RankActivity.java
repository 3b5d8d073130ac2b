/*
 * Rank screen with four pages (works ranking, merchant ranking, my data, boss data) in a
 * NoScrollViewPager under a collapsing toolbar and a tab indicator. The static start opens it
 * through LogAspect around advice and passes the page to show first, which initData applies. Tab
 * clicks on the two data pages call checkMyData or checkBossData, which wrap their bodies in
 * closures so UserPermissionAspect decides whether the body runs; checkBossDataBody then also
 * gates the switch on the stored user's level and entry type. The scrim listener restyles the
 * title bar as the toolbar's scrim state changes.
 */
package vip.decorate.guest.module.home.rank.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.TypedValue;

import androidx.appcompat.widget.Toolbar;

import com.bless.base.BaseActivity;
import com.bless.base.BaseDialog;
import com.bless.base.FragmentPagerAdapter;
import com.bless.base.action.ClickAction;
import com.bless.widget.layout.NoScrollViewPager;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.TitleBar;

import java.lang.annotation.Annotation;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import vip.decorate.guest.R;
import vip.decorate.guest.aop.Log;
import vip.decorate.guest.aop.LogAspect;
import vip.decorate.guest.aop.UserPermission;
import vip.decorate.guest.aop.UserPermissionAspect;
import vip.decorate.guest.app.AppActivity;
import vip.decorate.guest.app.AppFragment;
import vip.decorate.guest.dialog.app.StatusTipDialog;
import vip.decorate.guest.dialog.common.MessageDialog;
import vip.decorate.guest.manager.StorageManager;
import vip.decorate.guest.module.home.rank.fragment.BossDataFragment;
import vip.decorate.guest.module.home.rank.fragment.GuestRankFragment;
import vip.decorate.guest.module.home.rank.fragment.ProductRankFragment;
import vip.decorate.guest.module.home.rank.fragment.RankStatisticFragment;
import vip.decorate.guest.module.mine.in.activity.InPlatformActivity;
import vip.decorate.guest.module.mine.main.bean.UserInfoBean;
import vip.decorate.guest.other.ScaleTransitionPagerTitleView;
import vip.decorate.guest.widget.XCollapsingToolbarLayout;

public final class RankActivity extends AppActivity
        implements ClickAction,
        XCollapsingToolbarLayout.OnScrimsListener {

    /**
     * Intent extra holding the pager index to open; written by startBody, read by initData.
     */
    private static final String INTENT_KEY_IN_FRAGMENT_INDEX = "fragment-Index";

    /**
     * Annotation caches, each filled on the first call of its method by a reflective lookup.
     */
    private static Annotation startAnnotation;
    private static Annotation checkBossDataAnnotation;
    private static Annotation checkMyDataAnnotation;
    /**
     * Join point descriptors, set once by ajc$preClinit in the static initializer and needed by
     * every call of start, checkBossData and checkMyData.
     */
    private static JoinPoint.StaticPart startJoinPoint = null;
    private static JoinPoint.StaticPart checkBossDataJoinPoint = null;
    private static JoinPoint.StaticPart checkMyDataJoinPoint = null;

    static {
        ajc$preClinit();
    }

    // Static join point descriptors used by the woven aspect calls
    private static void ajc$preClinit() {
        Factory factory = new Factory("RankActivity.java", RankActivity.class);
        startJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "start", "vip.decorate.guest.module.home.rank.activity.RankActivity",
                "com.bless.base.BaseActivity:int", "activity:selectTabIndex", "", "void"), 93);
        checkBossDataJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "checkBossData", "vip.decorate.guest.module.home.rank.activity.RankActivity",
                "int", "tabIndex", "", "void"), 155);
        checkMyDataJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "checkMyData", "vip.decorate.guest.module.home.rank.activity.RankActivity",
                "int", "tabIndex", "", "void"), 211);
    }

    /**
     * Opens the screen on the given page; startBody runs only if LogAspect.aroundJoinPoint
     * proceeds through RankActivity$AjcClosure1.
     */
    @Log
    public static void start(BaseActivity activity, int current) {
        try {
            // start is static, so the this and target slots are null; the index is boxed as the
            // join point argument.
            JoinPoint point = Factory.makeJP(startJoinPoint, null, null, activity, Conversions.intObject(current));
            LogAspect aspect = LogAspect.aspectOf();
            // Order must match what RankActivity$AjcClosure1.run unpacks: activity, boxed index,
            // join point.
            Object[] state = {activity, Conversions.intObject(current), point};
            ProceedingJoinPoint closurePoint = new RankActivity$AjcClosure1(state).linkClosureAndJoinPoint(65536);
            Annotation annotation = startAnnotation;
            if (annotation == null) {
                annotation = RankActivity.class.getDeclaredMethod("start", BaseActivity.class, int.class)
                        .getAnnotation(Log.class);
                startAnnotation = annotation;
            }
            aspect.aroundJoinPoint(closurePoint, (Log) annotation);
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    /**
     * The index is not checked here; initData ignores values at or beyond the page count.
     */
    static final void startBody(BaseActivity activity, int current, JoinPoint point) {
        Intent intent = new Intent(activity, RankActivity.class);
        intent.putExtra(INTENT_KEY_IN_FRAGMENT_INDEX, current);
        activity.startActivity(intent);
    }

    private XCollapsingToolbarLayout mCollapsingToolbarLayout;
    private Toolbar mToolbar;
    private MagicIndicator mRankTabView;
    /**
     * Package-private so the tab listener and the static check bodies can switch pages.
     */
    NoScrollViewPager mViewPager;

    /**
     * Holds the four pages in a fixed order that sets the tab indices.
     */
    private FragmentPagerAdapter<AppFragment<?>> mPagerAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.rank_activity;
    }

    @Override
    protected void initView() {
        mCollapsingToolbarLayout = findViewById(R.id.ctl_rank_bar);
        mToolbar = findViewById(R.id.tb_rank_title);
        mRankTabView = findViewById(R.id.mi_rank_tab);
        mViewPager = findViewById(R.id.vp_rank_pager);

        // Insertion order gives indices 0 to 3; the tab listener's checks for 2 and 3 depend on
        // it.
        mPagerAdapter = new FragmentPagerAdapter<>(this);
        mPagerAdapter.addFragment(ProductRankFragment.newInstance(0), "作品排行");
        mPagerAdapter.addFragment(GuestRankFragment.newInstance(0), "商家排行");
        mPagerAdapter.addFragment(RankStatisticFragment.newInstance(0), "我的数据");
        mPagerAdapter.addFragment(BossDataFragment.newInstance(0), "BOSS数据");
        mViewPager.setAdapter(mPagerAdapter);

        CommonNavigator commonNavigator = new CommonNavigator(this);
        //这个属性的意思就是把Indicator平分掉，有几个tab就是一个tab能占多大空间
        commonNavigator.setAdjustMode(true);
        commonNavigator.setLeftPadding(0);
        commonNavigator.setRightPadding(0);
        // RankTabAdapter reads count and titles from mPagerAdapter, so the pages must be added
        // first.
        commonNavigator.setAdapter(new RankTabAdapter());
        mRankTabView.setNavigator(commonNavigator);
        // Keeps the indicator in step with page changes, including those made by setCurrentItem.
        ViewPagerHelper.bind(mRankTabView, mViewPager);

        // Lets ImmersionBar offset the toolbar below the status bar.
        ImmersionBar.setTitleBar(this, mToolbar);

        mCollapsingToolbarLayout.setOnScrimsListener(this);
    }

    @Override
    protected void initData() {
        // Example: with four pages, 3 opens the boss page and 4 is ignored, leaving the first
        // page. This jump does not go through checkMyData or checkBossData.
        final int current = getInt(INTENT_KEY_IN_FRAGMENT_INDEX);
        if (current < mPagerAdapter.getCount()) {
            mViewPager.setCurrentItem(current);
        }
    }

    /**
     * Switches to the boss page only if UserPermissionAspect's advice proceeds through
     * RankActivity$AjcClosure3; the annotation value is handed to that advice.
     */
    @UserPermission("888")
    final void checkBossData(final int tabIndex) {
        try {
            JoinPoint point = Factory.makeJP(checkBossDataJoinPoint, this, this, Conversions.intObject(tabIndex));
            UserPermissionAspect aspect = UserPermissionAspect.aspectOf();
            // Order must match RankActivity$AjcClosure3.run: activity, boxed index, join point.
            Object[] state = {this, Conversions.intObject(tabIndex), point};
            ProceedingJoinPoint closurePoint = new RankActivity$AjcClosure3(state).linkClosureAndJoinPoint(69648);
            Annotation annotation = checkBossDataAnnotation;
            if (annotation == null) {
                annotation = RankActivity.class.getDeclaredMethod("checkBossData", int.class)
                        .getAnnotation(UserPermission.class);
                checkBossDataAnnotation = annotation;
            }
            aspect.aroundJoinPoint(closurePoint, (UserPermission) annotation);
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    /**
     * Decides by stored user level: level 2 with entry type 2 gets an upgrade dialog, level 2 with
     * any other entry type switches page, level 3 gets a no-permission message, and any other
     * level gets a join dialog.
     */
    static final void checkBossDataBody(final RankActivity activity, int tabIndex, JoinPoint point) {
        UserInfoBean userInfo = StorageManager.getInstance().getUserInfo();
        // Without stored user info only a toast is shown and the page stays unchanged.
        if (userInfo == null) {
            activity.toast("用户信息异常");
            return;
        }

        if (userInfo.getLevel() == 2) {

            //普通服务商
            if (userInfo.getFacInfo().getEnter_type() == 2) {
                new StatusTipDialog.Builder(activity)
                        .setTipIcon(R.mipmap.ic_status_tip_people)
                        .setTitle("升级服务商")
                        .setMessage("你需要升级服务商后才能查看该数据")
                        .setConfirm("立即升级")
                        .setListener(new StatusTipDialog.OnListener() {
                            @Override
                            public void onConfirm(BaseDialog dialog) {
                                // Confirm opens InPlatformActivity; the pager keeps its current
                                // page.
                                InPlatformActivity.start(activity);
                            }
                        })
                        .show();
            } else {
                //直接跳转
                activity.mViewPager.setCurrentItem(tabIndex, false);
            }

        } else if (userInfo.getLevel() == 3) {
            //普通用户
            new MessageDialog.Builder(activity)
                    .setTitle("提示")
                    .setMessage("您没有查看该数据的权限")
                    .setCancel(null)
                    .setConfirm("好的")
                    .show();
        } else {
            //未入驻用户
            new StatusTipDialog.Builder(activity)
                    .setTipIcon(R.mipmap.ic_status_tip_people)
                    .setTitle("入驻服务商")
                    .setMessage("你需要入驻服务商后才能查看该数据")
                    .setConfirm("立即入驻")
                    .setListener(new StatusTipDialog.OnListener() {
                        @Override
                        public void onConfirm(BaseDialog dialog) {
                            // Confirm opens InPlatformActivity; the pager keeps its current page.
                            InPlatformActivity.start(activity);
                        }
                    })
                    .show();
        }

    }

    /**
     * Same permission path as checkBossData through RankActivity$AjcClosure5, but once the advice
     * proceeds the body switches page unconditionally.
     */
    @UserPermission("888")
    final void checkMyData(final int tabIndex){
        try {
            JoinPoint point = Factory.makeJP(checkMyDataJoinPoint, this, this, Conversions.intObject(tabIndex));
            UserPermissionAspect aspect = UserPermissionAspect.aspectOf();
            // Order must match RankActivity$AjcClosure5.run: activity, boxed index, join point.
            Object[] state = {this, Conversions.intObject(tabIndex), point};
            ProceedingJoinPoint closurePoint = new RankActivity$AjcClosure5(state).linkClosureAndJoinPoint(69648);
            Annotation annotation = checkMyDataAnnotation;
            if (annotation == null) {
                annotation = RankActivity.class.getDeclaredMethod("checkMyData", int.class)
                        .getAnnotation(UserPermission.class);
                checkMyDataAnnotation = annotation;
            }
            aspect.aroundJoinPoint(closurePoint, (UserPermission) annotation);
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    static final void checkMyDataBody(RankActivity activity, int tabIndex, JoinPoint point) {
        // False turns off the smooth-scroll animation.
        activity.mViewPager.setCurrentItem(tabIndex, false);
    }

    @Override
    protected boolean isStatusBarDarkFont() {
        // Returns the opposite of the base setting; onScrimsStateChange overrides it when the
        // scrim state changes.
        return !super.isStatusBarDarkFont();
    }


    @Override
    public void onScrimsStateChange(XCollapsingToolbarLayout layout, boolean shown) {
        // True gives dark status icons on a white bar with title and line; false gives a
        // transparent bar, empty title and white back icon.
        getStatusBarConfig().statusBarDarkFont(shown).init();
        TitleBar titleBar = getTitleBar();
        if (shown) {
            titleBar.setTitle("获客排行榜");
            titleBar.setLineVisible(true);
            titleBar.setBackgroundColor(getResources().getColor(R.color.white));
            titleBar.setTitleColor(getResources().getColor(R.color.black));
            titleBar.setLeftIconTint(getResources().getColor(R.color.black));
        } else {
            titleBar.setTitle("");
            titleBar.setLineVisible(false);
            titleBar.setBackgroundColor(Color.TRANSPARENT);
            titleBar.setTitleColor(getResources().getColor(R.color.black));
            titleBar.setLeftIconTint(getResources().getColor(R.color.white));
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }


    /**
     * Feeds the MagicIndicator: one scaling title per page, a fixed-width line indicator, and a
     * count that follows mPagerAdapter.
     */
    class RankTabAdapter extends CommonNavigatorAdapter {

        /**
         * Private, so only RankActivity creates it.
         */
        private RankTabAdapter() {}

        /**
         * Lets the separate listener class reach the outer activity and its pager.
         */
        RankActivity activity() {
            return RankActivity.this;
        }

        @Override
        public int getCount() {
            return mPagerAdapter.getCount();
        }

        @Override
        public IPagerTitleView getTitleView(final Context context, final int index) {
            ScaleTransitionPagerTitleView titleView = new ScaleTransitionPagerTitleView(context);
            // Title text comes from the name given to addFragment for that page.
            titleView.setText(mPagerAdapter.getPageTitle(index).toString());
            titleView.setNormalColor(getResources().getColor(R.color.common_text_color));
            titleView.setSelectedColor(getResources().getColor(R.color.text_9_color));
            // Size is set in pixels from a dimension resource, which is already converted from sp.
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_17));
            titleView.setPadding(0, 0, 0, 0);
            // Each title gets its own listener holding its index.
            titleView.setOnClickListener(new RankActivity$RankTabAdapter$1(this, index));
            return titleView;
        }

        @Override
        public IPagerIndicator getIndicator(final Context context) {
            LinePagerIndicator indicator = new LinePagerIndicator(context);
            // MODE_EXACTLY draws the line at the fixed width set below instead of the title's
            // width.
            indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
            indicator.setLineWidth(getResources().getDimension(R.dimen.dp_20));
            indicator.setLineHeight(getResources().getDimension(R.dimen.dp_4));
            indicator.setRoundRadius(getResources().getDimension(R.dimen.dp_2));
            indicator.setYOffset(getResources().getDimension(R.dimen.dp_5));
            indicator.setColors(getResources().getColor(R.color.fill_5_color));
            return indicator;
        }

    }

}
