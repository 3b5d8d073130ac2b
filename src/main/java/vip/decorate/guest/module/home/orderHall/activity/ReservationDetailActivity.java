/*
 * Shows one customer lead fetched from the server by info id and source id, and lets the user grab
 * it, reveal and dial its phone number, report it, open its source content, or open related leads.
 * initData shows loading and calls getDetailData; on success the response becomes mDetailBean and
 * displayData renders fields, tags, the bottom button, the tip text and the recommended list from
 * it. The bottom button chooses between dialing, checkMobile and grabOrder from the bean's
 * receipt, sign and status fields. A successful grab reloads the whole detail, while a successful
 * phone check updates the bean in place. On back the current bean is returned as RESULT_OK, so a
 * page opened through the four-argument start can pass it to its listener.
 */
package vip.decorate.guest.module.home.orderHall.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bless.base.BaseActivity;
import com.bless.base.BaseAdapter;
import com.bless.base.BaseDialog;
import com.bless.widget.decoration.HorizontalDividerItemDecoration;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.noober.background.drawable.DrawableCreator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import vip.decorate.guest.R;
import vip.decorate.guest.action.StatusAction;
import vip.decorate.guest.aop.Log;
import vip.decorate.guest.aop.SingleClick;
import vip.decorate.guest.app.AppActivity;
import vip.decorate.guest.dialog.app.DeductIntegralTipDialog;
import vip.decorate.guest.dialog.app.IntegralTipDialog;
import vip.decorate.guest.http.model.HttpData;
import vip.decorate.guest.manager.UserPermission.UserPerResult;
import vip.decorate.guest.manager.UserPermission.UserPermissionCallback;
import vip.decorate.guest.manager.UserPermission.UserPermissionManager;
import vip.decorate.guest.module.common.activity.ProtocolActivity;
import vip.decorate.guest.module.home.detail.ActivityDetailActivity;
import vip.decorate.guest.module.home.detail.CaseDetailActivity;
import vip.decorate.guest.module.home.detail.CasePanoramaActivity;
import vip.decorate.guest.module.home.detail.VideoDetailActivity;
import vip.decorate.guest.module.home.main.bean.ListItemBean;
import vip.decorate.guest.module.home.orderHall.adapter.ReservationCustomerAdapter;
import vip.decorate.guest.module.home.orderHall.adapter.ReservationDetailTagsAdapter;
import vip.decorate.guest.module.home.orderHall.api.CheckMobileApi;
import vip.decorate.guest.module.home.orderHall.api.CustomerOrderDetailApi;
import vip.decorate.guest.module.home.orderHall.api.GrabOrderApi;
import vip.decorate.guest.module.home.orderHall.bean.CustomerOrderBean;
import vip.decorate.guest.module.home.report.ReportActivity;
import vip.decorate.guest.other.SpaceItemDecoration;
import vip.decorate.guest.utils.StringUtils;
import vip.decorate.guest.utils.Utils;
import vip.decorate.guest.widget.ExpandableTextView;
import vip.decorate.guest.widget.StatusLayout;

/**
 * @describe 功能描述：人客源管理详情
 */
