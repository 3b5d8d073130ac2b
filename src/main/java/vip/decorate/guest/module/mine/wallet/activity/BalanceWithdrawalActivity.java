/*
 * Lets the user withdraw their balance to a WeChat account. On start it loads the balance, which
 * fills the balance and threshold labels and any WeChat account already bound to the user. The
 * user can authorise another WeChat account through the Umeng login callback. The confirm button
 * is enabled only while the amount field holds a positive number. Confirming posts the amount with
 * the current openid and nickname. Those values live in wxOpenId and wxName, which the balance
 * response and the login callback each overwrite, so the later of the two decides where the money
 * goes.
 */
package vip.decorate.guest.module.mine.wallet.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bless.base.BaseActivity;
import com.bless.umeng.Platform;
import com.bless.umeng.UmengClient;
import com.bless.umeng.UmengLogin;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;

import vip.decorate.guest.R;
import vip.decorate.guest.aop.Log;
import vip.decorate.guest.aop.SingleClick;
import vip.decorate.guest.app.AppActivity;
import vip.decorate.guest.http.model.HttpData;
import vip.decorate.guest.manager.InputTextManager;
import vip.decorate.guest.module.mine.wallet.api.ApplyTiXianApi;
import vip.decorate.guest.module.mine.wallet.api.GetMyBalanceInfoApi;
import vip.decorate.guest.module.mine.wallet.bean.MyBalanceBean;
import vip.decorate.guest.other.textSpan.SpanBuilder;
import vip.decorate.guest.other.textSpan.SpanLite;
import vip.decorate.guest.utils.StringUtils;

/**
 * 余额提现
 */
public final class BalanceWithdrawalActivity extends AppActivity implements UmengLogin.OnLoginListener {
    private TextView mBalanceText;
    private TextView mMoneyLimitText;
    private EditText mMoneyEdit;
    private TextView mBindAccountText;
    private Button mConfirmBtn;
    private TextView mWechatAccountText;

    // 我的资产封装类
    private MyBalanceBean balanceInfo;
    // 绑定的微信
    private String wxOpenId;
    /**
     * Shown in mWechatAccountText and sent with the request as the account's display name. It is
     * empty until the balance response or a WeChat login fills it.
     */
    private String wxName;

