package vip.decorate.guest.module.home.detail;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.bless.base.BaseActivity;
import com.bless.base.BaseDialog;
import com.bless.video.ICustomRenderViewFactory;
import com.bless.video.controller.ICustomVideoController;
import com.bless.video.utils.cache.PreloadManager;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import me.majiajie.pagerbottomtabstrip.NavigationController;
import me.majiajie.pagerbottomtabstrip.PageNavigationView;
import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;
import me.majiajie.pagerbottomtabstrip.listener.OnTabItemSelectedListener;

import vip.decorate.guest.R;
import vip.decorate.guest.aop.Log;
import vip.decorate.guest.aop.SingleClick;
import vip.decorate.guest.app.AppActivity;
import vip.decorate.guest.dialog.app.ReservationCustomerDialog;
import vip.decorate.guest.dialog.app.StatusTipDialog;
import vip.decorate.guest.http.model.HttpData;
import vip.decorate.guest.index.activity.HomeActivity;
import vip.decorate.guest.index.widget.OnlyImageTab;
import vip.decorate.guest.index.widget.OnlyTextTab;
import vip.decorate.guest.manager.UserPermission.UserPerResult;
import vip.decorate.guest.manager.UserPermission.UserPermissionCallback;
import vip.decorate.guest.manager.UserPermission.UserPermissionManager;
import vip.decorate.guest.module.common.bean.ShareSourceInfoBean;
import vip.decorate.guest.module.home.detail.adapter.VideoPagerAdapter;
import vip.decorate.guest.module.home.detail.api.GetCaseVideoListApi;
import vip.decorate.guest.module.home.main.fragment.HomeFragment;
import vip.decorate.guest.module.home.orderHall.activity.OrderHallActivity;
import vip.decorate.guest.module.home.orderHall.bean.CustomerOrderBean;
import vip.decorate.guest.module.mine.home.activity.CompanyHomeActivity;
import vip.decorate.guest.module.mine.home.activity.PersonalHomeActivity;
import vip.decorate.guest.module.mine.main.MineFragment;
import vip.decorate.guest.module.mine.main.bean.ProviderInfoBean;
import vip.decorate.guest.module.mine.works.bean.CaseDetailBean;
import vip.decorate.guest.module.order.main.OrderFragment;
import vip.decorate.guest.module.secret.main.fragment.SecretFragment;
import vip.decorate.guest.utils.ShareUtils;
import vip.decorate.guest.utils.Utils;
import vip.decorate.guest.utils.WeChatUtils;
import vip.decorate.guest.widget.VerticalViewPager;

import xyz.doikki.videoplayer.player.VideoView;
import xyz.doikki.videoplayer.util.L;

