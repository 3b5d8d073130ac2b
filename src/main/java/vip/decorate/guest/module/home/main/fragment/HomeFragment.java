/*
 * Runs the home screen: a collapsing header with the city label, message button and top advert
 * image, then a menu grid, a list of recommended guides, and a three-tab pager of clue lists with
 * pull-to-refresh. initView wires the views, adapters and pager first; initData then fills the
 * menu and starts a location lookup, which may show a one-time location tip. Each time the
 * activity or fragment resumes, requests tagged with this fragment are cancelled and the push
 * binding, advert and guide requests are sent again. A city change from location or from the city
 * picker is stored in GlobalDataManager and passed to the pager's fragments with
 * updateArguments(null), while pull-to-refresh passes "refresh".
 */
package vip.decorate.guest.module.home.main.fragment;

import android.animation.Animator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Build;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.bingoogolapple.badgeview.BGABadgeImageButton;

import com.bless.base.BaseAdapter;
import com.bless.base.FragmentPagerAdapter;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.http.request.GetRequest;
import com.hjq.http.request.PostRequest;
import com.hjq.permissions.XXPermissions;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

import vip.bless.jpush.JPushClient;
import vip.decorate.guest.R;
import vip.decorate.guest.aop.BindEventBus;
import vip.decorate.guest.app.AppFragment;
import vip.decorate.guest.app.TitleBarFragment;
import vip.decorate.guest.http.glide.GlideApp;
import vip.decorate.guest.http.model.HttpData;
import vip.decorate.guest.index.activity.HomeActivity;
import vip.decorate.guest.manager.GlobalDataManager;
import vip.decorate.guest.manager.StorageManager;
import vip.decorate.guest.module.common.api.BindPushRegistrationIDApi;
import vip.decorate.guest.module.common.api.GetAdvertApi;
import vip.decorate.guest.module.common.bean.AdvertBean;
import vip.decorate.guest.module.common.bean.CityInfo;
import vip.decorate.guest.module.common.bean.MsgEvent;
import vip.decorate.guest.module.home.city.CityListActivity;
import vip.decorate.guest.module.home.main.adapter.GuestTutorialAdapter;
import vip.decorate.guest.module.home.main.adapter.HomeMenuAdapter;
import vip.decorate.guest.module.home.main.bean.ListItemBean;
import vip.decorate.guest.module.home.orderHall.activity.OrderHallActivity;
import vip.decorate.guest.module.home.rank.activity.RankActivity;
import vip.decorate.guest.module.home.taskHall.activity.TaskHallActivity;
import vip.decorate.guest.module.mine.main.activity.JoinUsActivity;
import vip.decorate.guest.module.mine.message.MessagesActivity;
import vip.decorate.guest.module.secret.main.activity.SecretActivity;
import vip.decorate.guest.module.secret.main.activity.SecretTextDetailActivity;
import vip.decorate.guest.module.secret.main.activity.SecretVideoDetailActivity;
import vip.decorate.guest.module.secret.main.api.GetRecommendSecretApi;
import vip.decorate.guest.module.secret.main.bean.GuestTutorialBean;
import vip.decorate.guest.other.CustomHomePageTitleView;
import vip.decorate.guest.other.SpaceItemDecoration;
import vip.decorate.guest.utils.AmapLocationUtil;
import vip.decorate.guest.utils.BadgeUtils;
import vip.decorate.guest.utils.StringUtils;
import vip.decorate.guest.widget.XCollapsingToolbarLayout;

/**
 * desc   : 首页界面
 */