    @Log
    public static void start(BaseActivity activity) {
        // No extras are passed; everything the screen shows is fetched in initData.
        activity.startActivity(new Intent(activity, BalanceWithdrawalActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_balance_withdrawal;
    }

    @Override
    protected void initView() {
        mBalanceText = findViewById(R.id.tv_balance_money);
        mMoneyLimitText = findViewById(R.id.tv_limit);
        mMoneyEdit = findViewById(R.id.et_money);
        mBindAccountText = findViewById(R.id.tv_bind_account);
        mWechatAccountText = findViewById(R.id.tv_wechat_account);
        mConfirmBtn = findViewById(R.id.bt_confirm);

        InputTextManager.with(this)
                .setAlpha(true)
                // 输入框的监听
                .addView(mMoneyEdit)
                .setMain(mConfirmBtn)
                .setListener(new InputTextManager.OnInputTextListener() {
                    @Override
                    public boolean onInputChange(InputTextManager manager) {
                        // Dots are stripped before parsing, so "0.5" becomes "05" and passes as 5.
                        // "0.00" becomes "000", which is 0 and fails, and a lone "." becomes empty
                        // and fails the emptiness check.
                        String money = mMoneyEdit.getText().toString().replace(".", "");
                        return !StringUtils.isTrimEmpty(money) && Double.parseDouble(money) > 0;
                    }
                })
                .build();

        setOnClickListener(R.id.tv_all, R.id.tv_bind_account, R.id.bt_confirm);
    }

    @Override
    protected void initData() {
        geBalanceInfo();
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_all:
                // Fills in the whole balance string, but only once the balance request has
                // returned data; before that the tap does nothing.
                if (balanceInfo != null)
                    mMoneyEdit.setText(balanceInfo.getUser_money());
                break;
            case R.id.tv_bind_account:
                // 授权微信
                UmengClient.login(this, Platform.WECHAT, this);
                break;
            case R.id.bt_confirm:
                // Only the openid is checked here. An account loaded with an openid but no
                // nickname can still withdraw even though its label was not shown.
                if (StringUtils.isEmpty(wxOpenId)) {
                    toast("请选绑定微信后提现");
                    return;
                }
                applyTiXian(mMoneyEdit.getText().toString().trim());
                break;
            default:
                break;
        }
    }

    @Override
    public void onSucceed(Platform platform, UmengLogin.LoginData data) {
        // The login result can arrive after the user has left the screen, so views are not touched
        // then.
        if (isFinishing() || isDestroyed())
            return;
         // Replaces the account loaded from the server, so the next confirm uses the newly
         // authorised account. The bind label text is left unchanged.
         wxOpenId = data.getOId();
         wxName = data.getName();
         mWechatAccountText.setVisibility(View.VISIBLE);
         mWechatAccountText.setText( wxName );
    }

    @Override
    public void onError(Platform platform, Throwable t) {
        toast("微信授权出错");
    }

    /**
     *  获取信息
     */
    private void geBalanceInfo() {
        EasyHttp.get(this )
                .api(new GetMyBalanceInfoApi())
                .request(new HttpCallback<HttpData<MyBalanceBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<MyBalanceBean> data) {
                        super.onSucceed(data);
                        // With no data, the labels stay blank and wxOpenId stays unset, so confirm
                        // will refuse until a WeChat login succeeds.
                        balanceInfo = data.getData();
                        if (balanceInfo == null)
                            return;
                        // 余额
                        SpanLite.with(mBalanceText)
                                .append(SpanBuilder.Builder("余额")
                                        .drawTextColor(getResources().getColor(R.color.common_text_color))
                                        .drawTextSizeAbsolute((int) getResources().getDimension(R.dimen.sp_13))
                                        .build())
                                .append(SpanBuilder.Builder(balanceInfo.getUser_money())
                                        .drawTextColor(getResources().getColor(R.color.text_5_color))
                                        .drawTextSizeAbsolute((int) getResources().getDimension(R.dimen.sp_13))
                                        .build())
                                .active();
                        // 提现条件
                        mMoneyLimitText.setText("(满"+balanceInfo.getAllow_withdrawal_price()+"元可提现)");

                        // 绑定的微信
                        wxOpenId = balanceInfo.getOpenid();
                        // Both openid and nickname must be present for the account to be shown as
                        // bound. Otherwise the label invites the user to bind one.
                        wxName = balanceInfo.getWechat_nickname();
                        if (StringUtils.isEmpty(wxOpenId) || StringUtils.isEmpty(wxName)) {
                            mBindAccountText.setText("绑定微信");
                        } else {
                            mWechatAccountText.setVisibility(View.VISIBLE);
                            mWechatAccountText.setText( wxName);
                            mBindAccountText.setText("绑定其他微信");
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        // A failed load leaves the screen blank apart from this toast; the request
                        // is not retried.
                        toast(e.getMessage());
                    }
                });
    }

    /**
     *  申请提现
     */
    private void applyTiXian(String money) {
        // The trimmed text is sent unchanged, so any value the input field accepts reaches the
        // request.
        EasyHttp.post(this)
                .api(new ApplyTiXianApi()
                        .setPlanId(1)
                        .setOpenid(wxOpenId)
                        .setWxName(wxName)
                        .setMoney(money))
                .request(new HttpCallback<HttpData<Void>>(this) {
                    @Override
                    public void onSucceed(HttpData<Void> data) {
                        super.onSucceed(data);
                        // The result screen is opened first and this one is then finished, so
                        // pressing back cannot reopen the filled form and submit it again.
                        TiXianResultActivity.start(BalanceWithdrawalActivity.this);
                        // 销毁页面
                        finish();
                    }

                    @Override
                    public void onFail(Exception e) {
                        toast(e.getMessage());
                    }
                });
    }
}
