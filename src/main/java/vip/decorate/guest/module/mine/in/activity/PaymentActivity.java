package vip.decorate.guest.module.mine.in.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bless.base.BaseActivity;
import com.bless.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;

import okhttp3.Call;

import vip.bless.payment.callback.IPayCallback;
import vip.decorate.guest.R;
import vip.decorate.guest.aop.Log;
import vip.decorate.guest.app.AppActivity;
import vip.decorate.guest.dialog.common.MessageDialog;
import vip.decorate.guest.http.model.HttpData;
import vip.decorate.guest.manager.ActivityManager;
import vip.decorate.guest.module.common.activity.ProtocolActivity;
import vip.decorate.guest.module.common.bean.OrderValidBean;
import vip.decorate.guest.module.common.bean.PayInfoBean;
import vip.decorate.guest.module.common.bean.PayOrderBean;
import vip.decorate.guest.module.mine.in.api.CreateAliPayOrderApi;
import vip.decorate.guest.module.mine.in.api.CreateWxPayOrderApi;
import vip.decorate.guest.module.mine.in.api.OrderValidationApi;
import vip.decorate.guest.other.textSpan.SpanBuilder;
import vip.decorate.guest.other.textSpan.SpanLite;
import vip.decorate.guest.utils.PayUtils;
import vip.decorate.guest.utils.StringUtils;

/**
 * 支付页面*
 */
public class PaymentActivity extends AppActivity {

    /**
     * Key for the PayInfoBean extra; start() puts it and initData(), preparePay() and
     * orderValidationSuccess() all read it back.
     */
    public static final String INTENT_KEY_PAY_INFO = "pay-info";
    private ImageView mWxMarkImgView;
    private ImageView mAliMarkImgView;
    private TextView mPayPriceText;
    private TextView mPayDesText;
    private LinearLayout mProtocolLayout;
    private CheckBox mProtocolBox;
    private TextView mProtocolText;
    private TextView mConfirmPriceText;
    /**
     * 1 selects the wx views and CreateWxPayOrderApi, 2 the ali ones; any other value makes
     * preparePay() do nothing.
     */
    private int payChannel;

