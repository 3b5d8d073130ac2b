package vip.decorate.guest.module.home.detail;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bless.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleWithBorderTransformation;

import me.majiajie.pagerbottomtabstrip.NavigationController;
import me.majiajie.pagerbottomtabstrip.PageNavigationView;
import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;
import me.majiajie.pagerbottomtabstrip.listener.OnTabItemSelectedListener;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import timber.log.Timber;

import vip.decorate.guest.R;
import vip.decorate.guest.aop.Log;
import vip.decorate.guest.aop.LogAspect;
import vip.decorate.guest.app.AppActivity;
import vip.decorate.guest.dialog.app.ReservationCustomerDialog;
import vip.decorate.guest.dialog.app.StatusTipDialog;
import vip.decorate.guest.http.glide.GlideApp;
import vip.decorate.guest.http.model.HttpData;
import vip.decorate.guest.index.activity.HomeActivity;
import vip.decorate.guest.index.widget.OnlyImageTab;
import vip.decorate.guest.index.widget.OnlyTextTab;
import vip.decorate.guest.manager.UserPermission.UserPerResult;
import vip.decorate.guest.manager.UserPermission.UserPermissionCallback;
import vip.decorate.guest.manager.UserPermission.UserPermissionManager;
import vip.decorate.guest.module.common.bean.ShareSourceInfoBean;
import vip.decorate.guest.module.home.detail.api.GetCaseDetailApi;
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
import vip.decorate.guest.other.AppConfig;
import vip.decorate.guest.utils.ShareUtils;
import vip.decorate.guest.utils.Utils;
import vip.decorate.guest.utils.WeChatUtils;
import vip.decorate.guest.widget.BrowserView;

public final class CasePanoramaActivity extends AppActivity implements OnTabItemSelectedListener  {

    private static final String INTENT_KEY_CASE_ID = "case-id";
    private static final String INTENT_KEY_SOURCE_ID = "source-id";

    /**
     * 缓存 start 方法上的 Log 注解
     */
    private static Annotation logAnnotation;


    private BrowserView mWebView;
    private TextView mTitleText;
    private TextView mContentText;
    private ImageView mCdImgView;
    private ImageView mAuthAvatarView;
    private ImageView mAuthTypeView;
    private TextView mClueNumView;


    private NavigationController mNavigationCtrl;

    private PageNavigationView mBottomTabBar;


    private CaseDetailBean mCaseInfo;

    @Log
    public static void start(Context context, int case_id, int source_id) {
        aroundStart(context, case_id, source_id,
                Factory.makeJP(startJoinPoint, null, null, new Object[]{context, Conversions.intObject(case_id), Conversions.intObject(source_id)}));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_case3d;
    }


    @Override
    protected void initView() {
        mWebView = findViewById(R.id.wb_webview);
        mTitleText = findViewById(R.id.tv_title);
        mContentText = findViewById(R.id.tv_content);
        mCdImgView = findViewById(R.id.iv_cd);
        mAuthAvatarView = findViewById(R.id.iv_auth_avatar);
        mAuthTypeView = findViewById(R.id.iv_auth_type);
        mClueNumView = findViewById(R.id.tv_order_num);


        mBottomTabBar = findViewById(R.id.v_bottom_tab);


        //不使用缓存，每次都从网络加载网页
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        // 旋转动画
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360 * 1000, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        // 设置动画执行的周期
        rotateAnimation.setDuration(3000000);

        // 设置重复执行的次数（-1：一直重复执行）
        rotateAnimation.setRepeatCount(Animation.INFINITE);

        // 设置差值器，动画时间与百分比的曲线关系
        rotateAnimation.setInterpolator(new LinearInterpolator());

        rotateAnimation.setFillAfter(true);

        mCdImgView.startAnimation(rotateAnimation);

        mBottomTabBar.setBackgroundColor(getResources().getColor(R.color.black));
        mNavigationCtrl = mBottomTabBar.custom()
                .addItem(getTextTab("抢单"))
                .addItem(getTextTab("课堂"))
                .addItem(getImageTab(getResources().getDrawable(R.mipmap.icon_bar_publish)))
                .addItem(getTextTab("订单"))
                .addItem(getTextTab("我的"))
                .build();
        mNavigationCtrl.addTabItemSelectedListener(this);

        setOnClickListener(R.id.iv_auth_avatar, R.id.tv_call_tel,
                R.id.tv_wechat, R.id.tv_order, R.id.tv_share);

    }

