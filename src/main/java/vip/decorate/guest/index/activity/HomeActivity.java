/*
 * Hosts the app's main screen: five tab pages in a non-swipeable view pager driven by a custom
 * bottom navigation bar, where the middle tab opens a publish dialog instead of a page and the
 * fourth tab waits on a user permission request. switchFragment is the one path that moves the
 * pager, the bar selection and currentIndex together, and it is reached from tab taps, from the
 * intent extra naming a fragment class, and from saved state. After setup, initData starts a
 * polling timer that, while logged in, fetches badge counts and stores them through BadgeUtils. A
 * MsgEvent with code 1 reads counts back from BadgeUtils to set the marks on tabs 3 and 4. Delayed
 * tasks show a draggable consult button, check for an app update and check notification settings.
 */
package vip.decorate.guest.index.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bless.base.FragmentPagerAdapter;
import com.bless.umeng.UmengClient;
import com.bless.widget.layout.NoScrollViewPager;
import com.bless.widget.view.FloatActionButton;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.xtoast.XToast;
import com.hjq.xtoast.draggable.SpringDraggable;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.majiajie.pagerbottomtabstrip.NavigationController;
import me.majiajie.pagerbottomtabstrip.PageNavigationView;
import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;
import me.majiajie.pagerbottomtabstrip.listener.OnTabItemSelectedListener;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import vip.bless.jpush.JPushClient;
import vip.decorate.guest.R;
import vip.decorate.guest.aop.BindEventBus;
import vip.decorate.guest.app.AppActivity;
import vip.decorate.guest.app.AppFragment;
import vip.decorate.guest.dialog.common.UpdateDialog;
import vip.decorate.guest.http.model.HttpData;
import vip.decorate.guest.index.widget.SpecialIconTab;
import vip.decorate.guest.index.widget.TextIconTab;
import vip.decorate.guest.manager.ActivityManager;
import vip.decorate.guest.manager.BadgeManager.BadgeNumberTreeManager;
import vip.decorate.guest.manager.StorageManager;
import vip.decorate.guest.manager.UserPermission.UserPerResult;
import vip.decorate.guest.manager.UserPermission.UserPermissionCallback;
import vip.decorate.guest.manager.UserPermission.UserPermissionManager;
import vip.decorate.guest.module.common.api.GetMsgRedDotApi;
import vip.decorate.guest.module.common.bean.MsgDotBean;
import vip.decorate.guest.module.common.bean.MsgEvent;
import vip.decorate.guest.module.home.main.fragment.HomeFragment;
import vip.decorate.guest.module.mine.main.MineFragment;
import vip.decorate.guest.module.mine.main.activity.JoinUsActivity;
import vip.decorate.guest.module.mine.setting.api.VersionUpdateApi;
import vip.decorate.guest.module.mine.setting.bean.VersionBean;
import vip.decorate.guest.module.order.main.OrderFragment;
import vip.decorate.guest.module.secret.main.fragment.SecretFragment;
import vip.decorate.guest.other.AppConfig;
import vip.decorate.guest.other.DoubleClickHelper;
import vip.decorate.guest.push.PushMessageReceiver;
import vip.decorate.guest.utils.BadgeUtils;
import vip.decorate.guest.utils.NotificationUtil;
import vip.decorate.guest.utils.PublishMenuUtils;

/**
 * des:首页activity
 */

@BindEventBus
public final class HomeActivity extends AppActivity {

    /**
     * Intent extra holding the fragment Class to show; onNewIntent turns it into a page index
     * through the adapter.
     */
    private static final String INTENT_KEY_IN_FRAGMENT_CLASS = "fragmentClass";
    /**
     * Bundle key for currentIndex, written in onSaveInstanceState and read back in
     * onRestoreInstanceState so a recreated activity reopens the same tab.
     */
    private static final String INTENT_KEY_IN_FRAGMENT_INDEX = "fragmentIndex";

    /**
     * Opens the home screen on the HomeFragment page, index 0 in the adapter.
     */
    public static void start(Context context) {
        start(context, HomeFragment.class);
    }

