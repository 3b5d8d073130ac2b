package vip.bless.payment.base;

/**
 * @desc 支付信息
 */
public interface IPayInfo {

}