    private BaseTabItem getTextTab(String text) {
        OnlyTextTab b = new OnlyTextTab(this);
        b.setTitle(text);
        b.setTextDefaultColor(ContextCompat.getColor(CasePanoramaActivity.this, R.color.text_10_color));
        b.setTextCheckedColor(ContextCompat.getColor(CasePanoramaActivity.this, R.color.white));
        return b;
    }

    private BaseTabItem getImageTab(Drawable drawable) {
        OnlyImageTab b = new OnlyImageTab(this);
        b.setDefaultDrawable(drawable);
        b.setSelectedDrawable(drawable);
        return b;
    }


    @Override
    protected void initData() {
        getCaseDetail();
    }

    private void displayData() {

        if (mCaseInfo == null) {
            return;
        }

        if (mCaseInfo.getFiles() != null && mCaseInfo.getFiles().size() > 0) {
            String  url=mCaseInfo.getFiles().get(0).getFile();
            Timber.i("全景图地址："+AppConfig.getHostUrl() + "threedcase/index.html?data=" + url);
            mWebView.loadUrl(AppConfig.getHostUrl() + "threedcase/index.html?data=" + url);
        }


        if (mCaseInfo.getFacinfo() != null) {
            GlideApp.with(this)
                    .load(mCaseInfo.getFacinfo().getLogo())
                    .placeholder(R.mipmap.img_mine_avatar)
                    .transform(new CropCircleWithBorderTransformation(4, getResources().getColor(R.color.white)))
                    .into(mAuthAvatarView);

            if (mCaseInfo.getFacinfo().getIs_auth() == 1) { // 是否认证 1 是
                if (mCaseInfo.getFacinfo().getAuth_type() == 1) { // 认证类型 1 企业认证 2 个人认证
                    mAuthTypeView.setVisibility(View.VISIBLE);
                    mAuthTypeView.setImageResource(R.mipmap.icon_auth_business);
                } else  if (mCaseInfo.getFacinfo().getAuth_type() == 2) {
                    mAuthTypeView.setVisibility(View.VISIBLE);
                    mAuthTypeView.setImageResource(R.mipmap.icon_auth_personal);
                }
            }
        }

        if (mCaseInfo.getTask_num() > 0) {
            mClueNumView.setVisibility(View.VISIBLE);
            mClueNumView.setText(String.valueOf(mCaseInfo.getTask_num()));
        } else {
            mClueNumView.setVisibility(View.INVISIBLE);
        }

        if (mCaseInfo.getFacinfo() != null) {
            mTitleText.setText("@" + mCaseInfo.getFacinfo().getTitle());
        }
        mContentText.setText(mCaseInfo.getTitle());

    }