public class ReservationDetailActivity extends AppActivity
        implements StatusAction, BaseAdapter.OnItemClickListener {

    /**
     * Key under which onBackPressed stores the current bean in the result intent; the result
     * lambda in the four-argument start reads it back with getSerializableExtra.
     */
    private static final String INTENT_KEY_ORDER_BEAN = "order-info";
    /**
     * Key for the lead's info id, read by getDetailData and sent as the detail request's info id.
     */
    public static final String INTENT_KEY_ORDER_ID = "order_info_id";
    /**
     * Key for the source id, read by getDetailData and sent as the detail request's source id.
     */
    private static final String INTENT_KEY_SOURCE_ID = "order-source-id";

    /**
     * 启动订单详情页
     */
    @Log
    public static void start(Context context, int infoId, int sourceId) {
        // Launches without asking for a result, so the bean returned on back is not delivered to
        // anyone.
        Intent intent = new Intent(context, ReservationDetailActivity.class);
        intent.putExtra(INTENT_KEY_ORDER_ID, infoId);
        intent.putExtra(INTENT_KEY_SOURCE_ID, sourceId);
        context.startActivity(intent);
    }

    /**
     * 抢单成功接口回调
     */
    public interface OnGrabStateListener {
        /**
         * 抢单成功时回调
         */
        void grabSucceed(Serializable data);
    }

    /**
     * 携带返回值的启动订单详情页
     */
    @Log
    public static void start(
            BaseActivity activity, int infoId, int sourceId, OnGrabStateListener listener) {
        Intent intent = new Intent(activity, ReservationDetailActivity.class);
        intent.putExtra(INTENT_KEY_ORDER_ID, infoId);
        intent.putExtra(INTENT_KEY_SOURCE_ID, sourceId);
        // The callback overload of startActivityForResult passes the result code and intent
        // straight to this lambda, so no onActivityResult override is needed.
        activity.startActivityForResult(
                intent,
                (resultCode, data) -> {
                    // Only an OK result that carries an intent, which is what onBackPressed
                    // produces, reaches the listener.
                    if (listener == null || data == null || resultCode != Activity.RESULT_OK) {
                        return;
                    }
                    // Hands over the bean as stored; it is null when the detail never loaded, so
                    // listeners must check its type.
                    listener.grabSucceed(data.getSerializableExtra(INTENT_KEY_ORDER_BEAN));
                });
    }

    /**
     * Backs the StatusAction calls showLoading, showComplete and showError used around the detail
     * request.
     */
    private StatusLayout mStatusLayout;
    private ImageView mTypeView;
    private TextView mNameTextView;
    private ImageView mNewFlagView;
    private TextView mTelTextView;
    private RecyclerView mTagsViews;
    private TextView mSourceTextView;
    private TextView mRemarkTextView;
    /**
     * Holds the task view instructions, with the two protocol names turned into links by
     * setTipText.
     */
    private ExpandableTextView mTipTextView;
    /**
     * Lists the other leads from the bean's recommend list; tapping a row goes to onItemClick.
     */
    private RecyclerView mMoreClueView;
    /**
     * Label, colour and action depend on the lead's receipt and status, set in setCheckBtnState
     * and handled in onClick.
     */
    private Button mCheckBtn;

    private ReservationDetailTagsAdapter mTagsAdapter;
    private ReservationCustomerAdapter mMoreClueAdapter;

    /**
     * Null until the first detail request succeeds, replaced on every reload, changed in place
     * after a phone check, and returned to the caller on back.
     */
    private CustomerOrderBean mDetailBean;

    @Override
    public StatusLayout getStatusLayout() {
        // Gives StatusAction the layout in which it shows loading, content and error states.
        return mStatusLayout;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reservation_detail;
    }

    @Override
    protected void initView() {
        mStatusLayout = findViewById(R.id.v_status_hint);
        mTypeView = findViewById(R.id.iv_type);
        mNameTextView = findViewById(R.id.tv_name);
        mNewFlagView = findViewById(R.id.iv_new_flag);
        mTelTextView = findViewById(R.id.tv_tel);
        mTagsViews = findViewById(R.id.rv_tags_view);
        mSourceTextView = findViewById(R.id.tv_source);
        mRemarkTextView = findViewById(R.id.tv_note);
        mTipTextView = findViewById(R.id.tv_check_tip);
        mMoreClueView = findViewById(R.id.rv_more_order);
        mCheckBtn = findViewById(R.id.bt_check);

        // Tag chips built in displayData are shown here, spaced by a 17dp item decoration.
        mTagsAdapter = new ReservationDetailTagsAdapter(this);
        mTagsViews.setAdapter(mTagsAdapter);
        mTagsViews.addItemDecoration(
                new SpaceItemDecoration((int) getResources().getDimension(R.dimen.dp_17), false, 0));
        mMoreClueAdapter = new ReservationCustomerAdapter(this);
        mMoreClueAdapter.setOnItemClickListener(this);
        mMoreClueView.setAdapter(mMoreClueAdapter);
        // A transparent divider sized 10dp serves only as spacing between recommended leads.
        mMoreClueView.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(this)
                        .size((int) getResources().getDimension(R.dimen.dp_10))
                        .color(Color.TRANSPARENT)
                        .build());

        // Source label, report button and bottom button all go to onClick; rows of the recommended
        // list go to onItemClick instead.
        setOnClickListener(R.id.tv_source, R.id.bt_report, R.id.bt_check);
    }

    @Override
    protected void initData() {
        // Loading must show before the request; getDetailData replaces it with content on success
        // or an error view with retry on failure.
        showLoading();
        getDetailData();
    }

    @SingleClick
    @Override
    public void onLeftClick(View view) {
        // Routes the title bar's back button through onBackPressed so the result intent is set as
        // well.
        onBackPressed();
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        // 设置点击监听，打开他人客源详情页
        CustomerOrderBean others = mMoreClueAdapter.getItem(position);
        // Opens the same page for another lead with a result listener, so detail pages can stack;
        // each level updates its own row when the child returns.
        start(
                this,
                others.getId(),
                others.getReceipt_id(),
                (data) -> {
                    // The instanceof test also rejects a null bean from a child that never loaded.
                    if (!(data instanceof CustomerOrderBean)) {
                        return;
                    }
                    CustomerOrderBean tmp = (CustomerOrderBean) data;
                    // Copies only the receipt flag and sign from the child's bean, so the row
                    // shows a grab or phone check done there without reloading the list.
                    others.setIs_receipt(tmp.isIs_receipt());
                    others.setSign(tmp.getSign());
                    mMoreClueAdapter.setItem(position, others);
                    // Redraws just this row; the position was captured at click time and is reused
                    // when the child returns.
                    mMoreClueAdapter.notifyItemChanged(position);
                });
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_source) {
            // 跳转相应类型的详情页
            if (mDetailBean.getWorksinfo() == null) {
                return;
            }
            // Types 3 to 7 are the same codes displayData labels as image case, video case, 3D
            // case, discount activity and group activity; any other type opens nothing. Types 6
            // and 7 share one page, which receives the type to tell them apart.
            switch (mDetailBean.getType()) {
                case 3:
                    CaseDetailActivity.start(
                            this, mDetailBean.getWorksinfo().getId(), mDetailBean.getId());
                    break;
                case 4:
                    VideoDetailActivity.start(
                            this, mDetailBean.getWorksinfo().getId(), mDetailBean.getId());
                    break;
                case 5:
                    CasePanoramaActivity.start(
                            this, mDetailBean.getWorksinfo().getId(), mDetailBean.getId());
                    break;
                case 6:
                case 7:
                    ActivityDetailActivity.start(
                            this,
                            mDetailBean.getType(),
                            mDetailBean.getWorksinfo().getId(),
                            mDetailBean.getId());
                    break;
            }
        } else if (view.getId() == R.id.bt_report) {
            // 跳转举报页
            ReportActivity.start(this, mDetailBean.getId(), mDetailBean.getType());
        } else if (view.getId() == R.id.bt_check) {
            // 底部按钮，根据不同情形进行不同的请求
            if (mDetailBean == null) {
                // The bean is null until the detail loads, so clicks before then do nothing.
                return;
            }
            // Receipt is checked before status. For example, receipt true with sign 0 runs
            // checkMobile; receipt false with status 1 runs grabOrder; receipt false with status 2
            // does nothing, matching the disabled "已被抢" button.
            if (mDetailBean.isIs_receipt()) {
                if (mDetailBean.getSign() == 1) {
                    // 客源为已抢，并且已查看过手机号，直接拨号
                    Utils.callPhone(this, mDetailBean.getUser_mobile());
                } else {
                    // 客源为已抢，但未查看手机号，走查看流程
                    checkMobile();
                }
            } else if (mDetailBean.getStatus() == 1) {
                // 客源为正常状态，走抢单流程
                grabOrder();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // 返回时，将新的数据传到启动它的页面
        setResult(RESULT_OK, new Intent().putExtra(INTENT_KEY_ORDER_BEAN, mDetailBean));
        finish();
    }

    /** 展示数据 */
    private void displayData() {
        // getDetailData passes whatever the response holds, so a response without data leaves the
        // page unchanged.
        if (mDetailBean == null) {
            return;
        }

        mNameTextView.setText(mDetailBean.getName());
        mTelTextView.setText(mDetailBean.getUser_mobile());
        mRemarkTextView.setText(mDetailBean.getRemark());
        mSourceTextView.setText("来源：" + mDetailBean.getSource());
        // Types 1, 2 and 9 show the source as plain text and disable the label, so taps on it
        // never reach onClick.
        if (mDetailBean.getType() == 1
                || mDetailBean.getType() == 2
                || mDetailBean.getType() == 9) {
            mSourceTextView.setText("来源：" + mDetailBean.getSource());
            mSourceTextView.setEnabled(false);
        } else {
            // Maps types 3 to 7 to a label; any other type gives an empty label while the label
            // stays enabled. For example, type 4 with title T gives "来源：#视频案例 T" with "#视频案例"
            // coloured.
            String type =
                    mDetailBean.getType() == 3
                            ? "图片案例"
                            : mDetailBean.getType() == 4
                            ? "视频案例"
                            : mDetailBean.getType() == 5
                            ? "3D案例"
                            : mDetailBean.getType() == 6
                            ? "优惠活动"
                            : mDetailBean.getType() == 7 ? "团装活动" : "";
            // Html.fromHtml turns the font tag into a colour span; the title is appended after the
            // closing tag, so it keeps the view's default colour.
            String departLabel = "来源：<font color=#2734B4>#" + type + "</font> ";
            if (mDetailBean.getWorksinfo() != null) {
                departLabel = departLabel + StringUtils.makeSafe(mDetailBean.getWorksinfo().getTitle());
            }
            mSourceTextView.setEnabled(true);
            mSourceTextView.setText(Html.fromHtml(departLabel));
            Drawable rightImg = ContextCompat.getDrawable(this, R.mipmap.icon_small_right_arrow_gray);
            // setCompoundDrawables uses the drawable's current bounds, so without setBounds the
            // arrow would have zero size and not show.
            rightImg.setBounds(0, 0, rightImg.getMinimumWidth(), rightImg.getMinimumHeight());
            mSourceTextView.setCompoundDrawables(null, null, rightImg, null);
        }

        // INVISIBLE rather than GONE keeps the flag's space, so the row layout does not shift
        // between new and old leads.
        mNewFlagView.setVisibility(mDetailBean.isIs_new() ? View.VISIBLE : View.INVISIBLE);
        // 装修状态
        if (mDetailBean.getDecorate_type() == 1) {
            mTypeView.setImageResource(R.mipmap.icon_decorate_type_j);
        } else {
            mTypeView.setImageResource(R.mipmap.icon_decorate_type_g);
        }

        // 标签数据
        List<ListItemBean> tags = new ArrayList<>();
        if (!StringUtils.isTrimEmpty(mDetailBean.getCity_name())) {
            tags.add(new ListItemBean("所在城市：" + mDetailBean.getCity_name(), R.mipmap.icon_data_address));
        }
        if (!StringUtils.isTrimEmpty(mDetailBean.getVillage())) {
            tags.add(new ListItemBean("房屋小区：" + mDetailBean.getVillage(), R.mipmap.icon_data_community));
        }
        if (!StringUtils.isTrimEmpty(mDetailBean.getHouse_info())) {
            tags.add(new ListItemBean("房屋户型：" + mDetailBean.getHouse_info(), R.mipmap.icon_data_house));
        }
        if (!StringUtils.isTrimEmpty(mDetailBean.getArea_info())) {
            tags.add(new ListItemBean("房屋面积：" + mDetailBean.getArea_info(), R.mipmap.icon_data_acreage));
        }
        if (!StringUtils.isTrimEmpty(mDetailBean.getDecorate_style())) {
            tags.add(new ListItemBean("装修风格：" + mDetailBean.getDecorate_style(), R.mipmap.icon_data_style));
        }
        if (!StringUtils.isTrimEmpty(mDetailBean.getBudget())) {
            tags.add(new ListItemBean("装修预算：" + mDetailBean.getBudget(), R.mipmap.icon_data_budget));
        }
        if (!StringUtils.isTrimEmpty(mDetailBean.getService_type())) {
            tags.add(new ListItemBean("装修方式：" + mDetailBean.getService_type(), R.mipmap.icon_data_type));
        }
        mTagsAdapter.setData(tags);

        // 按钮状态
        setCheckBtnState();
        setTipText();

        // 数据
        mMoreClueAdapter.setData(mDetailBean.getRecommendlist());
    }

    /** 设置按钮状态 */
    private void setCheckBtnState() {
        if (mDetailBean == null) {
            return;
        }
        // The corner radius is shared by all three states; each branch sets only its own fill
        // colour before build.
        DrawableCreator.Builder builder = new DrawableCreator.Builder()
                .setCornersRadius(getResources().getDimension(R.dimen.button_circle_size));
        // Once the lead is received, the button shows the mobile value with a call icon, and
        // onClick either dials or runs checkMobile based on sign.
        if (mDetailBean.isIs_receipt()) {
            mCheckBtn.setEnabled(true);
            mCheckBtn.setText(mDetailBean.getUser_mobile());
            mCheckBtn.setBackground(builder
                                            .setSolidColor(getResources().getColor(R.color.fill_17_color))
                                            .build());

            Drawable rightImg = ContextCompat.getDrawable(this, R.mipmap.icon_tel_call_white);
            rightImg.setBounds(0, 0, rightImg.getMinimumWidth(), rightImg.getMinimumHeight());
            mCheckBtn.setCompoundDrawables(null, null, rightImg, null);
        } else if (mDetailBean.getStatus() == 1) {
            mCheckBtn.setEnabled(true);
            mCheckBtn.setText("抢单");
            mCheckBtn.setBackground(builder
                                            .setSolidColor(getResources().getColor(R.color.fill_2_color))
                                            .build());
        } else if (mDetailBean.getStatus() == 2) {
            mCheckBtn.setEnabled(false);
            mCheckBtn.setText("已被抢");
            mCheckBtn.setBackground(builder
                                            .setSolidColor(getResources().getColor(R.color.fill_18_color))
                                            .build());
        }
    }

    /**
     * 设置TipText的显示 改变用户协议、会员协议字体颜色等
     */
    private void setTipText() {
        if (mDetailBean == null) {
            return;
        }
        // The instruction text comes from the server with the bean, not from local resources.
        String tip = mDetailBean.getTask_view_instructions();

        String userProtocol = getResources().getString(R.string.user_protocol);
        String privacyProtocol = getResources().getString(R.string.privacy_protocol);

        // Links are added only when both protocol names occur in the tip; otherwise this method
        // sets nothing on the tip view.
        if (tip.contains(userProtocol) && tip.contains(privacyProtocol)) {
            // 将部分文字点击
            mTipTextView.setHighlightColor(getResources().getColor(android.R.color.transparent));
            SpannableStringBuilder style = new SpannableStringBuilder(tip);
            // 会员协议
            style.setSpan(
                    new ClickableSpan() {
                        @Override
                        public void onClick(View view) {
                            // 跳转会员协议页面
                            ProtocolActivity.start(ReservationDetailActivity.this, "member_agree");
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            // super applies the default link styling, including the underline, and
                            // the colour is then overridden with text_5_color.
                            ds.setColor(ContextCompat.getColor(ReservationDetailActivity.this, R.color.text_5_color));
                        }
                    },
                    tip.indexOf(userProtocol),
                    tip.indexOf(userProtocol) + userProtocol.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // 隐私协议
            style.setSpan(
                    new ClickableSpan() {
                        @Override
                        public void onClick(View view) {
                            // 跳转隐私协议页面
                            ProtocolActivity.start(ReservationDetailActivity.this, "privacy_agree");
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(ContextCompat.getColor(ReservationDetailActivity.this, R.color.text_5_color));
                        }
                    },
                    tip.indexOf(privacyProtocol),
                    tip.indexOf(privacyProtocol) + privacyProtocol.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // ClickableSpan only receives taps when the view uses LinkMovementMethod.
            mTipTextView.setMovementMethod(LinkMovementMethod.getInstance());
            mTipTextView.setText(style);
        }
    }

    /** 获取详情数据 */
    private void getDetailData() {
        // Both ids come from the launch intent, so every retry and every reload after a grab
        // requests the same lead.
        EasyHttp.get(this)
                .api(
                        new CustomerOrderDetailApi()
                                .setSourceId(getInt(INTENT_KEY_SOURCE_ID))
                                .setInfoId(getInt(INTENT_KEY_ORDER_ID)))
                .request(
                        new HttpCallback<HttpData<CustomerOrderBean>>(this) {
                            @Override
                            public void onSucceed(HttpData<CustomerOrderBean> data) {
                                super.onSucceed(data);
                                // Replaces the bean even on reloads, so the grab result and any
                                // changed recommend list become the state that back returns.
                                mDetailBean = data.getData();
                                displayData();
                                showComplete();
                            }

                            @Override
                            public void onFail(Exception e) {
                                // The error view's click shows loading again and repeats the same
                                // request, which can repeat on each failure.
                                showError(
                                        v -> {
                                            showLoading();
                                            getDetailData();
                                        });
                            }
                        });
    }

    /**
     * Runs a permission check first, then a confirmation dialog showing the point cost, and sends
     * the grab request only when the user confirms.
     */
    private void grabOrder() {
        List<String> permission = new ArrayList<>();
        // Permission codes are passed to UserPermissionManager as given; onGranted runs only after
        // it grants them.
        permission.add("888");
        permission.add("11");
        UserPermissionManager.with(this)
                .permission(permission)
                .request(
                        new UserPermissionCallback() {
                            @Override
                            public void onGranted(
                                    List<String> permissions, UserPerResult request, boolean next) {
                                new DeductIntegralTipDialog.Builder(ReservationDetailActivity.this)
                                        .setTitle("积分支付")
                                        .setIntegralNum(String.valueOf(mDetailBean.getScore()))
                                        .setMessage("查看该线索\n只需要支付 " + mDetailBean.getScore() + " 积分")
                                        .setConfirm("积分支付")
                                        .setListener(
                                                new DeductIntegralTipDialog.OnListener() {
                                                    @Override
                                                    public void onConfirm(BaseDialog dialog) {
                                                        EasyHttp.post(ReservationDetailActivity.this)
                                                                .api(
                                                                        new GrabOrderApi()
                                                                                .setInfoId(mDetailBean.getId())
                                                                                .setIdByOrderHall(mDetailBean.getReceipt_id()))
                                                                .request(
                                                                        new HttpCallback<HttpData<CustomerOrderBean>>(
                                                                                ReservationDetailActivity.this) {
                                                                            @Override
                                                                            public void onSucceed(
                                                                                    HttpData<CustomerOrderBean> data) {
                                                                                super.onSucceed(data);
                                                                                // Code 101 means insufficient points, shown with the
                                                                                // cost; code 1 means the grab succeeded; other codes
                                                                                // get no handling beyond super.onSucceed.
                                                                                if (data.getCode() == 101) {
                                                                                    new IntegralTipDialog.Builder(ReservationDetailActivity.this)
                                                                                            .setMessage("您当前积分不足，只需要" + mDetailBean.getScore() + "积分即可查看完整电话！")
                                                                                            .show();
                                                                                } else if (data.getCode() == 1) {
                                                                                    // 抢单成功
                                                                                    getDetailData();
                                                                                }
                                                                            }
                                                                        });
                                                    }
                                                })
                                        .show();
                            }
                        });
    }

    /**
     * Uses a different second permission code from grabOrder, then posts the task order id to
     * reveal the number and dials it as soon as it arrives.
     */
    private void checkMobile() {
        List<String> permission = new ArrayList<>();
        permission.add("888");
        permission.add("10");
        UserPermissionManager.with(this)
                .permission(permission)
                .request(
                        new UserPermissionCallback() {
                            @Override
                            public void onGranted(
                                    List<String> permissions, UserPerResult request, boolean next) {
                                EasyHttp.post(ReservationDetailActivity.this)
                                        .api(new CheckMobileApi().setInfoId(mDetailBean.getTask_order_id()))
                                        .request(
                                                new HttpCallback<HttpData<String>>(ReservationDetailActivity.this) {
                                                    @Override
                                                    public void onSucceed(HttpData<String> data) {
                                                        super.onSucceed(data);
                                                        // Any code other than 1 leaves the bean unchanged,
                                                        // so a later tap runs the check again.
                                                        if (data.getCode() != 1) {
                                                            return;
                                                        }
                                                        // Sign 1 makes the next bottom-button tap dial
                                                        // directly, and the updated bean is what
                                                        // onBackPressed returns to the parent.
                                                        mDetailBean.setSign(1);
                                                        mDetailBean.setUser_mobile(data.getData());
                                                        Utils.callPhone(
                                                                ReservationDetailActivity.this, mDetailBean.getUser_mobile());
                                                    }
                                                });
                            }
                        });
    }
}