    /**
     * The class travels as a Serializable extra and only selects a tab if it is one of the
     * fragment classes added in initView; an index of -1 from the adapter is ignored by
     * switchFragment.
     */
    public static void start(Context context, Class<? extends AppFragment<?>> fragmentClass) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.putExtra(INTENT_KEY_IN_FRAGMENT_CLASS, fragmentClass);
        // 标记为新的任务栈启动模式
        if (!(context instanceof Activity)) {
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
            // non-Activity context such as the application or a service.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    //页面容器
    private NoScrollViewPager mViewPager;
    //页面适配器
    private FragmentPagerAdapter mPagerAdapter;
    //当前索引
    private int currentIndex = 0;
    //轮询操作
    private Disposable mDisposable;
    //自定义的导航栏
    private PageNavigationView mTabBar;
    /**
     * Controller built from mTabBar; switchFragment keeps its selected item in step with
     * mViewPager.
     */
    private NavigationController mNavigationCtrl;
    //联系我们按钮
    FloatActionButton mConsultBtn;

    @Override
    protected int getLayoutId() {
        return R.layout.home_activity;
    }

    @Override
    protected ImmersionBar createStatusBarConfig() {
        return super.createStatusBarConfig()
                .navigationBarColor(R.color.white);
    }

    @Override
    protected void initView() {
        mViewPager = findViewById(R.id.vp_view_pager);
        mTabBar = findViewById(R.id.v_tab);
        mConsultBtn = findViewById(R.id.bt_consult);

        // Pages are added in the same order as the tab items below, so a tab index equals a pager
        // index; the blank Fragment under "发布" only fills slot 2 so that indexes 3 and 4 line up.
        mPagerAdapter = new FragmentPagerAdapter<>(this);
        mPagerAdapter.addFragment(HomeFragment.newInstance(),"抢单");
        mPagerAdapter.addFragment(SecretFragment.newInstance(),"课堂");
        mPagerAdapter.addFragment(new Fragment(),"发布");
        mPagerAdapter.addFragment(OrderFragment.newInstance(),"线索");
        mPagerAdapter.addFragment(MineFragment.newInstance(),"我的");
        mViewPager.setAdapter(mPagerAdapter);

        // Five items, index 0 to 4, with the special publish item at index 2.
        mNavigationCtrl = mTabBar.custom()
                .addItem(normalItem(R.mipmap.icon_tabbar_index_normal,R.mipmap.icon_tabbar_index_selector,"抢单"))
                .addItem(normalItem(R.mipmap.icon_tabbar_secret_normal,R.mipmap.icon_tabbar_secret_selector,"课堂"))
                .addItem(specialItem(R.mipmap.icon_tabbar_publish,R.mipmap.icon_tabbar_publish,"发布"))
                .addItem(normalItem(R.mipmap.icon_tabbar_order_normal,R.mipmap.icon_tabbar_order_selector,"线索"))
                .addItem(normalItem(R.mipmap.icon_tabbar_me_normal,R.mipmap.icon_tabbar_me_selector,"我的"))
                .build();

        mNavigationCtrl.addTabItemSelectedListener(new OnTabItemSelectedListener() {
            @Override
            public void onSelected(int index, int old) {
                // Tapping publish puts the selection back on the previous tab, so the bar never
                // stays on publish, and then opens the publish menu dialog.
                if (index == 2) {
                    mNavigationCtrl.setSelect(old);
                    PublishMenuUtils.showPublishDialog(HomeActivity.this);
                } else if (index == 3) {
                    // Tab 3 is shown only after the request for permission "888" is granted; index
                    // is the value captured from onSelected.
                    UserPermissionManager.with(HomeActivity.this)
                            .permission("888")
                            .request(new UserPermissionCallback() {
                                @Override
                                public void onGranted(@NonNull List<String> permissions, @Nullable UserPerResult permissionsBeanList,boolean all) {
                                    switchFragment(index);
                                }

                                @Override
                                public void onDenied(@NonNull List<String> permissions, @Nullable UserPerResult permissionsBeanList,boolean never) {
                                    super.onDenied(permissions, permissionsBeanList, never);
                                    // On denial the bar goes back to the old tab so the selected
                                    // item still matches the visible page.
                                    mNavigationCtrl.setSelect(old);
                                }
                            });
                } else {
                    // Tabs 0, 1 and 4 switch at once with no check.
                    switchFragment(index);
                }
            }

            @Override
            public void onRepeat(int index) {

            }
        });
        setOnClickListener(mConsultBtn);
    }

    @Override
    protected void initData() {
        Application application = ActivityManager.getInstance().getApplication();
        JPushClient.getInstance().register(application,AppConfig.isLogEnable(),new PushMessageReceiver() {});
        UmengClient.init(application,AppConfig.isLogEnable());

        // interval(2, 10, SECONDS) first fires after 2 seconds and then every 10 seconds; map
        // turns ticks 0, 1, 2 into 1, 2, 3, but the value is not used. observeOn moves each tick
        // to the main thread, and the Disposable is kept so onDestroy can stop the polling.
        mDisposable = Observable.interval(2, 10, TimeUnit.SECONDS)
                .map(aLong -> aLong + 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Throwable {
                        // A tick while logged out does nothing and is not retried; the next tick
                        // checks again.
                        if (StorageManager.getInstance().isLogin()) {
                            getAllMessageBadge();
                        }
                    }
                });

        // Staggered start-up work: the floating button at 1.5 s, the update check at 2 s and the
        // notification check at 2.5 s after initData.
        postDelayed(() -> showFloatingView(),1500);

        postDelayed(() -> versionUpdate(),2000);

        postDelayed(() -> checkNotifySetting(),2500);

        // The launching intent is handled like a later one, so start(context, fragmentClass) picks
        // its tab on first launch too.
        onNewIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reads the class stored by start and maps it to its pager index; switchFragment then
        // applies it.
        Class<?> fragmentClass = (Class<?>) getSerializable(INTENT_KEY_IN_FRAGMENT_CLASS);
        switchFragment(mPagerAdapter.getFragmentIndex(fragmentClass));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the tab index last applied by switchFragment, so publish (index 2) is never
        // saved.
        outState.putInt(INTENT_KEY_IN_FRAGMENT_INDEX, currentIndex);
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // getInt returns 0 when the key is absent, which falls back to the first tab.
        switchFragment(savedInstanceState.getInt(INTENT_KEY_IN_FRAGMENT_INDEX));
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEventBus(MsgEvent<Object> event) {
        // Only code 1 refreshes the tab marks; events with any other code are ignored here.
        if (event.getCode() == 1) {
            // Tab 4 gets a plain dot when the combined count of the two listed section pairs is
            // above zero; a null result or a total of 0 clears it.
            BadgeUtils.getBadgeNumber(Arrays.asList(BadgeUtils.getSections(196609, 196610),
                    BadgeUtils.getSections(131073, 131074)), new BadgeUtils.BadgeResultListener<BadgeNumberTreeManager.BadgeNumberCountResult>() {
                @Override
                public void returnResult(BadgeNumberTreeManager.BadgeNumberCountResult tagResult) {
                    if ((tagResult != null) && (tagResult.getTotalCount() > 0)) {
                        mNavigationCtrl.setHasMessage(4,true);
                    } else {
                        mNavigationCtrl.setHasMessage(4,false);
                    }
                }
            });

            // Tab 3 shows a number; a null, zero or negative total sets it to 0.
            BadgeUtils.getTotalBadgeNumber(65537, new BadgeUtils.BadgeResultListener<Integer>() {
                @Override
                public void returnResult(Integer result) {
                    if(result != null && result > 0) {
                        mNavigationCtrl.setMessageNumber(3,result);
                    } else {
                        mNavigationCtrl.setMessageNumber(3,0);
                    }
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // The first press only shows the hint; the app exits only when DoubleClickHelper reports a
        // repeat press.
        if (!DoubleClickHelper.isOnDoubleClick()) {
            toast(R.string.home_exit_hint);
            return;
        }

        // 将任务栈移到后台
        moveTaskToBack(false);
        // The task is sent to the background first, and 300 ms later every activity tracked by
        // ActivityManager is finished.
        postDelayed(() -> {
            // 销毁掉所有的界面
            ActivityManager.getInstance().finishAllActivities();
        }, 300);
    }

    /**
     * 切换到指定索引的页面，发布页（索引 2）不切换
     */
    private void switchFragment(int index) {
        // -1 means the adapter found no page for the requested fragment class.
        if (index == -1){
            return;
        }

        // Index 2 and any value outside 0 to 4 are ignored, so currentIndex only ever holds the
        // index of a real page. For example, switchFragment(2) changes nothing, while
        // switchFragment(3) selects tab 3, shows page 3 and stores 3.
        if (index == 0 || index == 1 || index == 3 || index == 4 ) {
            mNavigationCtrl.setSelect(index);
            mViewPager.setCurrentItem(index);
            currentIndex = index;
        }
    }

    /**
     * Builds a regular tab with separate normal and selected icons and the shared default and
     * checked text colours.
     */
    private BaseTabItem normalItem(int resNormal,int resSelect,String title) {
        TextIconTab mainTabItem = new TextIconTab(HomeActivity.this);
        mainTabItem.initialize(resNormal,resSelect,title);
        mainTabItem.setTextDefaultColor(getResources().getColor(R.color.common_tab_menu_text_color));
        mainTabItem.setTextCheckedColor(getResources().getColor(R.color.common_tab_menu_text_hint_color));
        return mainTabItem;
    }

    /**
     * Same colours as normalItem but uses SpecialIconTab; initView passes the same icon for both
     * states.
     */
    private BaseTabItem specialItem(int resNormal,int resSelect,String title) {
        SpecialIconTab specialIconTab = new SpecialIconTab(HomeActivity.this);
        specialIconTab.initialize(resNormal,resSelect,title);
        specialIconTab.setTextDefaultColor(getResources().getColor(R.color.common_tab_menu_text_color));
        specialIconTab.setTextCheckedColor(getResources().getColor(R.color.common_tab_menu_text_hint_color));
        return specialIconTab;
    }

    /**
     * Floating consult view anchored bottom-right and 100dp up from the bottom, draggable with
     * spring behaviour; a tap opens JoinUsActivity.
     */
    private void showFloatingView() {
        new XToast<>(this)
                .setContentView(R.layout.view_floating_consult)
                .setDraggable()
                .setGravity(Gravity.BOTTOM | Gravity.RIGHT)
                .setYOffset((int) getResources().getDimension(R.dimen.dp_100))
                .setDraggable(new SpringDraggable())
                .setAnimStyle(R.style.BottomAnimStyle)
                .setOnClickListener(new XToast.OnClickListener<View>() {
                    @Override
                    public void onClick(XToast<?> toast, View view) {
                        JoinUsActivity.start(HomeActivity.this);
                    }
                })
                .show();
    }

    private void checkNotifySetting() {
        // Runs once per initData: when notifications are off, the user is sent to the settings
        // screen.
        if (!NotificationUtil.isNotifyEnabled(this)) {
            NotificationUtil.goSetting(this);
        }
    }

    /**
     * 版本更新
     */
    private void versionUpdate() {
        EasyHttp.get(this)
                .api(new VersionUpdateApi())
                .request(new OnHttpListener<HttpData<VersionBean>>() {
                    @Override
                    public void onSucceed(HttpData<VersionBean> result) {
                        VersionBean versionBean = result.getData();
                        // The dialog appears only when the server version code is strictly higher
                        // than the local one. For example, server 12 and local 11 shows it, while
                        // 11 and 11 does nothing; the force flag, log and download URL come from
                        // the same response.
                        if (versionBean.getCode() > AppConfig.getVersionCode()) {
                            new UpdateDialog.Builder(HomeActivity.this)
                                    .setVersionName(versionBean.getVersion())
                                    .setForceUpdate(versionBean.isEnforce())
                                    .setUpdateLog(versionBean.getContent())
                                    .setDownloadUrl(versionBean.getDownloadurl())
                                    .show();
                        }
                    }

                    // A failed check is ignored, so no dialog appears and nothing is retried until
                    // the next initData.
                    @Override
                    public void onFail(Exception e) {

                    }
                });
    }

    /**
     * Called from the polling timer only while logged in; it writes server counts into BadgeUtils
     * for the badge readers to pick up.
     */
    private void getAllMessageBadge() {
        EasyHttp.get(this)
                .tag(this)
                .api(new GetMsgRedDotApi())
                .request(new OnHttpListener<HttpData<MsgDotBean>>() {
                    @Override
                    public void onSucceed(HttpData<MsgDotBean> result) {
                        MsgDotBean msgDotBean = result.getData();
                        // Each count is written only when it is nonzero, so a 0 from the server
                        // leaves the count already stored under that key unchanged.
                        if (msgDotBean.getBalancenumber() != 0) {
                            BadgeUtils.setBadgeNumber(196609,msgDotBean.getBalancenumber(), 0, null);
                        }
                        if (msgDotBean.getScorenumber() != 0) {
                            BadgeUtils.setBadgeNumber(196610,msgDotBean.getScorenumber(), 0, null);
                        }
                        if (msgDotBean.getMessagenumber() != 0) {
                            BadgeUtils.setBadgeNumber(131073,msgDotBean.getMessagenumber(), 0, null);
                        }
                        if (msgDotBean.getTasknumber() != 0) {
                            // The task count is stored with 1 as its third argument, where the
                            // other three use 0.
                            BadgeUtils.setBadgeNumber(65537,msgDotBean.getTasknumber(), 1, null);
                        }
                    }

                    @Override
                    public void onFail(Exception e) {

                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mNavigationCtrl.addTabItemSelectedListener(null);
        // Disposing stops the interval, so no further badge requests start after the activity is
        // destroyed.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }
}