public final class VideoDetailActivity extends AppActivity
        implements VideoPagerAdapter.OnControllerChildClickListener {

    public static final String INTENT_KEY_CASE_ID = "case-id";
    private static final String INTENT_KEY_SOURCE_ID = "source-id";
    private static final String INTENT_KEY_CASE_VIDEO = "case-video-file";
    private static final String INTENT_KEY_CASE_COVER = "case-cover";

    private PageNavigationView mBottomTabBar;
    private NavigationController mNavigationCtrl;
    private VerticalViewPager mVideoPager;
    private PreloadManager mPreloadManager;
    private VideoView mVideoView;
    private VideoPagerAdapter mVideoAdapter;
    private ICustomVideoController mVideoController;
    private SmartRefreshLayout mRefreshLayout;

    private boolean isDanMuShow = true;
    private List<CaseDetailBean> listDatas = new ArrayList<>();
    private int pageNumber = 1;
    protected int mCurPos;

    @Override
    protected void initView() {
        mRefreshLayout = findViewById(R.id.rl_video_refresh);
        mVideoPager = findViewById(R.id.vp_pager);

        mBottomTabBar = findViewById(R.id.v_bottom_tab);
        mBottomTabBar.setBackgroundColor(getResources().getColor(R.color.black));
        mNavigationCtrl = mBottomTabBar.custom()
                .addItem(getTextTab("抢单"))
                .addItem(getTextTab("课堂"))
                .addItem(getImageTab(getResources().getDrawable(R.mipmap.icon_bar_publish)))
                .addItem(getTextTab("订单"))
                .addItem(getTextTab("我的"))
                .build();
        //添加切换监听
        mNavigationCtrl.addTabItemSelectedListener(new OnTabItemSelectedListener() {
            @Override
            public void onSelected(int index, int old) {
                finish();
                switch (index) {
                    case 0:
                        HomeActivity.start(VideoDetailActivity.this, HomeFragment.class);
                        break;
                    case 1:
                        HomeActivity.start(VideoDetailActivity.this, SecretFragment.class);
                        break;
                    case 3:
                        HomeActivity.start(VideoDetailActivity.this, OrderFragment.class);
                        break;
                    case 4:
                        HomeActivity.start(VideoDetailActivity.this, MineFragment.class);
                        break;
                }
            }

            @Override
            public void onRepeat(int index) {
                onSelected(index, 0);
            }
        });

        initVideoPlayer();

        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                pageNumber++;
                getVideos(new OnHttpListener<HttpData<List<CaseDetailBean>>>() {
                    @Override
                    public void onSucceed(HttpData<List<CaseDetailBean>> result) {
                        List<CaseDetailBean> data = result.getData();
                        listDatas.addAll(data);
                        mVideoAdapter.notifyDataSetChanged();
                        mRefreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onFail(Exception e) {
                        pageNumber--;
                        toast(e.getMessage());
                        mRefreshLayout.finishLoadMore();
                    }
                });
            }
        });
    }

    private BaseTabItem getTextTab(String title) {
        OnlyTextTab tabItem = new OnlyTextTab(this);
        tabItem.setTitle(title);
        tabItem.setTextDefaultColor(ContextCompat.getColor(this, R.color.text_10_color));
        tabItem.setTextCheckedColor(ContextCompat.getColor(this, R.color.white));
        return tabItem;
    }

    private BaseTabItem getImageTab(Drawable drawable) {
        OnlyImageTab tabItem = new OnlyImageTab(this);
        tabItem.setDefaultDrawable(drawable);
        tabItem.setSelectedDrawable(drawable);
        return tabItem;
    }

    private void initVideoPlayer() {
        mPreloadManager = PreloadManager.getInstance(this);
        mVideoView = new VideoView(this);
        mVideoView.setLooping(true);
        mVideoView.setRenderViewFactory(ICustomRenderViewFactory.create());
        mVideoController = new ICustomVideoController(this);
        mVideoView.setVideoController(mVideoController);

        //设置适配器
        mVideoPager.setOffscreenPageLimit(4);
        mVideoAdapter = new VideoPagerAdapter(listDatas);
        mVideoAdapter.setControllerChildClickListener(this);
        mVideoPager.setAdapter(mVideoAdapter);
        mVideoPager.setOverScrollMode(View.OVER_SCROLL_NEVER);

        mVideoPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            private int mCurItem;
            private boolean mIsReverseScroll;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                if (position == mCurItem) {
                    return;
                }
                mIsReverseScroll = position < mCurItem;
            }

            @Override
            public void onPageSelected(int i) {
                super.onPageSelected(i);
                if (i == listDatas.size() - 3) {
                    pageNumber++;
                    getVideos(new OnHttpListener<HttpData<List<CaseDetailBean>>>() {
                        @Override
                        public void onSucceed(HttpData<List<CaseDetailBean>> result) {
                            List<CaseDetailBean> data = result.getData();
                            if (data.isEmpty()) {
                                toast("没有更多了");
                            } else {
                                listDatas.addAll(data);
                                mVideoAdapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onFail(Exception e) {
                            pageNumber--;
                            toast(e.getMessage());
                        }
                    });
                }
                if (i == mCurPos) return;
                startPlay(i);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    mCurItem = mVideoPager.getCurrentItem();
                }
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    mPreloadManager.resumePreload(mCurPos, mIsReverseScroll);
                } else {
                    mPreloadManager.pausePreload(mCurPos, mIsReverseScroll);
                }
            }
        });
    }

    @Override
    protected void initData() {
        String videoUrl = getString(INTENT_KEY_CASE_VIDEO);
        String videoCover = getString(INTENT_KEY_CASE_COVER);

        getVideos(new OnHttpListener<HttpData<List<CaseDetailBean>>>() {
            @Override
            public void onSucceed(HttpData<List<CaseDetailBean>> result) {
                List<CaseDetailBean> data = result.getData();
                listDatas.addAll(data);
                mVideoAdapter.notifyDataSetChanged();
                startPlay(0);
            }

            @Override
            public void onFail(Exception e) {
                toast(e.getMessage());
            }
        });
    }

    private void startPlay(int position) {
        int count = mVideoPager.getChildCount();
        for (int i = 0; i < count; i++) {
            View itemView = mVideoPager.getChildAt(i);
            VideoPagerAdapter.ViewHolder viewHolder = (VideoPagerAdapter.ViewHolder) itemView.getTag();
            if (viewHolder.mPosition == position) {
                mVideoView.release();
                removeViewFormParent(mVideoView);
                CaseDetailBean bean = listDatas.get(position);
                String file = "";
                String image = "";
                if (bean.getFiles() != null && !bean.getFiles().isEmpty()) {
                    file = bean.getFiles().get(0).getFile();
                    image = bean.getFiles().get(0).getImage();
                }
                String playUrl = mPreloadManager.getPlayUrl(file);
                L.i("startPlay: " + "position: " + position + "  url: " + playUrl);
                mVideoView.setUrl(playUrl);
                mVideoController.addControlComponent(viewHolder.mCaseVideoView, true);
                viewHolder.mPlayerContainer.addView(mVideoView, 0);
                mVideoView.start();
                mCurPos = position;
                break;
            }
        }
    }

    public static void removeViewFormParent(View v) {
        if (v == null) return;
        ViewParent parent = v.getParent();
        if (parent instanceof FrameLayout) {
            ((FrameLayout) parent).removeView(v);
        }
    }

    private void getVideos(OnHttpListener<?> listener) {
        EasyHttp.get(this)
                .api(new GetCaseVideoListApi()
                        .setSourceId(getInt(INTENT_KEY_SOURCE_ID))
                        .setCaseId(getInt(INTENT_KEY_CASE_ID))
                        .setPage(pageNumber)
                        .setLimit(10)
                )
                .request(listener);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_detail;
    }

    @SingleClick
    @Override
    public void onChildClickView(View view, int position) {
        CaseDetailBean bean = listDatas.get(position);
        ProviderInfoBean facinfo = bean.getFacinfo();

        switch (view.getId()) {
            case R.id.iv_auth_avatar:
                if (facinfo != null) {
                    if (facinfo.getEnter_type() == 1) {
                        CompanyHomeActivity.start(VideoDetailActivity.this, facinfo.getId());
                    } else if (facinfo.getEnter_type() == 2) {
                        PersonalHomeActivity.start(VideoDetailActivity.this, facinfo.getId());
                    } else {
                        toast("数据异常");
                    }
                }
                break;
            case R.id.tv_call_tel:
                if (facinfo != null)
                    Utils.callPhone(this, facinfo.getTelephone());
                break;
            case R.id.tv_wechat:
                if (facinfo != null)
                    WeChatUtils.contactCustomer(this, facinfo.getWechat(), facinfo.getWechat_url());
                break;
            case R.id.tv_share:
                ShareUtils.startShare(this, new ShareSourceInfoBean(bean.getId(), 4));
                break;
            case R.id.tv_order:
            case R.id.ll_sign_layout:
                showClueDialog(position);
                break;
            default:
                break;
        }
    }

    private void showClueDialog(int position) {
        new ReservationCustomerDialog.Builder(this)
                .setClueData(listDatas.get(position).getTasklist())
                .setClueTotalNumber(listDatas.get(position).getTask_num())
                .setListener(new ReservationCustomerDialog.OnListener() {
                    @Override
                    public void onCheckClue(BaseDialog dialog, CustomerOrderBean bean) {
                        checkClue(bean);
                    }
                }).show();
    }

    private void checkClue(CustomerOrderBean bean) {
        List<String> permissions = new ArrayList<>();
        permissions.add("888");
        UserPermissionManager.with(this)
                .permission(permissions)
                .request(new UserPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, UserPerResult perResult, boolean all) {
                        new StatusTipDialog.Builder(VideoDetailActivity.this)
                                .setTitle("温馨提示").setMessage("此处无权查看线索\u0003请到线索大厅查看业主线索")
                                .setConfirm("查看线索")
                                .setListener(new StatusTipDialog.OnListener() {
                                    @Override
                                    public void onConfirm(BaseDialog dialog) {
                                        OrderHallActivity.start(VideoDetailActivity.this, 0);
                                    }
                                }).show();
                    }
                });
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mVideoView != null) {
            mVideoView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mVideoView != null) {
            mVideoView.resume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mVideoView != null) {
            mVideoView.release();
        }
        mPreloadManager.removeAllPreloadTask();
    }

    @Override
    public void onBackPressed() {
        if (mVideoView == null || !mVideoView.onBackPressed()) {
            super.onBackPressed();
        }
    }

    private void loadDanmuData() {
    }

    @Log
    public static void start(Context context, int infoId, int sourceId) {
        Intent intent = new Intent(context, VideoDetailActivity.class);
        intent.putExtra(INTENT_KEY_CASE_ID, infoId);
        intent.putExtra(INTENT_KEY_SOURCE_ID, sourceId);
        context.startActivity(intent);
    }

    @Log
    public static void start(BaseActivity activity, int infoId, int sourceId, String videoUrl, String videoCover) {
        Intent intent = new Intent(activity, VideoDetailActivity.class);
        intent.putExtra(INTENT_KEY_CASE_ID, infoId);
        intent.putExtra(INTENT_KEY_SOURCE_ID, sourceId);
        intent.putExtra(INTENT_KEY_CASE_VIDEO, videoUrl);
        intent.putExtra(INTENT_KEY_CASE_COVER, videoCover);
        activity.startActivity(intent);
    }
}
