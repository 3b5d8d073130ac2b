package vip.decorate.guest.module.home.detail;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.bless.base.BaseActivity;
import com.bless.base.BaseAdapter;
import com.bless.base.BaseDialog;
import com.bless.widget.decoration.HorizontalDividerItemDecoration;
import com.hjq.bar.TitleBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.listener.OnPageChangeListener;

import java.util.ArrayList;
import java.util.List;

import vip.decorate.guest.R;
import vip.decorate.guest.action.StatusAction;
import vip.decorate.guest.aop.Log;
import vip.decorate.guest.app.AppActivity;
import vip.decorate.guest.dialog.app.StatusTipDialog;
import vip.decorate.guest.http.glide.GlideApp;
import vip.decorate.guest.http.model.HttpData;
import vip.decorate.guest.manager.UserPermission.UserPerResult;
import vip.decorate.guest.manager.UserPermission.UserPermissionCallback;
import vip.decorate.guest.manager.UserPermission.UserPermissionManager;
import vip.decorate.guest.module.common.bean.FileBean;
import vip.decorate.guest.module.common.bean.ShareSourceInfoBean;
import vip.decorate.guest.module.home.detail.adapter.CaseDetailCustomerAdapter;
import vip.decorate.guest.module.home.detail.api.GetCaseDetailApi;
import vip.decorate.guest.module.home.orderHall.activity.OrderHallActivity;
import vip.decorate.guest.module.home.orderHall.bean.CustomerOrderBean;
import vip.decorate.guest.module.mine.home.activity.CompanyHomeActivity;
import vip.decorate.guest.module.mine.home.activity.PersonalHomeActivity;
import vip.decorate.guest.module.mine.main.bean.ProviderInfoBean;
import vip.decorate.guest.module.mine.works.bean.CaseDetailBean;
import vip.decorate.guest.other.textSpan.SpanBuilder;
import vip.decorate.guest.other.textSpan.SpanLite;
import vip.decorate.guest.utils.DensityUtil;
import vip.decorate.guest.utils.ShareUtils;
import vip.decorate.guest.widget.StatusLayout;

/**
 *    desc   : 作品详情页面
 */
