/*
 * Sends a WeChat PayReq built from server-issued parameters and routes the eventual result to one
 * stored callback. pay saves the callback and creates the IWXAPI. When WeChat is missing or the
 * request cannot be sent, pay reports failure through onResp itself; otherwise onResp is called
 * from outside with WeChat's error code. A single shared instance holds both the API and the
 * callback, so a new pay replaces any callback still pending.
 */
package vip.bless.payment.wxpay;

import android.app.Activity;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import vip.bless.payment.base.IPayStrategy;
import vip.bless.payment.callback.IPayCallback;

/**
 * @desc 微信支付：发出 PayReq，结果由 WXPayEntryActivity 交回 {@link #onResp(int, String)}
 */
public class WXPay implements IPayStrategy<WXPayInfoImpli> {

    /** 未安装微信 */
    public static final int CODE_NOT_INSTALLED = -100;
    /** 请求未能发出 */
    public static final int CODE_SEND_FAILED = -101;

    private static final WXPay INSTANCE = new WXPay();

    private IWXAPI mWXApi;
    private IPayCallback mPayCallback;

    private WXPay() {
    }

    public static WXPay getInstance() {
        return INSTANCE;
    }

    public IWXAPI getWXApi() {
        return mWXApi;
    }

    @Override
    public void pay(Activity activity, WXPayInfoImpli pInfo, IPayCallback payCallback) {
        mPayCallback = payCallback;
        // Rebuilt on every pay call; getWXApi returns whichever API the latest pay created, and
        // null before the first one.
        mWXApi = WXAPIFactory.createWXAPI(activity.getApplicationContext(), pInfo.getAppid());
        if (!mWXApi.isWXAppInstalled()) {
            onResp(CODE_NOT_INSTALLED, "未安装微信");
            return;
        }
        mWXApi.registerApp(pInfo.getAppid());
        PayReq req = new PayReq();
        req.appId = pInfo.getAppid();
        req.partnerId = pInfo.getPartnerid();
        req.prepayId = pInfo.getPrepayId();
        req.packageValue = pInfo.getPackageValue();
        req.nonceStr = pInfo.getNonceStr();
        req.timeStamp = pInfo.getTimestamp();
        req.sign = pInfo.getSign();
        if (!mWXApi.sendReq(req)) {
            onResp(CODE_SEND_FAILED, "微信支付请求发送失败");
        }
    }

    /**
     * 微信返回的支付结果；每次支付只回调一次
     */
    public void onResp(int errCode, String errStr) {
        // Taking and clearing the callback before dispatch makes any later onResp for the same
        // payment a no-op, so each payment's result reaches its callback at most once.
        IPayCallback callback = mPayCallback;
        mPayCallback = null;
        if (callback == null) {
            return;
        }
        if (errCode == BaseResp.ErrCode.ERR_OK) {
            callback.success();
        } else if (errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            callback.cancel();
        } else {
            callback.failed(errCode, errStr != null && !errStr.isEmpty() ? errStr : "支付失败");
        }
    }
}
