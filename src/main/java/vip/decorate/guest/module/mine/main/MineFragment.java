/*
 * Builds the personal-center screen. On each resume it either loads the logged-in user's profile
 * and counters or resets the views to logged-out placeholders. Profile data comes from two
 * independent GET requests: one fills the shared userInfo field and the header, the other fills
 * only the four counters. Taps on header buttons and on channel rows go through AspectUtils.around
 * with a prebuilt join point and then dispatch by view id or channel key. Most gated actions call
 * behaviorCheck, which asks UserPermissionManager for code "888" plus an action code. An EventBus
 * message with code 1 refreshes the red dots on the message and wallet entries.
 */
package vip.decorate.guest.module.mine.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.badgeview.BGABadgeImageButton;
import cn.bingoogolapple.badgeview.BGABadgeLinearLayout;

import com.bless.base.BaseAdapter;
import com.bless.widget.decoration.HorizontalDividerItemDecoration;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

import vip.decorate.guest.R;
import vip.decorate.guest.aop.AspectUtils;
import vip.decorate.guest.aop.BindEventBus;
import vip.decorate.guest.aop.SingleClick;
import vip.decorate.guest.aop.UserPermission;
import vip.decorate.guest.app.TitleBarFragment;
import vip.decorate.guest.http.glide.GlideApp;
import vip.decorate.guest.http.model.HttpData;
import vip.decorate.guest.index.activity.HomeActivity;
import vip.decorate.guest.manager.BadgeManager.BadgeNumberTreeManager;
import vip.decorate.guest.manager.GlobalDataManager;
import vip.decorate.guest.manager.StorageManager;
import vip.decorate.guest.manager.UserPermission.UserPerResult;
import vip.decorate.guest.manager.UserPermission.UserPermissionCallback;
import vip.decorate.guest.manager.UserPermission.UserPermissionManager;
import vip.decorate.guest.module.common.bean.MsgEvent;
import vip.decorate.guest.module.common.bean.ShareSourceInfoBean;
import vip.decorate.guest.module.home.rank.activity.RankActivity;
import vip.decorate.guest.module.home.taskHall.activity.TaskHallActivity;
import vip.decorate.guest.module.mine.auth.activity.AuthResultActivity;
import vip.decorate.guest.module.mine.home.activity.CompanyHomeActivity;
import vip.decorate.guest.module.mine.home.activity.PersonalHomeActivity;
import vip.decorate.guest.module.mine.main.activity.JoinUsActivity;
import vip.decorate.guest.module.mine.main.activity.ModifyUserInfoActivity;
import vip.decorate.guest.module.mine.main.adapter.GuestChannelAdapter;
import vip.decorate.guest.module.mine.main.api.GetUserInfoApi;
import vip.decorate.guest.module.mine.main.api.GetUserInfoStatisticalApi;
import vip.decorate.guest.module.mine.main.bean.GuestChannelBean;
import vip.decorate.guest.module.mine.main.bean.ProviderInfoBean;
import vip.decorate.guest.module.mine.main.bean.UserInfoBean;
import vip.decorate.guest.module.mine.message.MessagesActivity;
import vip.decorate.guest.module.mine.setting.SettingActivity;
import vip.decorate.guest.module.mine.statistics.activity.ShareStatisticsActivity;
import vip.decorate.guest.module.mine.wallet.activity.MyWalletActivity;
import vip.decorate.guest.module.mine.works.activity.MyWorksActivity;
import vip.decorate.guest.module.publish.activity.PublishActivitiesActivity;
import vip.decorate.guest.module.publish.activity.PublishCaseActivity;
import vip.decorate.guest.module.publish.activity.PublishCouponsActivity;
import vip.decorate.guest.module.publish.activity.PublishStrategyActivity;
import vip.decorate.guest.module.publish.activity.PublishTuanActivity;
import vip.decorate.guest.module.publish.activity.PublishVideoActivity;
import vip.decorate.guest.utils.BadgeUtils;
import vip.decorate.guest.utils.ShareUtils;
import vip.decorate.guest.utils.TimeUtils;
import vip.decorate.guest.widget.NumberTextView;

