/*
 * Shows the user's point balance and a list of recharge packages, and buys the selected package
 * through WeChat or Alipay once the payment-agreement box is ticked. initView wires the views, the
 * package adapter and an app lifecycle callback, and initData builds the agreement text and starts
 * the balance and package requests. A pay tap posts a create-order request, and openPayClient
 * stores the returned order number in orderNumber and hands the order to PayUtils. orderValidation
 * then asks the server for the order status, either from the payment success callback or when the
 * app returns to the foreground while orderNumber is set. Status 1 refreshes the balance, and the
 * lifecycle callback is removed in onDestroy.
 */
package vip.decorate.guest.module.mine.wallet.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bless.base.BaseActivity;
import com.bless.base.BaseAdapter;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;

import java.util.List;

import okhttp3.Call;

import vip.bless.payment.callback.IPayCallback;
import vip.decorate.guest.R;
import vip.decorate.guest.aop.Log;
import vip.decorate.guest.aop.SingleClick;
import vip.decorate.guest.app.AppActivity;
import vip.decorate.guest.http.model.HttpData;
import vip.decorate.guest.manager.ActivityManager;
import vip.decorate.guest.module.common.activity.ProtocolActivity;
import vip.decorate.guest.module.common.bean.OrderValidBean;
import vip.decorate.guest.module.common.bean.PayOrderBean;
import vip.decorate.guest.module.mine.in.api.CreateAliPayOrderApi;
import vip.decorate.guest.module.mine.in.api.CreateWxPayOrderApi;
import vip.decorate.guest.module.mine.in.api.OrderValidationApi;
import vip.decorate.guest.module.mine.wallet.adapter.IntegralComboAdapter;
import vip.decorate.guest.module.mine.wallet.api.GetIntegralPayListApi;
import vip.decorate.guest.module.mine.wallet.api.GetMyIntegralInfoApi;
import vip.decorate.guest.module.mine.wallet.bean.IntegralComboBean;
import vip.decorate.guest.module.mine.wallet.bean.MyIntegralBean;
import vip.decorate.guest.other.SpaceItemDecoration;
import vip.decorate.guest.other.textSpan.SpanBuilder;
import vip.decorate.guest.other.textSpan.SpanLite;
import vip.decorate.guest.utils.PayUtils;
import vip.decorate.guest.utils.StringUtils;

/**
 * 充值积分的页面
 */

