/*
 * Starts a payment for an order bean. pay chooses WeChat or Alipay by channel constant. The chosen
 * method copies the order's fields into that channel's info object, then hands payment object,
 * activity, info and callback to EasyPay.pay.
 */
package vip.decorate.guest.utils;

import android.app.Activity;

import vip.bless.payment.EasyPay;
import vip.bless.payment.alipay.AliPay;
import vip.bless.payment.alipay.AlipayInfoImpli;
import vip.bless.payment.callback.IPayCallback;
import vip.bless.payment.wxpay.WXPay;
import vip.bless.payment.wxpay.WXPayInfoImpli;
import vip.decorate.guest.module.common.bean.PayOrderBean;

public final class PayUtils {

    public static final int PAY_CHANNEL_WX = 1;
    public static final int PAY_CHANNEL_ALI = 2;

    /**
     * Any channel value other than 1 or 2 is ignored: nothing is started and the callback is not
     * used.
     */
    public static void pay(Activity activity, int payChannel, PayOrderBean orderBean, IPayCallback callback) {
        if (payChannel == PAY_CHANNEL_WX) {
            wxPay(activity, orderBean, callback);
        } else if (payChannel == PAY_CHANNEL_ALI) {
            aliPay(activity, orderBean, callback);
        }
    }

    // 微信支付
    public static void wxPay(Activity activity, PayOrderBean orderBean, IPayCallback callback) {
        // WXPay comes from getInstance(), whereas aliPay creates a new AliPay on each call.
        WXPay wxPay = WXPay.getInstance();
        WXPayInfoImpli weChatPayInfo = new WXPayInfoImpli();
        // Only the timestamp is converted, with String.valueOf; each other setter takes the
        // like-named order field unchanged.
        weChatPayInfo.setTimestamp(String.valueOf(orderBean.getTimestamp()));
        weChatPayInfo.setSign(orderBean.getSign());
        weChatPayInfo.setPrepayId(orderBean.getPrepayid());
        weChatPayInfo.setPartnerid(orderBean.getPartnerid());
        weChatPayInfo.setAppid(orderBean.getAppid());
        weChatPayInfo.setNonceStr(orderBean.getNoncestr());
        weChatPayInfo.setPackageValue(orderBean.getPackageX());
        EasyPay.pay(wxPay, activity, weChatPayInfo, callback);
    }

    // 支付宝支付
    public static void aliPay(Activity activity, PayOrderBean orderBean, IPayCallback callback) {
        AliPay alipay = new AliPay();
        AlipayInfoImpli aliPayInfo = new AlipayInfoImpli();
        // Alipay takes a single value: the order's form string is passed as the complete order
        // info.
        aliPayInfo.setOrderInfo(orderBean.getForm());
        EasyPay.pay(alipay, activity, aliPayInfo, callback);
    }

}
