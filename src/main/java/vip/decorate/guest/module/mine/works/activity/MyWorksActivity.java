/*
 * Shows the user's works in a swipeable pager with a tab strip, one fragment per kind of work, and
 * can open on a chosen tab. initView builds the fragment list, five tabs while GlobalDataManager
 * reports app store review and six otherwise, then ties the pager, tab navigator and toolbar
 * together; initData then turns the type code from the launch intent into a tab position. Both
 * static start methods go through LogAspect around advice: each packs its arguments into a closure
 * whose run method calls startFromActivity or startWithSelectType, and those build and send the
 * intent.
 */
package vip.decorate.guest.module.mine.works.activity;

import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.bless.base.BaseActivity;
import com.bless.base.FragmentPagerAdapter;
import com.gyf.immersionbar.ImmersionBar;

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
import vip.decorate.guest.app.AppActivity;
import vip.decorate.guest.app.AppFragment;
import vip.decorate.guest.manager.GlobalDataManager;
import vip.decorate.guest.module.mine.works.fragment.ActivityWorksFragment;
import vip.decorate.guest.module.mine.works.fragment.CaseWorksFragment;
import vip.decorate.guest.module.mine.works.fragment.CouponsWorksFragment;
import vip.decorate.guest.module.mine.works.fragment.StrategyWorksFragment;
import vip.decorate.guest.other.ScaleTransitionPagerTitleView;

public final class MyWorksActivity extends AppActivity {
    /**
     * Only startWithSelectType writes this extra; the one-argument start launches without it.
     */
    private static final String INTENT_KEY_DEFAULT_SELECT_WORKS_TYPE = "default-select-type";