public final class RechargeIntegralActivity extends AppActivity
        implements BaseAdapter.OnItemClickListener {


    /**
     * Launches the page with no extras, because the page loads all of its data itself in initData.
     */
    @Log
    public static void start(BaseActivity activity) {
        activity.startActivity(new Intent(activity, RechargeIntegralActivity.class));
    }


    private TextView mIntegralText;
    private RecyclerView mComboListView;
    private LinearLayout mProtocolLayout;
    private CheckBox mProtocolBox;
    private TextView mProtocolText;
    /**
     * Holds the package list and the selected position; preparePay reads the selection through
     * getSelect.
     */
    private IntegralComboAdapter mComboAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recharge_integral;
    }

    @Override
    protected void initView() {
        mIntegralText = findViewById(R.id.tv_integral);
        mComboListView = findViewById(R.id.rv_combo_list);
        mProtocolLayout = findViewById(R.id.ll_protocol_layout);
        mProtocolBox = findViewById(R.id.cb_protocol_box);
        mProtocolText = findViewById(R.id.tv_protocol_text);

        mComboAdapter = new IntegralComboAdapter(this);
        mComboAdapter.setOnItemClickListener(this);
        mComboListView.setAdapter(mComboAdapter);
        // Converts the dp_10 dimension to pixels for the gap between package rows; the other two
        // decoration arguments are passed as they stand.
        int itemSpace = (int) this.getResources().getDimension(R.dimen.dp_10);
        mComboListView.addItemDecoration(new SpaceItemDecoration(itemSpace, false, 1));

        setOnClickListener(R.id.tv_wx_pay, R.id.tv_ali_pay);

        // Pairs with the unregister call in onDestroy, so the manager stops calling this page's
        // callback after it is destroyed.
        ActivityManager.getInstance().registerApplicationLifecycleCallback(lifecycleCallback);
    }

    /**
     * Only onApplicationForeground does any work; the create, background and destroy hooks are
     * left empty.
     */
    ActivityManager.ApplicationLifecycleCallback lifecycleCallback = new ActivityManager.ApplicationLifecycleCallback() {
        @Override
        public void onApplicationCreate(Activity activity) {

        }

        @Override
        public void onApplicationForeground(Activity activity) {
            // Back from the payment client: check the pending order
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
    protected void initData() {
        // Builds the agreement line from two spans in the same 13sp size; only the second span is
        // clickable, and it opens ProtocolActivity with the key "pay_agree".
        SpanLite.with(mProtocolText)
                .append(SpanBuilder.Builder("我已阅读并同意")
                        .drawTextColor(getResources().getColor(R.color.common_text_color))
                        .drawTextSizeAbsolute((int) this.getResources().getDimension(R.dimen.sp_13))
                        .build())
                .append(SpanBuilder.Builder("《支付协议》")
                        .drawTextColor(getResources().getColor(R.color.text_14_color))
                        .drawTextSizeAbsolute((int) this.getResources().getDimension(R.dimen.sp_13))
                        .setOnClick(new SpanBuilder.Listerner() {
                            @Override
                            public void onClick(View view) {
                                ProtocolActivity.start(RechargeIntegralActivity.this, "pay_agree");
                            }
                        })
                        .build())
                .active1();
        // The two requests run independently: the balance fills mIntegralText and the package list
        // fills the adapter.
        getIntegralInfo();
        getComboList();
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        // tv_wx_pay passes true (WeChat) and tv_ali_pay passes false (Alipay), and that flag
        // carries through to openPayClient.
        switch (v.getId()) {
            case R.id.tv_wx_pay:
                preparePay(true);
                break;
            case R.id.tv_ali_pay:
                preparePay(false);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        // Only records the chosen position; nothing is paid until a pay button is tapped.
        mComboAdapter.setSelect(position);

    }


    /**
     * The order number is stored before the payment client opens so that the foreground callback
     * can find it; isWx maps to PayUtils type 1 for WeChat and 2 for Alipay. Success checks the
     * order with the server, while failure and cancel clear orderNumber so a return to the
     * foreground does not trigger a check.
     */
    private void openPayClient(boolean isWx, PayOrderBean orderBean) {
        orderNumber = orderBean.getOrderno();
        int type = isWx ? 1 : 2;
        PayUtils.pay(this, type, orderBean, new IPayCallback() {
            @Override
            public void success() {
                orderValidation();
            }

            @Override
            public void failed(int type, String error) {
                orderNumber = null;
                toast(error);
            }

            @Override
            public void cancel() {
                orderNumber = null;
                toast("支付取消");
            }
        });

    }


    /**
     * The agreement check comes first: when the box is unticked, the agreement row shakes, a toast
     * appears and no request is sent. Otherwise the selected package's id and price are posted to
     * the channel's create-order API with order type 4, and both channels share the same fields
     * and follow-up.
     */
    private void preparePay(boolean isWx) {
        if (!mProtocolBox.isChecked()) {
            mProtocolLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake_anim));
            toast("请阅读并同意《支付协议》");
            return;
        }
        IntegralComboBean comboBean = mComboAdapter.getItem(mComboAdapter.getSelect());
        if (isWx) {
            EasyHttp.post(this)
                    .api(new CreateWxPayOrderApi()
                            .setGoodsId(comboBean.getId())
                            .setPrice(comboBean.getPrice())
                            .setOrderType(4)
                    )
                    .request(new HttpCallback<HttpData<PayOrderBean>>(this) {
                        @Override
                        public void onSucceed(HttpData<PayOrderBean> data) {
                            super.onSucceed(data);
                            // isWx is the method parameter captured by the callback, so the client
                            // that opens matches the button that was tapped.
                            openPayClient(isWx, data.getData());
                        }
                    });
        } else {
            EasyHttp.post(this)
                    .api(new CreateAliPayOrderApi()
                            .setGoodsId(comboBean.getId())
                            .setPrice(comboBean.getPrice())
                            .setOrderType(4)
                    )
                    .request(new HttpCallback<HttpData<PayOrderBean>>(this) {
                        @Override
                        public void onSucceed(HttpData<PayOrderBean> data) {
                            super.onSucceed(data);
                            openPayClient(isWx, data.getData());
                        }
                    });
        }
    }


    /**
     * State shared by openPayClient, the lifecycle callback and orderValidation; it names the
     * order that is awaiting a server check.
     */
    private String orderNumber;

    /**
     * Shows a blocking dialog and sends the stored order number after a 2000 ms delay, and onEnd
     * hides the dialog whether the request succeeds or fails. The payment success callback and the
     * foreground callback both call this method, so one payment can be checked more than once.
     */
    private void orderValidation() {
        showDialog();
        EasyHttp.post(this)
                .api(
                        new OrderValidationApi()
                                .setOrderNumber(orderNumber)
                )
                .delay(2000L)
                .request(new OnHttpListener<HttpData<OrderValidBean>>() {
                    @Override
                    public void onSucceed(HttpData<OrderValidBean> result) {
                        OrderValidBean data = result.getData();
                        // Any status other than 1 ends silently, with no toast and no balance
                        // refresh.
                        if (data.getOrder_status() == 1) {
                            toast("积分充值成功~");
                            getIntegralInfo();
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
     * Runs when the page opens and again after each successful validation, and shows the score as
     * a plain decimal string. Because it uses a bare OnHttpListener, a failure only toasts the
     * exception message.
     */
    private void getIntegralInfo() {
        EasyHttp.get(this)
                .api(new GetMyIntegralInfoApi())
                .request(new OnHttpListener<HttpData<MyIntegralBean>>() {
                    @Override
                    public void onSucceed(HttpData<MyIntegralBean> result) {
                        MyIntegralBean data = result.getData();
                        mIntegralText.setText(String.valueOf(data.getScore()));
                    }

                    @Override
                    public void onFail(Exception e) {
                        toast(e.getMessage());
                    }
                });
    }


    /**
     * Replaces the adapter's data with the server list each time; the selection itself is handled
     * inside the adapter.
     */
    private void getComboList() {
        EasyHttp.get(this)
                .api(new GetIntegralPayListApi())
                .request(new HttpCallback<HttpData<List<IntegralComboBean>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<IntegralComboBean>> data) {
                        super.onSucceed(data);
                        mComboAdapter.setData(data.getData());
                    }
                });
    }


    @Override
    protected void onDestroy() {
        if (lifecycleCallback != null) {
            // Unregisters before super.onDestroy so the manager drops its reference to this page's
            // callback.
            ActivityManager.getInstance().unregisterApplicationLifecycleCallback(lifecycleCallback);
        }
        super.onDestroy();
    }
}
