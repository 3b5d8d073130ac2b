/*
 * An Android screen where a user joins the platform, upgrades or renews, either as a company or as
 * an individual, by picking a paid combo. initData calls getComboInfo, which fetches user info and
 * combo info one after the other on an IO thread and then calls displayUI on the main thread.
 * displayUI fills both combo lists and chooses mOperateType from the user's level and flags, then
 * simulates a tab click so a combo is preselected. Tab and item clicks update the price and rights
 * list. Confirm calls submitInInfo, which reads selectInType and mOperateType to call the
 * experience API directly or to open PaymentActivity with a pay type.
 */
package vip.decorate.guest.module.mine.in.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bless.base.BaseAdapter;
import com.bless.base.BaseDialog;
import com.bless.widget.decoration.HorizontalDividerItemDecoration;
import com.bless.widget.decoration.VerticalDividerItemDecoration;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.model.ResponseClass;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import vip.decorate.guest.R;
import vip.decorate.guest.action.StatusAction;
import vip.decorate.guest.aop.AspectUtils;
import vip.decorate.guest.aop.Log;
import vip.decorate.guest.aop.SingleClick;
import vip.decorate.guest.aop.UserPermission;
import vip.decorate.guest.app.AppActivity;
import vip.decorate.guest.dialog.app.StatusTipDialog;
import vip.decorate.guest.http.glide.GlideApp;
import vip.decorate.guest.http.model.HttpData;
import vip.decorate.guest.module.common.bean.PayInfoBean;
import vip.decorate.guest.module.mine.in.adapter.CompanyInComboAdapter;
import vip.decorate.guest.module.mine.in.adapter.InComboRightsAdapter;
import vip.decorate.guest.module.mine.in.adapter.PersonInComboAdapter;
import vip.decorate.guest.module.mine.in.api.GetInComboApi;
import vip.decorate.guest.module.mine.in.api.InExperienceVersionApi;
import vip.decorate.guest.module.mine.in.api.SubmitInInfoApi;
import vip.decorate.guest.module.mine.in.bean.InComboBean;
import vip.decorate.guest.module.mine.main.api.GetUserInfoApi;
import vip.decorate.guest.module.mine.main.bean.ProviderInfoBean;
import vip.decorate.guest.module.mine.main.bean.UserInfoBean;
import vip.decorate.guest.other.SpaceItemDecoration;
import vip.decorate.guest.widget.StatusLayout;

/**
 *    desc   : 入驻平台
 */