    ActivityManager.ApplicationLifecycleCallback lifecycleCallback = new ActivityManager.ApplicationLifecycleCallback() {

        @Override
        public void onApplicationCreate(Activity activity) {

        }

        // Validation re-runs whenever the app comes back to the foreground while an order number
        // is held. openPayClient() sets it, and failed(), cancel() and a paid check clear it, so
        // only a payment still in progress triggers this.
        @Override
        public void onApplicationForeground(Activity activity) {
            if (!StringUtils.isTrimEmpty(orderNumber)) {
                orderValidation();
            }
        }

        @Override
        public void onApplicationBackground(Activity activity) {

        }

        @Override
        public void onApplicationDestroy(Activity activity) {

        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_payment;
    }

    @Override
    protected void initView() {
        mWxMarkImgView = findViewById(R.id.iv_wx_mark);
        mAliMarkImgView = findViewById(R.id.iv_ali_mark);
        mPayPriceText = findViewById(R.id.tv_pay_price);
        mPayDesText = findViewById(R.id.tv_pay_des);
        mProtocolLayout = findViewById(R.id.ll_protocol_layout);
        mProtocolBox = findViewById(R.id.cb_protocol_box);
        mProtocolText = findViewById(R.id.tv_protocol_text);
        mConfirmPriceText = findViewById(R.id.tv_confirm_price);

        setOnClickListener(R.id.ll_wx_channel_layout, R.id.ll_ali_channel_layout, R.id.rl_confirm_layout);
        // Paired with the unregister in onDestroy(); without it the callback would keep firing
        // after this screen is gone.
        ActivityManager.getInstance().registerApplicationLifecycleCallback(lifecycleCallback);
    }

    @Override
    protected void initData() {
        // A missing extra ends the screen at once, so the rest of initData() never runs with a
        // null bean.
        PayInfoBean infoBean = getSerializable(INTENT_KEY_PAY_INFO);
        if (infoBean == null) {
            toast("支付信息异常");
            finish();
            return;
        }

        String title = "《支付协议》";
        String type = "pay_agree";
        // Pay types 1, 2 and 3 link the usage agreement ("enter_fac_agree"); every other type
        // links the payment agreement ("pay_agree").
        if (infoBean.getPayType() == 1 || infoBean.getPayType() == 2 || infoBean.getPayType() == 3) {
            title = "《使用协议》";
            type = "enter_fac_agree";
        }

        // The click listener below needs an effectively final copy, because type may be reassigned
        // above.
        String finalType = type;
        SpanLite.with(mProtocolText)
                .append(SpanBuilder.Builder("我已阅读并同意")
                        .drawTextColor(getResources().getColor(R.color.common_text_color))
                        .drawTextSizeAbsolute((int) getResources().getDimension(R.dimen.sp_13))
                        .build())
                .append(SpanBuilder.Builder(title)
                        .drawTextColor(getResources().getColor(R.color.text_14_color))
                        .drawTextSizeAbsolute((int) getResources().getDimension(R.dimen.sp_13))
                        .setOnClick(new SpanBuilder.Listerner() {
                            @Override
                            public void onClick(View view) {
                                ProtocolActivity.start(PaymentActivity.this, finalType);
                            }
                        })
                        .build())
                .active1();
        SpanLite.with(mPayPriceText)
                .append(SpanBuilder.Builder("￥")
                        .drawTextColor(getResources().getColor(R.color.text_15_color))
                        .drawTextSizeAbsolute((int) getResources().getDimension(R.dimen.sp_15))
                        .drawTypeFaceNormal()
                        .build())
                .append(SpanBuilder.Builder(infoBean.getPayPrice())
                        .drawTextColor(getResources().getColor(R.color.text_15_color))
                        .drawTextSizeAbsolute((int) getResources().getDimension(R.dimen.sp_30))
                        .drawTypeFaceBold()
                        .build())
                .active();
        mPayDesText.setText(infoBean.getRemark());
        mConfirmPriceText.setText("￥" + infoBean.getPayPrice());
        // Channel 1 is preselected, so the confirm button always has a valid channel.
        setSelectedChannel(1);
    }

    @Override
    public void onClick(View v) {

        int i = v.getId();
        if (i == R.id.ll_ali_channel_layout) {
            setSelectedChannel(2);

        } else if (i == R.id.ll_wx_channel_layout) {
            setSelectedChannel(1);

        } else if (i == R.id.rl_confirm_layout) {
            preparePay();

        }

    }

    @Override
    public void onLeftClick(View v) {
        // A non-null Intent is required. The start() overload with a listener drops results whose
        // data is null, so onCancel would never be called.
        setResult(RESULT_CANCELED, new Intent());
        finish();
    }


    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED, new Intent());
        finish();
    }

    private void preparePay() {

        // Payment is blocked until the agreement box is ticked; the shake draws attention to it.
        if (!mProtocolBox.isChecked()) {
            mProtocolLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake_anim));
            toast("请阅读并同意协议");
            return;
        }

        PayInfoBean infoBean = getSerializable(INTENT_KEY_PAY_INFO);
        if (payChannel == 1) {

            EasyHttp.post(this)
                    .api(new CreateWxPayOrderApi()
                            .setInfoId(infoBean.getInfoId())
                            .setGoodsId(infoBean.getComboId())
                            .setPrice(infoBean.getPayPrice())
                            .setOrderType(infoBean.getPayType()))
                    .request(new HttpCallback<HttpData<PayOrderBean>>(this) {

                        @Override
                        public void onSucceed(HttpData<PayOrderBean> data) {
                            super.onSucceed(data);
                            openPayClient(data.getData());
                        }

                    });

        } else if (payChannel == 2) {

            EasyHttp.post(this)
                    .api(new CreateAliPayOrderApi()
                            .setInfoId(infoBean.getInfoId())
                            .setGoodsId(infoBean.getComboId())
                            .setPrice(infoBean.getPayPrice())
                            .setOrderType(infoBean.getPayType()))
                    .request(new HttpCallback<HttpData<PayOrderBean>>(this) {

                        @Override
                        public void onSucceed(HttpData<PayOrderBean> data) {
                            super.onSucceed(data);
                            openPayClient(data.getData());
                        }

                    });
        }

    }

    private String orderNumber;

    private void openPayClient(PayOrderBean bean) {
        // The order number is stored before the pay client opens, so the foreground callback can
        // validate it on return.
        orderNumber = bean.getOrderno();
        PayUtils.pay(this, payChannel, bean, new IPayCallback() {
            @Override
            public void success() {
                orderValidation();
            }

            @Override
            public void failed(int errCode, String message) {
                orderNumber = null;
                toast(message);
            }

            @Override
            public void cancel() {
                orderNumber = null;
                toast("支付取消");
            }
        });
    }

    /**
     * The request waits 2000 ms before it is sent. The loading dialog shown here is hidden in
     * onEnd, which runs after both success and failure.
     */
    private void orderValidation() {

        showDialog();
        EasyHttp.post(this)
                .api(new OrderValidationApi().setOrderNumber(orderNumber))
                .delay(2000)
                .request(new OnHttpListener<HttpData<OrderValidBean>>() {

                    @Override
                    public void onSucceed(HttpData<OrderValidBean> data) {
                        OrderValidBean orderValidBean = data.getData();
                        // Only order_status 1 counts as paid. Any other status offers a "我已支付"
                        // retry that calls this method again; cancelling leaves the order
                        // unverified.
                        if (orderValidBean.getOrder_status() == 1) {
                            orderNumber = null;
                            orderValidationSuccess();
                        } else {
                            new MessageDialog.Builder(PaymentActivity.this)
                                    .setMessage("订单校验失败")
                                    .setConfirm("我已支付")
                                    .setCancel("取消")
                                    .setListener(new MessageDialog.OnListener() {

                                        @Override
                                        public void onConfirm(BaseDialog dialog) {
                                            orderValidation();
                                        }

                                    })
                                    .show();

                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        toast(e.getMessage());
                    }

                    @Override
                    public void onEnd(Call call) {
                        hideDialog();
                    }
                });

    }

    /**
     * Pay types 5 to 8 return RESULT_OK to the caller and close this screen. Other types open
     * PaymentFinishActivity and leave this screen on the stack; PaymentFinishActivity closes it
     * for types 1 to 3.
     */
    private void orderValidationSuccess() {
        PayInfoBean infoBean = getSerializable(INTENT_KEY_PAY_INFO);
        if (infoBean.getPayType() == 5 || infoBean.getPayType() == 6 || infoBean.getPayType() == 7 || infoBean.getPayType() == 8) {
            setResult(RESULT_OK, new Intent());
            finish();
        } else {
            PaymentFinishActivity.start(this, infoBean.getPayType());
        }
    }

    private void setSelectedChannel(int channel) {
        payChannel = channel;
        if (payChannel == 1) {
            mWxMarkImgView.setImageResource(R.mipmap.icon_checkbox_selector);
            mAliMarkImgView.setImageResource(R.mipmap.icon_checkbox_normal);
        } else if (payChannel == 2) {
            mWxMarkImgView.setImageResource(R.mipmap.icon_checkbox_normal);
            mAliMarkImgView.setImageResource(R.mipmap.icon_checkbox_selector);
        }

    }

    @Override
    protected void onDestroy() {
        if (lifecycleCallback != null) {
            ActivityManager.getInstance().unregisterApplicationLifecycleCallback(lifecycleCallback);
        }

        super.onDestroy();
    }

    @Log
    public static void start(BaseActivity activity, PayInfoBean infoBean) {
        Intent intent = new Intent(activity, PaymentActivity.class);
        intent.putExtra(INTENT_KEY_PAY_INFO, infoBean);
        activity.startActivity(intent);
    }

    @Log
    public static void start(BaseActivity activity, PayInfoBean infoBean, OnPaymentStateListener listener) {
        Intent intent = new Intent(activity, PaymentActivity.class);
        intent.putExtra(INTENT_KEY_PAY_INFO, infoBean);
        // The callback ignores a null listener or null data. RESULT_OK maps to onSucceed,
        // RESULT_CANCELED to onCancel and -2 to onFail.
        activity.startActivityForResult(intent, (resultCode, data) -> {
            if (listener == null || data == null) {
                return;
            } else if (resultCode == Activity.RESULT_OK) {
                listener.onSucceed();
            } else if (resultCode == Activity.RESULT_CANCELED) {
                listener.onCancel();
            } else if (resultCode == -2) {
                listener.onFail();
            }

        });
    }

    /**
     * Only onSucceed must be implemented; cancel and fail default to no-ops.
     */
    public interface OnPaymentStateListener {

        void onSucceed();

        default void onCancel() {
        }

        default void onFail() {
        }
    }
}