@BindEventBus
public final class HomeFragment extends TitleBarFragment<HomeActivity>
        implements XCollapsingToolbarLayout.OnScrimsListener,
                   AmapLocationUtil.OnLocationResultListener, BaseAdapter.OnItemClickListener ,OnRefreshListener {

    private XCollapsingToolbarLayout mCollapsingToolbarLayout;
    private Toolbar mToolbar;
    private TextView mAddressView;
    /**
     * Tip asking for location access; initData shows it at most once, and a tap on it or any
     * location result hides it.
     */
    View mLocationTipLayout;
    private BGABadgeImageButton mMsgView;
    private AppCompatImageView mTopImgView;
    private RecyclerView mMenuView;
    private HomeMenuAdapter mMenuAdapter;
    private RecyclerView mGuestTutorialView;
    private GuestTutorialAdapter mGuestTutorialAdapter;
    private MagicIndicator mTabView;
    private ViewPager mViewPager;
    private SmartRefreshLayout mRefreshLayout;

    /**
     * Holds the three tab fragments in the order added in initView; that order is the tab index
     * used by tabTitles and by TabNavigationAdapter.
     */
    private FragmentPagerAdapter<AppFragment<?>> mPagerAdapter;

    /**
     * Created in initData, which also asks it for a location; the result comes back to
     * onLocationResult.
     */
    private AmapLocationUtil locationUtil = null;

    /**
     * Title and subtitle for each tab, read by position in getTitleView, so entry 0 must describe
     * the first fragment added to mPagerAdapter.
     */
    private List<ListItemBean> tabTitles = new ArrayList<ListItemBean>() {{
        add(new ListItemBean(0, "预约线索", "业主报价/预约"));
        add(new ListItemBean(1, "活动线索", "业主参与活动"));
        add(new ListItemBean(2, "团装线索", "业主装修拼团"));
    }};

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_fragment;
    }

    @Override
    protected void initView() {
        mLocationTipLayout = findViewById(R.id.tip_location_layout);
        mRefreshLayout = findViewById(R.id.rl_customers_refresh);
        mCollapsingToolbarLayout = findViewById(R.id.ctl_home_bar);
        mToolbar = findViewById(R.id.tb_home_title);
        mAddressView = findViewById(R.id.tv_home_address);
        mMsgView = findViewById(R.id.ib_msg);
        mTopImgView = findViewById(R.id.iv_top_cover);
        mMenuView = findViewById(R.id.rv_menu_list);
        mGuestTutorialView = findViewById(R.id.rv_guest_tutorial_list);
        mTabView = findViewById(R.id.mi_home_tab);
        mViewPager = findViewById(R.id.vp_home_pager);

        mMenuAdapter = new HomeMenuAdapter(getAttachActivity());
        mMenuAdapter.setOnItemClickListener(this);
        mMenuView.setAdapter(mMenuAdapter);
        // The dp_10 dimension is resolved to pixels and truncated to int before it is used as the
        // spacing between menu items.
        int resValuer = (int) getAttachActivity().getResources().getDimension(R.dimen.dp_10);
        mMenuView.addItemDecoration(new SpaceItemDecoration(resValuer, false, 1));

        mGuestTutorialAdapter = new GuestTutorialAdapter(getAttachActivity());
        mGuestTutorialAdapter.setOnItemClickListener(this);
        mGuestTutorialView.setAdapter(mGuestTutorialAdapter);
        int tutorialResValuer = (int) getAttachActivity().getResources().getDimension(R.dimen.dp_20);
        mGuestTutorialView.addItemDecoration(new SpaceItemDecoration(tutorialResValuer, false, 1));


        mPagerAdapter = new FragmentPagerAdapter<>(this);
        // Tab order is fixed here: index 0 holds the clue customers list, and indexes 1 and 2 hold
        // activity lists created with 6 and 7.
        mPagerAdapter.addFragment(ClueCustomersFragment.newInstance(), "预约线索");
        mPagerAdapter.addFragment(ActivityListFragment.newInstance(6), "活动线索");
        mPagerAdapter.addFragment(ActivityListFragment.newInstance(7), "团装线索");
        

        // 自定义TabView
        mViewPager.setAdapter(mPagerAdapter);
        // The navigator gets its tab count from mPagerAdapter.getCount(), so the fragments must
        // already be added before this adapter is used.
        CommonNavigator commonNavigator = new CommonNavigator(getAttachActivity());
        // Adjust mode spreads the tabs evenly across the indicator's width.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new TabNavigationAdapter());
        mTabView.setNavigator(commonNavigator);
        // Binding links page scrolls to the indicator; clicks on a tab go back to the pager
        // through the listener set in getTitleView.
        ViewPagerHelper.bind(mTabView, mViewPager);
        // Gives the toolbar room for the status bar, because this fragment uses its own immersive
        // status bar.
        ImmersionBar.setTitleBar(getAttachActivity(), mToolbar);
        mCollapsingToolbarLayout.setOnScrimsListener(this);

        // Only pull-down refresh is used here; onRefresh handles it.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshListener(this);

        // Clicks on these four views are handled in onClick.
        setOnClickListener(R.id.tip_location_layout, R.id.tv_home_address, R.id.ib_msg, R.id.bt_more_tutorial);
    }

    @Override
    protected void initData() {

      List<ListItemBean>   menuItemList = new ArrayList<>();
        // In review mode the task hall entry (id 2) is left out and the grid span is set to the
        // item count, so all four entries fit in one row; the other branch sets no layout manager
        // here.
        if (GlobalDataManager.getInstance().isAppStoreReview()){
            menuItemList.add(new ListItemBean(1, "线索大厅", R.mipmap.icon_home_menu_order));
            menuItemList.add(new ListItemBean(3, "作品榜单", R.mipmap.icon_home_menu_works));
            menuItemList.add(new ListItemBean(4, "获客榜单", R.mipmap.icon_home_menu_rank));
            menuItemList.add(new ListItemBean(5, "城市加盟", R.mipmap.icon_home_menu_join));
            mMenuView.setLayoutManager(new GridLayoutManager(getAttachActivity(), menuItemList.size()));
        } else{
            menuItemList.add(new ListItemBean(1, "线索大厅", R.mipmap.icon_home_menu_order));
            menuItemList.add(new ListItemBean(2, "任务大厅", R.mipmap.icon_home_menu_task));
            menuItemList.add(new ListItemBean(3, "作品榜单", R.mipmap.icon_home_menu_works));
            menuItemList.add(new ListItemBean(4, "获客榜单", R.mipmap.icon_home_menu_rank));
            menuItemList.add(new ListItemBean(5, "城市加盟", R.mipmap.icon_home_menu_join));
        }


        // The ids given above are the keys that onItemClick switches on.
        mMenuAdapter.setData(menuItemList);
        locationUtil = new AmapLocationUtil(getAttachActivity());
        locationUtil.getLocation(this);

        // The first-tip flag is cleared only when the tip is actually shown, so on a first run
        // where location is already allowed it stays true and is checked again on the next run.
        if (StorageManager.getInstance().isFirstTipLocation()) {
            if (!locationUtil.isLocationAuthorization(getAttachActivity())) {
                // 执行一次判断条件
                StorageManager.getInstance().saveFirstTipLocation(false);

                RelativeLayout.LayoutParams layoutParams =
                        (RelativeLayout.LayoutParams) mLocationTipLayout.getLayoutParams();

                // Top margin = status bar height + action bar height, which places the tip just
                // below the toolbar.
                layoutParams.setMargins(0,
                        ImmersionBar.getStatusBarHeight(this) + ImmersionBar.getActionBarHeight(this),
                        0,
                        0);
                mLocationTipLayout.setLayoutParams(layoutParams);

                // After a 300 ms delay the tip zooms in over 300 ms; it becomes visible only when
                // the animation starts, so it does not appear full size before the zoom.
                postDelayed(() -> YoYo.with(Techniques.ZoomIn)
                        .duration(300)
                        .repeat(0)
                        .onStart(new YoYo.AnimatorCallback() {
                            @Override
                            public void call(Animator animator) {
                                mLocationTipLayout.setVisibility(View.VISIBLE);
                            }
                        })
                        .playOn(mLocationTipLayout),
                        300);
            }
        }
    }


    @Override
    protected void onFragmentResume(boolean first) {
        // Sends a fragment resume through the same reload path as an activity resume.
        super.onFragmentResume(first);
        Timber.i("首页Fragment可见");
        onActivityResume();
    }

    @Override
    protected void onActivityResume() {
        super.onActivityResume();
        Timber.i("首页Activity可见");
        // Cancels requests still pending with this fragment as tag before the three requests below
        // are sent again, so repeated resumes do not stack their responses.
        EasyHttp.cancel(this);

        bindRegistrationID();
        getTopAdvert();
        getRecommendSecret();


    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEventBus(MsgEvent<Object> event) {
        // Only events with code 1 refresh the message badge; other codes are ignored.
        if (event.getCode() == 1) {

            BadgeUtils.getTotalBadgeNumber(131073, new BadgeUtils.BadgeResultListener<Integer>() {
                @Override
                public void returnResult(Integer resultNum) {
                    // A null or zero total hides the badge; any positive total shows a plain dot,
                    // not a number.
                    if (resultNum != null && resultNum > 0) {
                        mMsgView.showCirclePointBadge();
                    } else {
                        mMsgView.hiddenBadge();
                    }
                }
            });

        }
    }

    private void getRecommendSecret() {
        GetRequest getRequest = EasyHttp.get(this);
        getRequest.api(new GetRecommendSecretApi());
        getRequest.request(new OnHttpListener<HttpData<List<GuestTutorialBean>>>() {
            @Override
            public void onSucceed(HttpData<List<GuestTutorialBean>> result) {
                // An empty list keeps the guides already shown rather than clearing them; the data
                // itself is expected to be non-null.
                if (!result.getData().isEmpty()) {
                    mGuestTutorialAdapter.setData(result.getData());
                }
            }

            @Override
            public void onFail(Exception e) {

            }
        });

    }

    /**
     * 获取顶部广告图
     */
    private void getTopAdvert() {
        GetRequest getRequest = EasyHttp.get(this);
        getRequest.api(new GetAdvertApi().setCateId(1));
        getRequest.request(new OnHttpListener<HttpData<List<AdvertBean>>>() {
            @Override
            public void onSucceed(HttpData<List<AdvertBean>> result) {
                if (!result.getData().isEmpty()) {
                    // Only the first advert in category 1 is used, for the header image.
                    AdvertBean advertBean = result.getData().get(0);

                    GlideApp.with(getAttachActivity())
                            .load(advertBean.getImage())
                            .into(mTopImgView);

                    Timber.i("加载顶部图片" + advertBean.getImage());
                }
            }

            @Override
            public void onFail(Exception e) {

            }
        });
    }


    private void bindRegistrationID() {
        // A POST request; tag(this) lets EasyHttp.cancel(this) in onActivityResume cancel it if it
        // is still pending.
        PostRequest getRequest = EasyHttp.post(this);
        getRequest.tag(this);
        // Sends the registration id that JPushClient reports for this device; both callbacks are
        // empty, so the outcome does not change the screen.
        getRequest.api(new BindPushRegistrationIDApi().setRegId(JPushClient.getRegistrationID(getAttachActivity())));
        getRequest.request(new OnHttpListener<HttpData<Void>>() {
            @Override
            public void onSucceed(HttpData<Void> result) {

            }


            @Override
            public void onFail(Exception e) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tip_location_layout:
                // Hides the tip before opening the permission settings page for coarse and fine
                // location.
                mLocationTipLayout.setVisibility(View.GONE);

                XXPermissions.startPermissionActivity(this,
                        "android.permission.ACCESS_COARSE_LOCATION",
                        "android.permission.ACCESS_FINE_LOCATION");
                break;
            case R.id.tv_home_address:
                // 跳转到城市大厅进行切换
                CityListActivity.start(getAttachActivity(), result -> {
                    mAddressView.setText(result.getTitle());

                    CityInfo cityInfo =
                            new CityInfo(result.getProvince_code(), "", result.getCity_code(), result.getTitle());
                    GlobalDataManager.getInstance().setCityInfo(cityInfo);
                    // A null argument tells the tab fragments about a city change, while onRefresh
                    // passes "refresh".
                    mPagerAdapter.updateArguments(null);

                });
                break;
            case R.id.ib_msg:
                // 跳转到消息页面
                MessagesActivity.start(getAttachActivity());

                break;
            case R.id.bt_more_tutorial:
                // 跳转到指南大厅
                SecretActivity.start(getAttachActivity());
                break;
            default:
                break;
        }
    }


    @Override
    public boolean isStatusBarEnabled() {
        // 使用不一样的沉浸式状态栏
        return !super.isStatusBarEnabled();
    }


    @Override
    public boolean isStatusBarDarkFont() {
        // 标题栏展开遮罩时使用深色状态栏字体
        return mCollapsingToolbarLayout.isScrimsShown();
    }

    /**
     * 刷新
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // 加载推荐指南
        getRecommendSecret();
        // The refresh animation ends 1000 ms after it starts, whether or not the guide request and
        // the tab reloads have finished.
        mPagerAdapter.updateArguments("refresh");
        mRefreshLayout.finishRefresh(1000);
    }


    @Override
    public void onLocationResult(boolean isSuccess, AmapLocationUtil.LocationResultBean resultBean) {
       
        // On failure or a null result, the label and the stored city stay as they were, but the
        // tip below is still hidden.
        if ( isSuccess &&resultBean !=null) {
            // The city name is preferred; the province is shown only when the city is empty, and
            // when both are empty the label keeps its text.
            if (!StringUtils.isEmpty(resultBean.getCity())) {
                mAddressView.setText(resultBean.getCity());
            } else if (!StringUtils.isEmpty(resultBean.getProvince())) {
                mAddressView.setText(resultBean.getProvince());
            }

            CityInfo cityInfo =
                    new CityInfo(resultBean.getProvinceCode(), resultBean.getProvince(), resultBean.getCityCode(),
                            resultBean.getCity());

            // 缓存城市
            GlobalDataManager.getInstance().setCityInfo(cityInfo);
            // Tells each tab fragment that the city changed, with the same null argument as a
            // manual pick in onClick.
            mPagerAdapter.updateArguments(null);


        } 
        if (mLocationTipLayout.getVisibility() != View.GONE) {
            mLocationTipLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {

        if (recyclerView == mMenuView) {
            ListItemBean itemBean = (ListItemBean) mMenuAdapter.getItem(position);
            // The ids match those set in initData; an item with any other id does nothing.
            if (1 == itemBean.getId()) {
                // 线索大厅
                OrderHallActivity.start(getAttachActivity(), 0);

            } else if (2 == itemBean.getId()) {
                // 任务大厅
                TaskHallActivity.start(getAttachActivity());
            } else if (3 == itemBean.getId()) {
                // 作品榜
                RankActivity.start(getAttachActivity(), 0);
            } else if (4 == itemBean.getId()) {
                // 获客榜
                RankActivity.start(getAttachActivity(), 1);
            } else if (5 == itemBean.getId()) {
                // 城市加盟
                JoinUsActivity.start(getAttachActivity());
            }

        } else if (recyclerView == mGuestTutorialView) {
            GuestTutorialBean itemBean = mGuestTutorialAdapter.getItem(position);

            // The guide type must be a numeric string; 1 opens the article page, 2 opens the video
            // page.
            int typeValue = Integer.parseInt(itemBean.getType());
            if (typeValue == 1){
                // 跳转到文章详情页
                SecretTextDetailActivity.start(getAttachActivity(), itemBean.getId());
            }else if (typeValue == 2){
                // 跳转到视频详情页
                SecretVideoDetailActivity.start(getAttachActivity(), itemBean.getId());
            }else {
                // Any other numeric type only shows a data error toast.
                toast(getString(R.string.common_data_error));
            }

        }

    }


    /**
     * {@link XCollapsingToolbarLayout.OnScrimsListener}
     */
    @Override
    public void onScrimsStateChange(XCollapsingToolbarLayout layout, boolean shown) {
        // 更新沉浸式状态栏
        getStatusBarConfig().statusBarDarkFont(shown).init();

        // 切换标题栏的颜色
        mAddressView.setTextColor(ContextCompat.getColor(getAttachActivity(), shown ? R.color.black : R.color.white));
        // Drawable tint on a TextView's compound drawables needs API 23, so on older versions only
        // the text colour switches.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mAddressView.setCompoundDrawableTintList(ColorStateList.valueOf(getColor(shown ? R.color.common_icon_color : R.color.white)));
        }
        // Scrim shown means light header, so the icons use the common icon colour; with no scrim
        // they turn white over the cover image.
        mMsgView.setImageTintList(ColorStateList.valueOf(getColor(shown ? R.color.common_icon_color : R.color.white)));

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the pager's adapter when the fragment is destroyed.
        mViewPager.setAdapter(null);
    }

    /**
     * Builds the tab strip views for the CommonNavigator; the tab count always follows the pager
     * adapter.
     */
    private final class TabNavigationAdapter extends CommonNavigatorAdapter {

        @Override
        public int getCount() {
            return mPagerAdapter.getCount();
        }

        @Override
        public IPagerTitleView getTitleView(Context context, final int index) {
            CustomHomePageTitleView commonPagerTitleView = new CustomHomePageTitleView(context);
            // Indexes past the end of tabTitles get an untitled view instead of an out-of-range
            // error.
            if (index < tabTitles.size()) {
                commonPagerTitleView.setTitle(tabTitles.get(index).getTitle());
                commonPagerTitleView.setSubTitle(tabTitles.get(index).getSubtitle());
            }
            commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passing false switches the page at once, with no smooth scroll.
                    mViewPager.setCurrentItem(index, false);
                }
            });
            return commonPagerTitleView;
        }

        @Override
        public IPagerIndicator getIndicator(Context context) {
            // Returning null means no indicator is drawn under the tabs; the title views show the
            // selected tab themselves.
            return null;
        }
    }
}