public class InPlatformActivity extends AppActivity
        implements StatusAction, BaseAdapter.OnItemClickListener {

    /**
     * Returned by getStatusLayout so StatusAction's showLoading, showComplete and showError draw
     * into this layout.
     */
    private StatusLayout mStatusLayout;

    private ImageView mTopImgView;
    private LinearLayout mTabContainerView;
    private ImageView mCompanyTitleView;
    private ImageView mPersonalTitleView;
    private RecyclerView mCompanyComboListView;
    private RecyclerView mPersonalComboListView;
    private RecyclerView mPermissionListView;
    private TextView mPayPriceText;
    private TextView mPayConfirmText;
    private RelativeLayout mConfirmView;

    private CompanyInComboAdapter mCompanyComboAdapter;
    private PersonInComboAdapter mPersonalComboAdapter;
    private InComboRightsAdapter mRightsAdapter;

    /**
     * Set only by displayUI. It picks the confirm button text there and the branch taken in
     * submitInInfo; it stays NONE until both responses have arrived.
     */
    private OperateTypeEnum mOperateType = OperateTypeEnum.NONE;

    /**
     * Assigned on the IO thread inside getComboInfo and read by displayUI on the main thread once
     * both requests have finished.
     */
    private InComboBean inComboInfo;
    private UserInfoBean userInfo;
    /**
     * 1 means the company tab and 2 the personal tab, set only in onClick. It stays 0 until a tab
     * is chosen, and submitInInfo refuses any value other than 1 or 2.
     */
    private int selectInType;

    /**
     * Kept so onDestroy can cancel the load and stop callbacks from reaching a destroyed activity.
     */
    private Disposable mComboDisposable;

    /**
     * Filled once by ajc$preClinit and passed to AspectUtils.around each time start runs.
     */
    private static JoinPoint.StaticPart ajc$tjp$0;

    static {
        // Runs when the class loads, so ajc$tjp$0 is set before start can be called.
        ajc$preClinit();
    }

    // 手工织入 start 的 @Log 与 @UserPermission 所需的连接点静态信息
    private static void ajc$preClinit() {
        Factory factory = new Factory("InPlatformActivity.java", InPlatformActivity.class);
        ajc$tjp$0 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "start",
                "vip.decorate.guest.module.mine.in.activity.InPlatformActivity", "android.content.Context", "context", "", "void"), 93);
    }

    /**
     * The body hands the activity launch to AspectUtils.around as a lambda, with a null target
     * because the method is static, and passes context as the argument.
     */
    @Log
    @UserPermission("888")
    public static void start(Context context) {
        AspectUtils.around(ajc$tjp$0, null,
                () -> context.startActivity(new Intent(context, InPlatformActivity.class)), context);
    }

    @Override
    public StatusLayout getStatusLayout() {
        return mStatusLayout;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_settled_platform;
    }

    @Override
    protected void initView() {
        mStatusLayout = findViewById(R.id.sl_status_layout);
        mTopImgView = findViewById(R.id.iv_top_img);
        mTabContainerView = findViewById(R.id.ll_tab_view);
        mCompanyTitleView = findViewById(R.id.tv_company_title);
        mPersonalTitleView = findViewById(R.id.tv_personal_title);
        mCompanyComboListView = findViewById(R.id.rv_company_combo_list);
        mPersonalComboListView = findViewById(R.id.rv_personal_combo_list);
        mPermissionListView = findViewById(R.id.rv_permission_list);
        mPayPriceText = findViewById(R.id.tv_pay_price);
        mPayConfirmText = findViewById(R.id.tv_pay_confirm);
        mConfirmView = findViewById(R.id.rl_confirm_layout);

        // Horizontal orientation lets company combos scroll sideways as cards.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mCompanyComboListView.setLayoutManager(layoutManager);
        mCompanyComboAdapter = new CompanyInComboAdapter(this);
        mCompanyComboAdapter.setOnItemClickListener(this);
        mCompanyComboListView.setAdapter(mCompanyComboAdapter);
        // A 6dp transparent divider only adds space between the horizontal cards; the personal
        // list gets the same gap through a horizontal divider.
        mCompanyComboListView.addItemDecoration(new VerticalDividerItemDecoration.Builder(this)
                .size((int) getResources().getDimension(R.dimen.dp_6))
                .color(Color.TRANSPARENT)
                .build());

        mPersonalComboAdapter = new PersonInComboAdapter(this);
        mPersonalComboAdapter.setOnItemClickListener(this);
        mPersonalComboListView.setAdapter(mPersonalComboAdapter);
        mPersonalComboListView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .size((int) getResources().getDimension(R.dimen.dp_6))
                .color(Color.TRANSPARENT)
                .build());

        mRightsAdapter = new InComboRightsAdapter(this);
        mPermissionListView.setAdapter(mRightsAdapter);
        // Spaces each rights item by 10dp taken from the dimension resource.
        mPermissionListView.addItemDecoration(new SpaceItemDecoration((int) getResources().getDimension(R.dimen.dp_10), false, 1));

        // Pulses the confirm button from 100% to 102% around its centre. Each 350ms pass reverses,
        // so one grow-and-shrink cycle takes 700ms and repeats forever.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.00f, 1.02f, 1.00f, 1.02f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(350);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        mConfirmView.startAnimation(scaleAnimation);
        // Both tabs and the confirm button route to onClick; combo taps come through onItemClick
        // instead.
        setOnClickListener(mCompanyTitleView, mPersonalTitleView, mConfirmView);
    }

    @Override
    protected void initData() {
        getComboInfo();
    }

    @Override
    protected void onDestroy() {
        // The field is null only if getComboInfo never ran, since initData always assigns it.
        if (mComboDisposable != null) {
            mComboDisposable.dispose();
        }
        super.onDestroy();
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        // Both tab icons are reset to normal first, so exactly one ends up highlighted. Choosing a
        // tab always reselects that tab's first combo and drops any earlier choice.
        if (view == mCompanyTitleView
                || view == mPersonalTitleView) {
            mCompanyTitleView.setImageResource(R.mipmap.img_in_company_tab_nor);
            mPersonalTitleView.setImageResource(R.mipmap.img_in_person_tab_nor);
            if (view == mCompanyTitleView) {
                selectInType = 1;
                mCompanyTitleView.setImageResource(R.mipmap.img_in_company_tab_sel);
                mCompanyComboListView.setVisibility(View.VISIBLE);
                mPersonalComboListView.setVisibility(View.GONE);
                mCompanyComboAdapter.setSelect(0);
                // Price is shown with a yen sign, for example a price of 99 displays as ￥99. Both
                // tab branches expect their list to hold at least one combo.
                mPayPriceText.setText("￥" + mCompanyComboAdapter.getItem(0).getPrice());
                mRightsAdapter.setData(mCompanyComboAdapter.getData().get(0).getPowerlist());
            } else if (view == mPersonalTitleView) {
                selectInType = 2;
                mPersonalTitleView.setImageResource(R.mipmap.img_in_person_tab_sel);
                mCompanyComboListView.setVisibility(View.GONE);
                mPersonalComboListView.setVisibility(View.VISIBLE);
                mPersonalComboAdapter.setSelect(0);
                mPayPriceText.setText("￥" + mPersonalComboAdapter.getItem(0).getPrice());
                mRightsAdapter.setData(mPersonalComboAdapter.getData().get(0).getPowerlist());
            }
        } else if (view == mConfirmView) {
            // All submit logic lives in submitInInfo; the click itself carries no data.
            submitInInfo();
        }
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        // Changes the selected combo and the price and rights shown here.
        if (recyclerView == mCompanyComboListView) {
            // position indexes the tapped list's own adapter. selectInType is left unchanged
            // because only the active tab's list is visible.
            mCompanyComboAdapter.setSelect(position);
            mPayPriceText.setText("￥" + mCompanyComboAdapter.getItem(position).getPrice());
            mRightsAdapter.setData(mCompanyComboAdapter.getItem(position).getPowerlist());
        } else if (recyclerView == mPersonalComboListView) {
            mPersonalComboAdapter.setSelect(position);
            mPayPriceText.setText("￥" + mPersonalComboAdapter.getItem(position).getPrice());
            mRightsAdapter.setData(mPersonalComboAdapter.getItem(position).getPowerlist());
        }
    }

    /**
     * 展示界面
     */
    private void displayUI() {
        // Returns until both fields are set. getComboInfo sets both before it emits, so the
        // success callback always gets past this check.
        if (userInfo == null || inComboInfo == null) {
            return;
        }

        GlideApp.with(this).load(inComboInfo.getTopImage())
                .into(mTopImgView);
        // Category index 0 feeds the company list and index 1 the personal list, so facCate is
        // expected to hold at least two entries.
        mCompanyComboAdapter.setData(inComboInfo.getFacCate().get(0).getCostlist());
        mPersonalComboAdapter.setData(inComboInfo.getFacCate().get(1).getCostlist());

        // Level 2 with is_virtual 2 becomes EXPERIENCE_UPGRADE with tabs shown. Any other level-2
        // user gets the company tab with tabs hidden: enter_type 2 gives UPGRADE and 1 gives
        // COMPANY_RENEWAL. Other levels get IN.
        if (userInfo.getLevel() == 2) {
            if (userInfo.getFacInfo().getIs_virtual() == 2) {
                mOperateType = OperateTypeEnum.EXPERIENCE_UPGRADE;
                setTitle("入驻平台");
                mTabContainerView.setVisibility(View.VISIBLE);
                mPayConfirmText.setText("立即升级");
                // Calls onClick directly to reuse its tab logic, which sets selectInType to 1 and
                // preselects the first company combo.
                onClick(mCompanyTitleView);
            } else {
                mTabContainerView.setVisibility(View.GONE);
                // The tab is selected before the mode is set. An enter_type other than 1 or 2
                // leaves mOperateType unchanged, NONE on first load, and submitInInfo then falls
                // to its last branch.
                onClick(mCompanyTitleView);
                if (userInfo.getFacInfo().getEnter_type() == 2) {
                    setTitle("升级");
                    mPayConfirmText.setText("立即升级");
                    mOperateType = OperateTypeEnum.UPGRADE;
                } else if (userInfo.getFacInfo().getEnter_type() == 1) {
                    setTitle("续费");
                    mPayConfirmText.setText("立即续费");
                    mOperateType = OperateTypeEnum.COMPANY_RENEWAL;
                }
            }
        } else {
            // Users with is_auth 1 are locked to the tab that matches auth_type. If auth_type is
            // neither 1 nor 2, no tab is clicked, selectInType stays 0, and confirm shows the data
            // error toast.
            if (userInfo.getIs_auth() == 1) {
                setTitle("入驻平台");
                mTabContainerView.setVisibility(View.GONE);
                mPayConfirmText.setText("立即入驻");
                mOperateType = OperateTypeEnum.IN;
                if (userInfo.getAuth_type() == 1) {
                    onClick(mCompanyTitleView);
                } else if (userInfo.getAuth_type() == 2) {
                    onClick(mPersonalTitleView);
                }
            } else {
                setTitle("入驻平台");
                mTabContainerView.setVisibility(View.VISIBLE);
                onClick(mCompanyTitleView);
                mPayConfirmText.setText("立即入驻");
                mOperateType = OperateTypeEnum.IN;
            }
        }
    }

    /**
     * 获取套餐信息
     */
    private void getComboInfo() {
        // Puts the status layout into loading; the subscriber later calls showComplete, or
        // showError on failure.
        showLoading();
        // Both requests block in turn on the io scheduler, user info first. Only the combo
        // response is emitted, and the success handler ignores it because displayUI reads the
        // fields instead.
        mComboDisposable = Observable.create(new ObservableOnSubscribe<HttpData<InComboBean>>() {
                    @Override
                    public void subscribe(@NonNull ObservableEmitter<HttpData<InComboBean>> emitter) throws Exception {
                        try {
                            // execute is EasyHttp's synchronous call, so any failure surfaces as
                            // an exception caught below rather than through a callback.
                            HttpData<UserInfoBean> userInfoResponse = EasyHttp.get(InPlatformActivity.this)
                                    .api(new GetUserInfoApi())
                                    .execute(new ResponseClass<HttpData<UserInfoBean>>() {
                                    });
                            userInfo = userInfoResponse.getData();

                            HttpData<InComboBean> inComboResponse = EasyHttp.get(InPlatformActivity.this)
                                    .api(new GetInComboApi())
                                    .execute(new ResponseClass<HttpData<InComboBean>>() {
                                    });
                            inComboInfo = inComboResponse.getData();

                            emitter.onNext(inComboResponse);
                            emitter.onComplete();
                        } catch (Exception e) {
                            // tryOnError does not throw if the subscription was already disposed,
                            // for example after onDestroy.
                            emitter.tryOnError(e);
                        }
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<HttpData<InComboBean>>() {
                    @Override
                    public void accept(HttpData<InComboBean> httpData) throws Throwable {
                        displayUI();
                        showComplete();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        // Retry reruns the whole chain, reloading both responses and replacing
                        // mComboDisposable.
                        showError(listener -> getComboInfo());
                        toast(throwable.getMessage());
                    }
                });
    }

    /**
     * 提交入驻申请
     */
    private void submitInInfo() {
        // Price and combo id are copied from the selected item of the active tab; only the remark
        // text differs between the two tab types.
        InComboBean.FacCateDTO.CostlistDTO costListBean = null;
        PayInfoBean payInfoBean = new PayInfoBean();
        if (selectInType == 1) {
            costListBean = mCompanyComboAdapter.getItem(mCompanyComboAdapter.getSelect());
            payInfoBean.setPayPrice(costListBean.getPrice());
            payInfoBean.setComboId(costListBean.getCost_id());
            payInfoBean.setRemark("企业入驻金额");
        } else if (selectInType == 2) {
            costListBean = mPersonalComboAdapter.getItem(mPersonalComboAdapter.getSelect());
            payInfoBean.setPayPrice(costListBean.getPrice());
            payInfoBean.setComboId(costListBean.getCost_id());
            payInfoBean.setRemark("个人入驻金额");
        } else {
            toast("数据异常");
            return;
        }

        // Virtual combos skip payment: the experience API gets the combo id and type 1 when
        // joining, 2 for any other mode.
        if (costListBean != null && costListBean.isIs_virtual()) {
            EasyHttp.post(this)
                    .api(new InExperienceVersionApi()
                            .setComboId(costListBean.getCost_id())
                            .setType(mOperateType == OperateTypeEnum.IN ? 1 : 2))
                    .request(new HttpCallback<HttpData<ProviderInfoBean>>(this) {
                        @Override
                        public void onSucceed(HttpData<ProviderInfoBean> data) {
                            super.onSucceed(data);
                            String title = "入驻成功";
                            String content = "您已成功入驻体验版\n完善资料可快速发布作品获取客户哦~";
                            // Every mode except IN shows the upgrade wording.
                            if (mOperateType != OperateTypeEnum.IN) {
                                title = "升级成功";
                                content = "您已成功升级企业体验版\n完善资料可快速发布作品获取客户哦~";
                            }

                            new StatusTipDialog.Builder(InPlatformActivity.this)
                                    .setTipIcon(R.mipmap.ic_status_tip_success)
                                    .setTitle(title)
                                    .setMessage(content)
                                    .setConfirm("立即完善")
                                    .setListener(new StatusTipDialog.OnListener() {
                                        @Override
                                        public void onConfirm(BaseDialog dialog) {
                                            // Confirm opens the company or personal profile
                                            // completion page to match the tab, then closes this
                                            // screen; cancel only closes it.
                                            if (selectInType == 1) {
                                                CompanyStorePerfectActivity.start(InPlatformActivity.this);
                                            } else if (selectInType == 2) {
                                                PersonStorePerfectActivity.start(InPlatformActivity.this);
                                            }
                                            finish();
                                        }

                                        @Override
                                        public void onCancel(BaseDialog dialog) {
                                            finish();
                                        }
                                    }).show();
                        }
                    });
            return;
        }

        // Joining first submits the provider type. The server returns a provider id, which becomes
        // infoId before PaymentActivity opens with pay type 1.
        if (mOperateType == OperateTypeEnum.IN) {
            payInfoBean.setPayType(1);
            EasyHttp.post(this)
                    .api(new SubmitInInfoApi().setProviderType(selectInType))
                    .request(new HttpCallback<HttpData<ProviderInfoBean>>(this) {
                        @Override
                        public void onSucceed(HttpData<ProviderInfoBean> data) {
                            super.onSucceed(data);
                            payInfoBean.setInfoId(data.getData().getId());
                            PaymentActivity.start(InPlatformActivity.this, payInfoBean);
                        }
                    });

        } else if (mOperateType == OperateTypeEnum.UPGRADE
                || mOperateType == OperateTypeEnum.EXPERIENCE_UPGRADE) {
            // Upgrades go straight to payment with pay type 2 and need no prior submission.
            payInfoBean.setPayType(2);
            PaymentActivity.start(this, payInfoBean);

        } else if (mOperateType == OperateTypeEnum.PERSONAL_RENEWAL
                || mOperateType == OperateTypeEnum.COMPANY_RENEWAL) {
            // Renewals pay with type 3, again without a prior request.
            payInfoBean.setPayType(3);
            PaymentActivity.start(this, payInfoBean);

        } else {
            // Reached while mOperateType is still NONE, or for any mode not handled above.
            toast("异常操作");
        }
    }

    /**
     * NONE is the starting value. displayUI assigns IN, UPGRADE, EXPERIENCE_UPGRADE or
     * COMPANY_RENEWAL, and submitInInfo maps each to a path.
     */
    public enum OperateTypeEnum {
        NONE, IN, UPGRADE, EXPERIENCE_UPGRADE, PERSONAL_RENEWAL, COMPANY_RENEWAL
    }
}