    /**
     * 获取案例详情
     */
    private void getCaseDetail() {
        EasyHttp.get(this)
                .api(new GetCaseDetailApi()
                        .setSourceId(getInt(INTENT_KEY_SOURCE_ID))
                        .setCaseId(getInt(INTENT_KEY_CASE_ID)))
                .request(new OnHttpListener<HttpData<CaseDetailBean>>() {

                    @Override
                    public void onSucceed(HttpData<CaseDetailBean> data) {

                        mCaseInfo = data.getData();
                        displayData();
                    }

                    @Override
                    public void onFail(Exception e) {
                        toast(e.getMessage());

                    }
                });

    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_auth_avatar) {
            if (mCaseInfo != null && mCaseInfo.getFacinfo() != null) {
                ProviderInfoBean providerInfo = mCaseInfo.getFacinfo();
                if (providerInfo.getEnter_type() == 1) {
                    CompanyHomeActivity.start(CasePanoramaActivity.this, providerInfo.getId());
                } else if (providerInfo.getEnter_type() == 2) {
                    PersonalHomeActivity.start(CasePanoramaActivity.this, providerInfo.getId());
                }
            }
        } else if (view.getId() == R.id.tv_call_tel) {
            if (mCaseInfo == null) {
                return;
            }
            ProviderInfoBean providerInfo = mCaseInfo.getFacinfo();
            if (providerInfo != null) {
                Utils.callPhone(this, providerInfo.getTelephone());
            }
        } else if (view.getId() == R.id.tv_order) {
            showClueDialog();
        } else if (view.getId() == R.id.tv_share) {
            if (mCaseInfo == null) {
                return;
            }
            ShareUtils.startShare(CasePanoramaActivity.this, new ShareSourceInfoBean(mCaseInfo.getId(), 4));
        } else if (view.getId() == R.id.tv_wechat) {
            if (mCaseInfo == null) {
                return;
            }
            ProviderInfoBean providerInfo = mCaseInfo.getFacinfo();
            if (providerInfo != null) {
                WeChatUtils.contactCustomer(this, providerInfo.getWechat(), providerInfo.getWechat_url());
            }
        }
    }



    @Override
    public void onSelected(int index, int old) {

        finish();
        switch (index) {
            case 0:
                HomeActivity.start(CasePanoramaActivity.this, HomeFragment.class);
                break;
            case 1:
                HomeActivity.start(CasePanoramaActivity.this, SecretFragment.class);
                break;
            case 2:
                break;
            case 3:
                HomeActivity.start(CasePanoramaActivity.this, OrderFragment.class);
                break;
            case 4:
                HomeActivity.start(CasePanoramaActivity.this, MineFragment.class);
                break;
        }


    }

    @Override
    public void onRepeat(int index) {

        onSelected(index, 0);

    }


    private void showClueDialog() {

        if (mCaseInfo == null) {
            return;
        }

        new ReservationCustomerDialog.Builder(this)
                .setClueData(mCaseInfo.getTasklist())
                .setListener(new ReservationCustomerDialog.OnListener() {
                    @Override
                    public void onCheckClue(BaseDialog dialog, CustomerOrderBean orderBean) {
                        checkClue(orderBean);
                    }
                })
                .show();

    }

    private void checkClue(CustomerOrderBean orderBean) {
        List<String> permission = new ArrayList<>();
        permission.add("888");
        UserPermissionManager.with(this)
                .permission(permission)
                .request(new UserPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, UserPerResult erroCode, boolean all) {

                        new StatusTipDialog.Builder(CasePanoramaActivity.this)
                                .setTitle("温馨提示")
                                .setMessage("此处无权查看线索\u0003请到线索大厅查看业主线索")
                                .setConfirm("查看线索")
                                .setListener(new StatusTipDialog.OnListener() {
                                    @Override
                                    public void onConfirm(BaseDialog dialog) {
                                        OrderHallActivity.start(CasePanoramaActivity.this, 0);                                    }
                                })
                                .show();

                    }
                });
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {

        super.onDestroy();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private static JoinPoint.StaticPart startJoinPoint;

    static {
        preClinit();
    }

    private static void preClinit() {
        Factory factory = new Factory("CasePanoramaActivity.java", CasePanoramaActivity.class);
        startJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "start", "vip.decorate.guest.module.home.detail.CasePanoramaActivity", "android.content.Context:int:int", "context:infoId:sourceId", "", "void"), 119);
    }

    static final void startBody(Context context, int infoId, int sourceId, JoinPoint joinPoint) {
        Intent intent = new Intent(context, CasePanoramaActivity.class);
        intent.putExtra(INTENT_KEY_CASE_ID, infoId);
        intent.putExtra(INTENT_KEY_SOURCE_ID, sourceId);
        context.startActivity(intent);
    }

    /**
     * 通过 LogAspect 环绕执行 start
     */
    private static void aroundStart(final Context context, final int caseId, final int sourceId, final JoinPoint joinPoint) {
        try {
            final LogAspect aspect = LogAspect.aspectOf();
            final Object[] args = {context, Conversions.intObject(caseId), Conversions.intObject(sourceId), joinPoint};
            final ProceedingJoinPoint linkClosureAndJoinPoint = new StartClosure(args).linkClosureAndJoinPoint(65536);
            Annotation logAnnotation = CasePanoramaActivity.logAnnotation;
            if (logAnnotation == null) {
                logAnnotation = CasePanoramaActivity.class.getDeclaredMethod("start", Context.class, Integer.TYPE, Integer.TYPE).getAnnotation(Log.class);
                CasePanoramaActivity.logAnnotation = logAnnotation;
            }
            aspect.aroundJoinPoint(linkClosureAndJoinPoint, (Log) logAnnotation);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
