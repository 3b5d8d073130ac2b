/*
 * A plain holder for the seven values that WXPay.pay copies one to one into a PayReq; packageValue
 * fills PayReq.packageValue. No field is checked or defaulted, so a null here stays null in the
 * request that is sent.
 */
package vip.bless.payment.wxpay;

import vip.bless.payment.base.IPayInfo;

/**
 * @desc 微信支付信息：服务端统一下单后返回的调起参数
 */
public class WXPayInfoImpli implements IPayInfo {

    private String timestamp;
    private String sign;
    private String prepayId;
    private String partnerid;
    /**
     * Read three times by WXPay.pay: to create the API, to register the app, and as the request's
     * appId.
     */
    private String appid;
    private String nonceStr;
    private String packageValue;

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public void setPackageValue(String packageValue) {
        this.packageValue = packageValue;
    }
}
