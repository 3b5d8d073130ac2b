/*
 * Payment result callbacks; failed carries a numeric code and a message.
 */
package vip.bless.payment.callback;

/**
 * @desc 支付接口
 */
public interface IPayCallback {

    void success();

    void failed(int code, String msg);

    void cancel();

}
