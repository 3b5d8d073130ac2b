/*
 * Holds the single order string that AliPay.pay passes unchanged to PayTask.payV2; nothing checks
 * it here.
 */
package vip.bless.payment.alipay;

import vip.bless.payment.base.IPayInfo;

/**
 * @desc 支付宝支付信息：服务端签好的订单串
 */
public class AlipayInfoImpli implements IPayInfo {

    private String orderInfo;

    public String getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(String orderInfo) {
        this.orderInfo = orderInfo;
    }
}