public final class CaseDetailActivity extends AppActivity
        implements StatusAction, OnBannerListener,
        OnPageChangeListener, NestedScrollView.OnScrollChangeListener, BaseAdapter.OnItemClickListener {

    private static final String INTENT_KEY_SOURCE_ID = "source-id";
    public static final String INTENT_KEY_CASE_ID = "case-id";

    List<FileBean> banners = new ArrayList<>();
    private BannerImageAdapter mBannerAdapter;

    private CaseDetailCustomerAdapter mCustomerAdapter;

    private StatusLayout mStatusLayout;
    private NestedScrollView mScrollView;
    private FrameLayout mBannerContainer;
    private Banner mBannerView;
    private TextView mIndicatorText;
    private LinearLayout mTipLayout;
    private ImageView mTipArrowImgView;
    private TextView mTitleText;

    private TextView mAttr1Text;
    private TextView mAttr2Text;
    private TextView mAttr3Text;
    private TextView mAttr4Text;
    private TextView mAttr5Text;

    private ImageView mAuthLogoImgView;
    private TextView mAuthNameText;
    private TextView mAuthWorksText;

    private RecyclerView mCustomerListView;

    private CaseDetailBean caseInfo;

    @Log
    public static void start(BaseActivity activity, int infoId, int sourceId) {
        Intent intent = new Intent(activity, CaseDetailActivity.class);
        intent.putExtra(INTENT_KEY_CASE_ID, infoId);
        intent.putExtra(INTENT_KEY_SOURCE_ID, sourceId);
        activity.startActivity(intent);
    }

    @Override
    public StatusLayout getStatusLayout() {
        return mStatusLayout;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_case_detail;
    }

    @Override
    protected void initView() {
        mStatusLayout = findViewById(R.id.sl_status_layout);
        mScrollView = findViewById(R.id.scrollview);
        mBannerContainer = findViewById(R.id.banner_container);
        mBannerView = findViewById(R.id.view_banner);
        mIndicatorText = findViewById(R.id.tv_indicator_number);

        mTipLayout = findViewById(R.id.ll_arrow_tip);
        mTipArrowImgView = findViewById(R.id.iv_tip_arrow);

        mTitleText = findViewById(R.id.tv_title);

        mAttr1Text = findViewById(R.id.tv_attr1);
        mAttr2Text = findViewById(R.id.tv_attr2);
        mAttr3Text = findViewById(R.id.tv_attr3);
        mAttr4Text = findViewById(R.id.tv_attr4);
        mAttr5Text = findViewById(R.id.tv_attr5);

        mAuthLogoImgView = findViewById(R.id.iv_auth_logo);
        mAuthNameText = findViewById(R.id.tv_auth_name);
        mAuthWorksText = findViewById(R.id.tv_auth_works);

        mCustomerListView = findViewById(R.id.rv_order_list);

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mBannerView.getLayoutParams();
        params.height = DensityUtil.getScreenHeight(this);
        mBannerView.setLayoutParams(params);

        AnimationSet animSet = (AnimationSet) AnimationUtils.loadAnimation(this, R.anim.xyzarrow_down_anim);
        mTipArrowImgView.startAnimation(animSet);

        mBannerView.setAdapter(mBannerAdapter = new BannerImageAdapter<FileBean>(banners) {
            @Override
            public void onBindView(BannerImageHolder holder, FileBean data, int position, int size) {
                holder.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                GlideApp.with(CaseDetailActivity.this).load(data.getFile()).into(holder.imageView);
            }
        }).addBannerLifecycleObserver(this); //添加生命周期观察者;

        mCustomerAdapter = new CaseDetailCustomerAdapter(this);
        mCustomerAdapter.setOnItemClickListener(this);
        mCustomerListView.setAdapter(mCustomerAdapter);
        mCustomerListView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .size((int) this.getResources().getDimension(R.dimen.dp_10))
                .color(Color.TRANSPARENT)
                .build());

        mScrollView.setOnScrollChangeListener(this);
        mBannerView.setOnBannerListener(this);
        mBannerView.addOnPageChangeListener(this);
        setOnClickListener(R.id.rl_basic_info_layout);
    }

    @Override
    protected void initData() {
        getCaseDetail();
    }

    private void displayData() {

        if (caseInfo == null) {
            return;
        }

        //1.标题
        if (caseInfo.getFacinfo() != null) {
            setTitle(caseInfo.getFacinfo().getTitle());
        }

        //2.banner
        banners.addAll(caseInfo.getFiles());
        mBannerView.setDatas(banners);
        mIndicatorText.setText("1 / " + mBannerAdapter.getRealCount());

        //3.案例标题
        mTitleText.setText(caseInfo.getTitle());

        //4.基础属性
        SpanLite.with(mAttr1Text)
                .append(SpanBuilder.Builder("户型\n").build())
                .append(SpanBuilder.Builder(caseInfo.getApartment_name())
                        .drawTextColor(getResources().getColor(R.color.common_text_color))
                        .drawTextSizeAbsolute((int) getResources().getDimension(R.dimen.sp_13))
                        .drawTypeFaceBold()
                        .build())
                .active();
        SpanLite.with(mAttr2Text)
                .append(SpanBuilder.Builder("面积\n").build())
                .append(SpanBuilder.Builder(caseInfo.getAcreage() + "㎡")
                        .drawTextColor(getResources().getColor(R.color.common_text_color))
                        .drawTextSizeAbsolute((int) getResources().getDimension(R.dimen.sp_13))
                        .drawTypeFaceBold()
                        .build())
                .active();
        SpanLite.with(mAttr3Text)
                .append(SpanBuilder.Builder("风格\n").build())
                .append(SpanBuilder.Builder(caseInfo.getStyle_name())
                        .drawTextColor(getResources().getColor(R.color.common_text_color))
                        .drawTextSizeAbsolute((int) getResources().getDimension(R.dimen.sp_13))
                        .drawTypeFaceBold()
                        .build())
                .active();
        SpanLite.with(mAttr4Text)
                .append(SpanBuilder.Builder("预算\n").build())
                .append(SpanBuilder.Builder(caseInfo.getBudget_name())
                        .drawTextColor(getResources().getColor(R.color.common_text_color))
                        .drawTextSizeAbsolute((int) getResources().getDimension(R.dimen.sp_13))
                        .drawTypeFaceBold()
                        .build())
                .active();
        if (caseInfo.getService_type() == 0) {
            mAttr5Text.setVisibility(View.GONE);
        } else {
            SpanLite.with(mAttr5Text)
                    .append(SpanBuilder.Builder("方式\n").build())
                    .append(SpanBuilder.Builder(caseInfo.getService_type() == 1 ? "全包" : "半包")
                            .drawTextColor(getResources().getColor(R.color.common_text_color))
                            .drawTextSizeAbsolute((int) getResources().getDimension(R.dimen.sp_13))
                            .drawTypeFaceBold()
                            .build())
                    .active();
        }

        //5.作者
        ProviderInfoBean author = caseInfo.getFacinfo();
        if (author != null) {
            GlideApp.with(this).load(author.getLogo()).circleCrop().into(mAuthLogoImgView);
            mAuthNameText.setText(author.getTitle());

            String casenum = "案例 " + author.getCasenum();
            String videonum = "  |  视频 " + author.getVideonum();
            String activitynum = "  |  活动 " + author.getActivitynum();
            String teamnum = "  |  团装 " + author.getTeamnum();

            mAuthWorksText.setText(casenum + videonum + activitynum + teamnum);
        }

        //6.点击查看商机列表
        mCustomerAdapter.setData(caseInfo.getTasklist());
    }

    //获取案例详情
    private void getCaseDetail() {
        showLoading();
        EasyHttp.get(this)
                .api(new GetCaseDetailApi()
                .setSourceId(getInt(INTENT_KEY_SOURCE_ID))
                .setCaseId(getInt(INTENT_KEY_CASE_ID)))
                .request(new OnHttpListener<HttpData<CaseDetailBean>>() {

                    @Override
                    public void onSucceed(HttpData<CaseDetailBean> data) {
                        caseInfo = data.getData();
                        displayData();
                        showComplete();
                    }

                    @Override
                    public void onFail(Exception e) {
                        toast(e.getMessage());
                        showError(layout -> getCaseDetail());
                    }
                });
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.rl_basic_info_layout) {
            //点击作者信息，进入个人/企业主页
            ProviderInfoBean author = caseInfo == null ? null : caseInfo.getFacinfo();
            if (author == null) {
                return;
            }
            if (author.getEnter_type() == 1) { //企业
                CompanyHomeActivity.start(this, author.getId());
            } else if (author.getEnter_type() == 2) { //个人
                PersonalHomeActivity.start(this, author.getId());
            }
        }
    }

    @Override
    public void onRightClick(View v) {
        //分享
        ShareUtils.startShare(this, new ShareSourceInfoBean(getInt(INTENT_KEY_CASE_ID), 3));
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View item, int position) {
        //点击查看商机
        checkClue(mCustomerAdapter.getItem(position));
    }

    @Override
    public void onScrollChange(@NonNull NestedScrollView v,
                               int scrollX, int scrollY,
                               int oldScrollX, int oldScrollY) {
        TitleBar titleBar = getTitleBar();
        int threshold = (int) getResources().getDimension(R.dimen.dp_100);
        if (scrollY > threshold) { //滚动一定值后
            mTipLayout.setVisibility(View.INVISIBLE);

            titleBar.setBackgroundColor(getResources().getColor(R.color.white));
            titleBar.setTitleColor(getResources().getColor(R.color.black));
            titleBar.setLeftIconTint(getResources().getColor(R.color.black));
            titleBar.setRightIcon(R.mipmap.img_share_text_nav);
        } else {
            mTipLayout.setVisibility(View.VISIBLE);

            titleBar.setBackgroundColor(Color.TRANSPARENT);
            titleBar.setTitleColor(getResources().getColor(R.color.white));
            titleBar.setLeftIconTint(getResources().getColor(R.color.white));
            titleBar.setRightIcon(R.mipmap.img_share_text_white_nav);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mIndicatorText.setText((position + 1) + " / " + mBannerAdapter.getRealCount());
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void OnBannerClick(Object data, int position) {

    }

    //校验权限后，提示到线索大厅查看线索
    private void checkClue(CustomerOrderBean bean) {
        List<String> permissionList = new ArrayList<>();
        permissionList.add("888");
        UserPermissionManager.with(this)
                .permission(permissionList)
                .request(new UserPermissionCallback() {
                    @Override
                    public void onGranted(
                            List<String> permissions,
                            UserPerResult per,
                            boolean all) {
                        new StatusTipDialog.Builder(CaseDetailActivity.this)
                                .setTitle("温馨提示")
                                .setMessage("此处无权查看线索\u0003请到线索大厅查看业主线索")
                                .setConfirm("查看线索")
                                .setListener(new StatusTipDialog.OnListener() {
                                    @Override
                                    public void onConfirm(BaseDialog dialog) {
                                        OrderHallActivity.start(CaseDetailActivity.this, 0);
                                    }
                                })
                                .show();
                    }
                });
    }
}