/**
 * 我的（个人中心）
 */
@BindEventBus
public final class MineFragment extends TitleBarFragment<HomeActivity>
        implements BaseAdapter.OnChildClickListener, OnRefreshListener {

    /**
     * AspectJ join point static parts for the execution of onClick (index 0) and onChildClick
     * (index 1). They are set once in the static initializer, before any instance exists, and each
     * click wrapper passes its own part to AspectUtils.around.
     */
    private static JoinPoint.StaticPart ajc$tjp$0;
    private static JoinPoint.StaticPart ajc$tjp$1;

    static {
        // Runs when the class initializes, so both join point fields are non-null before any click
        // can reach onClick or onChildClick.
        ajc$preClinit();
    }

    // 手工织入 @UserPermission 的 onClick 与 onChildClick 所需的连接点静态信息
    private static void ajc$preClinit() {
        // Each makeSJP call pairs the kind "method-execution" with a method signature: modifier
        // flags "1" (public), declaring class, parameter types and names joined by colons, no
        // exceptions, and return type void. The type and name strings must match the real methods.
        Factory factory = new Factory("MineFragment.java", MineFragment.class);
        ajc$tjp$0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick",
                "vip.decorate.guest.module.mine.main.MineFragment", "android.view.View", "view", "", "void"), 412);
        ajc$tjp$1 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onChildClick",
                "vip.decorate.guest.module.mine.main.MineFragment",
                "androidx.recyclerview.widget.RecyclerView:android.view.View:int", "recyclerView:childView:position", "", "void"), 566);
    }

    public static MineFragment newInstance() {
        return new MineFragment();
    }

    private Toolbar mToolBar;
    private SmartRefreshLayout mRefreshLayout;

    private BGABadgeImageButton mMsgView;//消息

    private ImageView mAvatarImgView;//头像
    private ImageView mAuthTypeImgView;//认证标识
    private TextView mUserNameText;//用户名称

    private TextView mValidityDateText;//有效期
    private ImageView mGoInView;//入驻 & 升级

    private NumberTextView mGuestNumberView;//客户数量
    private NumberTextView mViewsNumberView;//被浏览次数
    private NumberTextView mShareNumberView;//分享次数
    private NumberTextView mWorkNumberView;//作品数量
    private BGABadgeLinearLayout mWalletView; //钱包栏

    private RecyclerView mGuestChannelView;//获客渠道
    private GuestChannelAdapter channelAdapter;

    /**
     * Latest profile from GetUserInfoApi. It is null before the first response and after a
     * logged-out resume. The click handlers read it and show a toast or take a different branch
     * when it is null.
     */
    private UserInfoBean userInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.mine_fragment;
    }

    @Override
    protected boolean isStatusBarDarkFont() {
        return false;
    }

    @Override
    protected void initView() {
        mToolBar = findViewById(R.id.tb_nav_view);
        mRefreshLayout = findViewById(R.id.rl_refresh);
        mMsgView = findViewById(R.id.ib_msg);
        mAvatarImgView = findViewById(R.id.iv_avatar);
        mAuthTypeImgView = findViewById(R.id.iv_auth_type);
        mUserNameText = findViewById(R.id.tv_user_name);
        mValidityDateText = findViewById(R.id.tv_validity_date);
        mGoInView = findViewById(R.id.iv_go_in);

        mGuestNumberView = findViewById(R.id.tv_number_guest);
        mViewsNumberView = findViewById(R.id.tv_number_views);
        mShareNumberView = findViewById(R.id.tv_number_share);
        mWorkNumberView = findViewById(R.id.tv_number_work);
        mWalletView = findViewById(R.id.tv_me_wallet);

        mGuestChannelView = findViewById(R.id.rv_guest_channel_view);
        // Only the child with id rl_publish_view in each row gets a click listener, so taps
        // elsewhere in a channel row never reach onChildClick.
        channelAdapter = new GuestChannelAdapter(getAttachActivity());
        channelAdapter.setOnChildClickListener(R.id.rl_publish_view, this);
        mGuestChannelView.setAdapter(channelAdapter);
        // The divider thickness comes from a dimension resource; the int cast drops any fractional
        // pixel.
        mGuestChannelView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getAttachActivity())
                .size((int)getAttachActivity().getResources().getDimension(R.dimen.line_size))
                .color(getColor(R.color.line_5_color))
                .build());


        // Lets ImmersionBar fit the toolbar under the transparent status bar.
        ImmersionBar.setTitleBar(getAttachActivity(), mToolBar);


        mRefreshLayout.setOnRefreshListener(this);

        // Only pull-to-refresh is used; it leads to onRefresh, which reloads the profile.
        mRefreshLayout.setEnableLoadMore(false);

        // Every id registered here has a matching case in onClickBody, and several paired ids
        // (text plus its layout) share one case so either view triggers the same action.
        setOnClickListener(R.id.ib_join_us, R.id.ib_msg, R.id.ib_setting,
                R.id.iv_avatar, R.id.tv_user_name, R.id.iv_go_in,
                R.id.tv_mine_home_page, R.id.ll_mine_home_page,
                R.id.tv_guest_rank, R.id.tv_me_wallet, R.id.tv_me_work,
                R.id.tv_auth, R.id.tv_store_setting,
                R.id.tv_go_task, R.id.ll_go_task,
                R.id.tv_go_share_work, R.id.ll_go_share_work,
                R.id.ll_statistical_layout,//排行榜
                R.id.tv_go_share_statistical,
                R.id.ll_go_share_statistical,//查看更多
                R.id.iv_guest_offer, R.id.iv_guest_design
        );

    }

    @Override
    protected void initData() {
        // When the review flag is set, the wallet, task and share-statistics entries are hidden.
        // The flag is read once here, when data is initialized.
        if(GlobalDataManager.getInstance().isAppStoreReview()){
            findViewById(R.id.tv_me_wallet).setVisibility(View.GONE);
            findViewById(R.id.ll_go_task).setVisibility(View.GONE);
            findViewById(R.id.ll_go_share_statistical).setVisibility(View.GONE);
        }
    }

    /**
     * Delegates to onActivityResume so fragment-visible and activity-visible events refresh the
     * screen the same way.
     */
    @Override
    protected void onFragmentResume(boolean first) {
        super.onFragmentResume(first);
        Timber.i("个人中心Fragment可见");
        onActivityResume();
    }

    @Override
    protected void onActivityResume() {
        super.onActivityResume();
        Timber.i("个人中心Activity可见");
        // Re-applies light status bar text each time the screen becomes visible.
        getStatusBarConfig().statusBarDarkFont(false).init();//沉浸式状态栏  字深 关闭

        // Chooses between loading from the network and resetting to placeholders. Clearing
        // userInfo makes the click handlers treat the user as unknown.
        if(StorageManager.getInstance().isLogin()){
            getUserInfo();
        }else {
            userInfo = null;
            displayDataWithNoLogin();
        }

    }


    /**
     * 展示数据
     */
    private void displayData() {
        // Works on a local copy of userInfo and returns early when no profile has arrived yet.
        UserInfoBean bean = userInfo;
        if (bean == null) return;

        //认证
        if (bean.getIs_auth() == 1) {
            // With is_auth 1, auth_type 1 shows the business icon and 2 shows the personal icon.
            // Any other auth_type leaves the icon's image and visibility as they were.
            if (bean.getAuth_type() == 1) {
                mAuthTypeImgView.setVisibility(View.VISIBLE);
                mAuthTypeImgView.setImageResource(R.mipmap.icon_auth_business);
            } else if (bean.getAuth_type() == 2) {
                mAuthTypeImgView.setVisibility(View.VISIBLE);
                mAuthTypeImgView.setImageResource(R.mipmap.icon_auth_personal);
            }
        } else {
            mAuthTypeImgView.setVisibility(View.INVISIBLE);
        }


        // Levels 1 and 3 show the user's own avatar and nickname. Every other level shows the
        // provider's logo and title, and if facInfo is null the avatar and name keep whatever they
        // showed before.
        if(bean.getLevel() == 1 || bean.getLevel() == 3){
            GlideApp.with(getAttachActivity()).load(bean.getAvatar())
                    .circleCrop()
                    .placeholder(R.mipmap.img_mine_avatar)
                    .into(mAvatarImgView);
            mUserNameText.setText(bean.getNickname());
        }else{
            ProviderInfoBean facInfo = bean.getFacInfo();
            if(facInfo != null){
                GlideApp.with(getAttachActivity()).load(facInfo.getLogo())
                        .circleCrop()
                        .placeholder(R.mipmap.img_mine_avatar)
                        .into(mAvatarImgView);
                mUserNameText.setText(facInfo.getTitle());
            }

        }

        //会员
        if (bean.getLevel() == 2 && bean.getFacInfo() != null) {
            mValidityDateText.setVisibility(View.VISIBLE);
            if(bean.getFacInfo().getStatus() != null && bean.getFacInfo().getStatus().equals("hidden")){
                mValidityDateText.setText("当前服务商已禁用");
            }else {
                // due_time is in seconds; multiplying by 1000L gives milliseconds in long
                // arithmetic. For example, 1700000000 becomes 1700000000000 before formatting as
                // yyyy-MM-dd.
                long milliseconds = bean.getFacInfo().getDue_time() * 1000L;
                mValidityDateText.setText("有效期：" + TimeUtils.millis2String(milliseconds, "yyyy-MM-dd"));
            }



            // is_virtual 2 shows the formal-upgrade image. Otherwise enter_type 2 shows the
            // store-upgrade image and 1 hides the button; any other enter_type leaves the button
            // unchanged.
            if(bean.getFacInfo().getIs_virtual() == 2){
                //体验版升级
                mGoInView.setImageResource(R.mipmap.img_person_formal_upgrade);
                mGoInView.setVisibility(View.VISIBLE);
            }else {
                //付费版升级
                if(bean.getFacInfo().getEnter_type() == 2){
                    mGoInView.setImageResource(R.mipmap.img_person_store_upgrade);
                    mGoInView.setVisibility(View.VISIBLE);
                }else if(bean.getFacInfo().getEnter_type() == 1){
                    //企业
                    mGoInView.setVisibility(View.GONE);
                }
            }


        } else if (bean.getLevel() == 3 || bean.getLevel() == 2) {
            //隐藏有效期
            mValidityDateText.setVisibility(View.GONE);
            //隐藏升级
            mGoInView.setVisibility(View.GONE);
        }else {
            // Reached for level 1 and any level other than 2 and 3. Level 2 without provider info
            // takes the branch above instead, which hides both views.
            mValidityDateText.setVisibility(View.GONE);//隐藏有效期
            mGoInView.setImageResource(R.mipmap.img_person_store_in);//入驻
            mGoInView.setVisibility(View.VISIBLE);
        }


        //获客渠道
        ProviderInfoBean facInfo = bean.getFacInfo();
        // The channel list is replaced only when the provider's power list is non-empty. Otherwise
        // the previous rows stay, for example the six defaults from a logged-out state.
        if(facInfo != null && !facInfo.getPowerList().isEmpty()){
            channelAdapter.setData(bean.getFacInfo().getPowerList());
        }

    }


    /**
     * Fills only the four counters from the statistics response; a null body leaves them
     * unchanged.
     */
    private void displayStatisticalData(UserInfoBean bean){
        if(bean == null) return;

        // Each count is turned into text with String.valueOf before NumberTextView shows it.
        mGuestNumberView.setNumberString(String.valueOf(bean.getTask_num()));//客户数量
        mViewsNumberView.setNumberString(String.valueOf(bean.getBrowse_num()));//被浏览次数
        mShareNumberView.setNumberString(String.valueOf(bean.getShare_num()));//分享次数
        mWorkNumberView.setNumberString(String.valueOf(bean.getWorks_num()));//作品数量
    }

    /**
     * 未登录时，默认展示的数据
     */
    private void displayDataWithNoLogin() {
        // Resets every header view and counter to its logged-out state so nothing from a previous
        // session stays visible.
        mAvatarImgView.setImageResource(R.mipmap.img_mine_avatar);
        mUserNameText.setText("未登录");
        mAuthTypeImgView.setVisibility(View.INVISIBLE);
        mValidityDateText.setVisibility(View.GONE);
        mGoInView.setImageResource(R.mipmap.img_person_store_in);//入驻
        mGoInView.setVisibility(View.VISIBLE);

        channelAdapter.clearData();
        mGuestNumberView.setNumberString("0");
        mViewsNumberView.setNumberString("0");
        mShareNumberView.setNumberString("0");
        mWorkNumberView.setNumberString("0");

        // Default rows for logged-out users. Each key matches a case in onChildClickBody, so
        // tapping a default row still runs the matching permission check.
        List<GuestChannelBean> list = new ArrayList<>();
        list.add(new GuestChannelBean("ImageCase", "", "案例获客",
                "发布案例效果图，裂变长期获得客户线索。", false));
        list.add(new GuestChannelBean("VideoCase", "", "视频获客功能",
                "发布装修视频，裂变获得海量业主线索。", false));
        list.add(new GuestChannelBean("DiscountActivity", "", "活动获客",
                "发布优惠活动，分享收集大量客户线索。", false));
        list.add(new GuestChannelBean("TeamActivity", "", "团装获客",
                "发布团装活动，集中获得装修客户线索。", false));
        list.add(new GuestChannelBean("Coupon", "", "优惠券获客",
                "发布优惠券，吸引客户领取获得客户线索。", false));
        list.add(new GuestChannelBean("Article", "", "攻略获客",
                "发布装修攻略，获取客户主动咨询线索。", false));
        channelAdapter.setData(list);
    }


    /**
     * 刷新UI的事件通知
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEventBus(MsgEvent<Object> event) {

        // Only code 1 is handled; events with any other code are ignored.
        if(event.getCode() == 1){//消息通知已读未读刷新
            // Shows a dot on the message button when the unread total is above zero, and hides it
            // for zero or a null result.
            BadgeUtils.getTotalBadgeNumber(131073, new BadgeUtils.BadgeResultListener<Integer>() {
                @Override
                public void returnResult(Integer result) {
                    //消息通知未读消息
                    if(result != null && result > 0){
                        mMsgView.showCirclePointBadge();
                    }else {
                        mMsgView.hiddenBadge();
                    }
                }
            });

            //钱包栏红点
            List<BadgeNumberTreeManager.BadgeNumberTypeInterval> typeIntervals = Arrays.asList(
                    BadgeUtils.getSections(
                            196609,
                            196610
                    )
            );
            // The wallet dot uses the summed count over the interval built from the two type
            // values; a null result or a total of zero hides it.
            BadgeUtils.getBadgeNumber(typeIntervals, new BadgeUtils.BadgeResultListener<BadgeNumberTreeManager.BadgeNumberCountResult>(){
                @Override
                public void returnResult(BadgeNumberTreeManager.BadgeNumberCountResult result) {
                    if(result != null && result.getTotalCount() > 0){
                        mWalletView.showCirclePointBadge();
                    }else {
                        mWalletView.hiddenBadge();
                    }
                }
            });
        }

    }

    /**
     * Passes the onClick join point, this fragment, a lambda running onClickBody and the clicked
     * view to AspectUtils.around. Whether and when the body runs is decided there.
     */
    @SingleClick
    @UserPermission("888")
    @Override
    public void onClick(View view) {
        AspectUtils.around(ajc$tjp$0, this, () -> onClickBody(view), view);
    }

    private void onClickBody(View view) {
        switch (view.getId()){
            case R.id.ib_join_us:
                JoinUsActivity.start(getAttachActivity());
                break;
            case R.id.ib_msg://消息通知
                MessagesActivity.start(getAttachActivity());
                break;
            case R.id.ib_setting://系统设置
                SettingActivity.start(getAttachActivity());
                break;
            case R.id.iv_avatar:
            case R.id.tv_user_name:
                // A null profile (logged out or not yet loaded) only shows an error toast. Level 2
                // goes through permission code "12" with an empty callback; any other level opens
                // profile editing directly.
                UserInfoBean bean = userInfo;
                if(bean == null){
                    toast("用户信息异常");
                    return;
                }
                if(bean.getLevel() == 2){//服务商
                    behaviorCheck("12", new UserPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, UserPerResult userPer, boolean all) {

                        }
                    });

                }else {//游客
                    ModifyUserInfoActivity.start(getAttachActivity());
                }
                break;
            // The join or upgrade button only triggers the permission request for code "1"; its
            // callback does nothing further.
            case R.id.iv_go_in://入驻 & 升级
                behaviorCheck("1", new UserPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, UserPerResult userPer, boolean all) {

                    }
                });
                break;

            case R.id.tv_me_wallet://我的钱包
                MyWalletActivity.start(getAttachActivity());
                break;

            case R.id.tv_me_work://我的作品
            case R.id.tv_go_share_work:
            case R.id.ll_go_share_work:
                MyWorksActivity.start(getAttachActivity());
                break;

            case R.id.tv_go_task:
            case R.id.ll_go_task:
                TaskHallActivity.start(getAttachActivity());
                break;

            case R.id.tv_store_setting://商铺设置
                behaviorCheck("12", new UserPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, UserPerResult userPer, boolean all) {

                    }
                });
                break;

            case R.id.tv_mine_home_page://商铺主页
            case R.id.ll_mine_home_page:
                // Level 1 users, users without provider info, or users whose is_write is not 1 get
                // the "12" permission request. Others open the personal page for enter_type 2 or
                // the company page for enter_type 1, and any other enter_type shows a data error
                // toast.
                UserInfoBean bean0 = userInfo;
                if(bean0 == null){
                    toast("用户信息异常");
                    return;
                }
                ProviderInfoBean facInfo = userInfo.getFacInfo();
                if(bean0.getLevel() == 1 || facInfo == null || facInfo.getIs_write() != 1){//游客 与非完善用户
                    behaviorCheck("12", new UserPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, UserPerResult userPer, boolean all) {

                        }
                    });
                }else {

                    if(bean0.getFacInfo().getEnter_type() == 2){//个人页
                        PersonalHomeActivity.start(getAttachActivity(), userInfo.getFac_id());
                    }else if(bean0.getFacInfo().getEnter_type() == 1){//企业页
                        CompanyHomeActivity.start(getAttachActivity(), userInfo.getFac_id());
                    }else {
                        toast("数据异常");
                    }

                }
                break;

            case R.id.tv_guest_rank:
                RankActivity.start(getAttachActivity(), 0);
                break;

            // The auth result screen opens only when the callback reports every requested
            // permission granted.
            case R.id.tv_auth://资质认证
                behaviorCheck("2", new UserPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, UserPerResult userPer, boolean all) {
                        if(all){
                            AuthResultActivity.start(getAttachActivity());
                        }
                    }
                });
                break;

            //获客排行
            case R.id.ll_statistical_layout:
                RankActivity.start(getAttachActivity(), 2);
                break;

            //查看更多
            case R.id.tv_go_share_statistical:
            case R.id.ll_go_share_statistical:
                ShareStatisticsActivity.start(getAttachActivity(), 0);
                break;

            // The offer image shares with type 2 and the design image with type 1. Level 1 users
            // get the "1" permission request instead, while a null profile goes straight to
            // sharing.
            case R.id.iv_guest_offer:
            case R.id.iv_guest_design:
                int type = 2;
                if(view.getId() == R.id.iv_guest_offer){
                    type = 2;
                }else {
                    type = 1;
                }
                UserInfoBean info = userInfo;
                if(info != null && info.getLevel() == 1){
                    behaviorCheck("1", new UserPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, UserPerResult userPer, boolean all) {

                        }
                    });
                }else {
                    ShareUtils.startShare(getAttachActivity(), new ShareSourceInfoBean(type));
                }
                break;

        }
    }


    @SingleClick
    @UserPermission("888")
    @Override
    public void onChildClick(RecyclerView recyclerView, View childView, int position) {
        // Same wrapping as onClick, using the onChildClick join point and passing the
        // RecyclerView, child view and position as arguments.
        AspectUtils.around(ajc$tjp$1, this, () -> onChildClickBody(position), recyclerView, childView, position);
    }

    private void onChildClickBody(int position) {
        // Reads the row at the clicked position and switches on its key string. Keys with no
        // matching case do nothing.
        GuestChannelBean bean = channelAdapter.getItem(position);
        switch (bean.getKey()){
            case "ImageCase"://案例获客
                // Each channel asks for its own action code alongside "888" and opens the matching
                // publish screen only when all permissions are granted.
                behaviorCheck("3", new UserPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, UserPerResult userPer, boolean all) {
                        if(all){
                            PublishCaseActivity.start(getAttachActivity());
                        }
                    }
                });
                break;
            case "VideoCase"://视频获客
                behaviorCheck("4", new UserPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, UserPerResult userPer, boolean all) {
                        if(all){
                            PublishVideoActivity.start(getAttachActivity());
                        }
                    }
                });
                break;
            case "Article"://攻略获客
                behaviorCheck("8", new UserPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, UserPerResult userPer, boolean all) {
                        if(all){
                            PublishStrategyActivity.start(getAttachActivity());
                        }
                    }
                });
                break;
            case "DiscountActivity"://活动获客
                behaviorCheck("6", new UserPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, UserPerResult userPer, boolean all) {
                        if(all){
                            PublishActivitiesActivity.start(getAttachActivity());
                        }
                    }
                });
                break;
            case "TeamActivity"://团装获客
                behaviorCheck("7", new UserPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, UserPerResult userPer, boolean all) {
                        if(all){
                            PublishTuanActivity.start(getAttachActivity());
                        }
                    }
                });
                break;
            case "Coupon"://优惠券获客
                behaviorCheck("9", new UserPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, UserPerResult userPer, boolean all) {
                        if(all){
                            PublishCouponsActivity.start(getAttachActivity());
                        }
                    }
                });
                break;
        }
    }


    /**
     * Every request lists "888" first and the action code second, so a check always covers both
     * codes. The result is delivered to the given callback.
     */
    private void behaviorCheck(String api, UserPermissionCallback callback){
        List<String> permissions = new ArrayList<>();
        permissions.add("888");
        permissions.add(api);
        UserPermissionManager.with(getAttachActivity())
                .permission(permissions)
                .request(callback);
    }


    /**
     * finishRefresh runs right after the two requests are issued, not when their responses arrive.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        getUserInfo();
        mRefreshLayout.finishRefresh();
    }


    /**
     * 获取用户信息
     */
    private void getUserInfo(){
        // The profile and statistics requests run independently, so either can succeed or fail
        // without the other; if both fail, two toasts appear.
        EasyHttp.get(this)
                .api(new GetUserInfoApi())
                .request(new OnHttpListener<HttpData<UserInfoBean>>() {
                    @Override
                    public void onSucceed(HttpData<UserInfoBean> result) {
                        // The response body replaces userInfo even if it is null. displayData then
                        // returns early, but the value is still passed to saveUserInfo.
                        userInfo = result.getData();
                        displayData();//显示数据
                        StorageManager.getInstance().saveUserInfo(userInfo);//更新用户信息
                    }

                    @Override
                    public void onFail(Exception e) {
                        // Shows the exception's message as a toast; nothing on screen is reset on
                        // failure.
                        toast(e.getMessage());
                    }
                });


        //获取统计数据
        EasyHttp.get(this)
                .api(new GetUserInfoStatisticalApi())
                .request(new OnHttpListener<HttpData<UserInfoBean>>() {
                    @Override
                    public void onSucceed(HttpData<UserInfoBean> result) {
                        // The statistics endpoint also returns a UserInfoBean, but only its four
                        // count fields are read, and userInfo is left untouched.
                        displayStatisticalData(result.getData());
                    }

                    @Override
                    public void onFail(Exception e) {
                        toast(e.getMessage());
                    }
                });
    }
}