    @Log
    public static void start(BaseActivity activity) {
        try {
            JoinPoint joinPoint = Factory.makeJP(startJoinPoint0, null, null, activity);
            LogAspect aspect = LogAspect.aspectOf();
            Object[] state = {activity, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new StartAroundClosure0(state).linkClosureAndJoinPoint(65536);
            Annotation annotation = logAnnotation0;
            // The Log annotation is read by reflection on first use and cached in logAnnotation0,
            // so later calls skip the lookup.
            if (annotation == null) {
                annotation = MyWorksActivity.class.getDeclaredMethod("start", BaseActivity.class)
                        .getAnnotation(Log.class);
                logAnnotation0 = annotation;
            }
            aspect.aroundJoinPoint(proceedingJoinPoint, (Log) annotation);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Log
    public static void start(BaseActivity activity, int selectWorksType) {
        try {
            // Follows the same path as the one-argument start, with selectWorksType boxed by
            // Conversions.intObject for the join point and the closure.
            JoinPoint joinPoint = Factory.makeJP(startJoinPoint1, null, null, activity, Conversions.intObject(selectWorksType));
            LogAspect aspect = LogAspect.aspectOf();
            // The order activity, boxed type, join point must match the indexes that
            // StartAroundClosure2 reads from its state.
            Object[] state = {activity, Conversions.intObject(selectWorksType), joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new StartAroundClosure2(state).linkClosureAndJoinPoint(65536);
            Annotation annotation = logAnnotation1;
            if (annotation == null) {
                annotation = MyWorksActivity.class.getDeclaredMethod("start", BaseActivity.class, int.class)
                        .getAnnotation(Log.class);
                logAnnotation1 = annotation;
            }
            aspect.aroundJoinPoint(proceedingJoinPoint, (Log) annotation);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * 我的作品跳转实体 使用AOP 精准拦截处理
     *
     * @param activity          activity容器
     * @param selectWorksType   默认选择作品
     * @param joinPoint         切入点
     */
    static final void startWithSelectType(BaseActivity activity, int selectWorksType, JoinPoint joinPoint) {
        // Carries the type code that initData reads back under the same key.
        Intent intent = new Intent(activity, MyWorksActivity.class);
        intent.putExtra(INTENT_KEY_DEFAULT_SELECT_WORKS_TYPE, selectWorksType);
        activity.startActivity(intent);
    }

    /**
     * 我的作品跳转实体
     *
     * @param activity          activity容器
     */
    static final void startFromActivity(BaseActivity activity, JoinPoint joinPoint) {
        Intent intent = new Intent(activity, MyWorksActivity.class);
        activity.startActivity(intent);
    }

    // Rethrows a checked throwable without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private Toolbar mToolbar;
    private MagicIndicator mTabView;
    private ViewPager mViewPager;
    /**
     * Shared by initView, initData and TabNavigationAdapter; initData and the tab adapter rely on
     * initView having filled it.
     */
    private FragmentPagerAdapter<AppFragment<?>> mPagerAdapter;

    @Override
    protected void initView() {
        mToolbar = findViewById(R.id.tb_works_title);
        mTabView = findViewById(R.id.mi_works_tab);
        mViewPager = findViewById(R.id.vp_works_pager);
        mPagerAdapter = new FragmentPagerAdapter<>(this);
        // The review list drops only the video tab and keeps the other five in the same order; the
        // numbers given to newInstance include the codes 3, 6 and 7 that initData also matches.
        if (GlobalDataManager.getInstance().isAppStoreReview()) {//审核期间
            mPagerAdapter.addFragment(CaseWorksFragment.newInstance(3), "图片");
            mPagerAdapter.addFragment(ActivityWorksFragment.newInstance(6), "活动");
            mPagerAdapter.addFragment(ActivityWorksFragment.newInstance(7), "团装");
            mPagerAdapter.addFragment(CouponsWorksFragment.newInstance(), "优惠券");
            mPagerAdapter.addFragment(StrategyWorksFragment.newInstance(), "攻略");
        } else {
            mPagerAdapter.addFragment(CaseWorksFragment.newInstance(4), "视频");
            mPagerAdapter.addFragment(CaseWorksFragment.newInstance(3), "图片");
            mPagerAdapter.addFragment(ActivityWorksFragment.newInstance(6), "活动");
            mPagerAdapter.addFragment(ActivityWorksFragment.newInstance(7), "团装");
            mPagerAdapter.addFragment(CouponsWorksFragment.newInstance(), "优惠券");
            mPagerAdapter.addFragment(StrategyWorksFragment.newInstance(), "攻略");
        }
        mViewPager.setAdapter(mPagerAdapter);
        // Every fragment is added before the navigator is built, because TabNavigationAdapter
        // takes its count and titles from mPagerAdapter.
        CommonNavigator tabNavigator = new CommonNavigator(this);
        tabNavigator.setAdjustMode(true);
        tabNavigator.setAdapter(new TabNavigationAdapter());
        mTabView.setNavigator(tabNavigator);
        ViewPagerHelper.bind(mTabView, mViewPager);
        // Pads the toolbar by the status bar height so its content sits below the immersive status
        // bar.
        ImmersionBar.setTitleBar(this, mToolbar);
    }

    @Override
    protected void initData() {
        // Codes map to positions in the six-tab list: 3 to 1, 6 to 2, 7 to 3, 9 to 4 and 8 to 5;
        // any other value, code 4 included, leaves position 0.
        int defSelectType = getInt(INTENT_KEY_DEFAULT_SELECT_WORKS_TYPE);//获取选中作品类型
        int position = 0;
        switch (defSelectType) {
            case 3://from图片进来的
                position = 1;
                break;
            case 6://from活动进来的
                position = 2;
                break;
            case 7://from团装进来的
                position = 3;
                break;
            case 9://from优惠券
                position = 4;
                break;
            case 8://from攻略
                position = 5;
                break;
        }
        // The review list has no video tab, so every later tab sits one position earlier.
        if (position > 0 && GlobalDataManager.getInstance().isAppStoreReview()) {
            // For example, code 8 gives 5 in the normal list and 4 in review, the last tab in
            // both; code 3 gives 0 in review, which is then the image tab.
            position--;
        }

        // Guards against a shorter tab list.
        if (position < mPagerAdapter.getCount()) {
            // With these mappings the highest position is 5 against 6 tabs, or 4 against 5 in
            // review.
            mViewPager.setCurrentItem(position);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_works;
    }

    /**
     * The count comes from mPagerAdapter, so there is one title per page, and each title's text is
     * the label given to addFragment.
     */
    private final class TabNavigationAdapter extends CommonNavigatorAdapter {

        @Override
        public int getCount() {
            return mPagerAdapter.getCount();
        }

        @Override
        public IPagerTitleView getTitleView(Context context, final int index) {
            ScaleTransitionPagerTitleView titleView = new ScaleTransitionPagerTitleView(context);
            titleView.setPadding(0, 0, 0, 0);
            titleView.setMinScale(1.0f);
            titleView.setText(mPagerAdapter.getPageTitle(index).toString());
            titleView.setNormalColor(getResources().getColor(R.color.common_tab_menu_text_color));
            titleView.setSelectedColor(getResources().getColor(R.color.common_tab_menu_text_hint_color));
            // getDimension already returns pixels, so the size is set in PX units to avoid scaling
            // it a second time.
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_17));
            titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passing false jumps straight to the page with no scroll animation.
                    mViewPager.setCurrentItem(index, false);
                }
            });
            return titleView;
        }

        @Override
        public IPagerIndicator getIndicator(Context context) {
            LinePagerIndicator indicator = new LinePagerIndicator(context);
            // MODE_EXACTLY draws the line at the fixed width set below instead of following the
            // title width.
            indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
            indicator.setLineWidth(getResources().getDimension(R.dimen.dp_20));
            indicator.setLineHeight(getResources().getDimension(R.dimen.dp_4));
            indicator.setRoundRadius(getResources().getDimension(R.dimen.dp_2));
            indicator.setYOffset(getResources().getDimension(R.dimen.dp_5));
            indicator.setColors(getResources().getColor(R.color.fill_5_color));
            return indicator;
        }
    }

    static {
        // Runs when the class initializes, before any static start call, so both join point static
        // parts exist when start builds its join point.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("MyWorksActivity.java", MyWorksActivity.class);
        // Each static part describes one start overload by its name, declaring type, parameter
        // types and parameter names.
        startJoinPoint0 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "start", "vip.decorate.guest.module.mine.works.activity.MyWorksActivity", "com.bless.base.BaseActivity", "activity", "", "void"), 58);
        startJoinPoint1 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "start", "vip.decorate.guest.module.mine.works.activity.MyWorksActivity", "com.bless.base.BaseActivity:int", "activity:selectWorksType", "", "void"), 64);
    }

    private static Annotation logAnnotation0;
    private static Annotation logAnnotation1;
    /**
     * These fields have no initializers; adding one would run after the static block above, in
     * textual order, and overwrite what initJoinPoints stored.
     */
    private static JoinPoint.StaticPart startJoinPoint0;
    private static JoinPoint.StaticPart startJoinPoint1;
}
