/*
 * One implementation per payment method; pay receives the callback to which it reports the result.
 */
package vip.bless.payment.base;

import android.app.Activity;

import vip.bless.payment.callback.IPayCallback;

/**
 * @desc 支付接口
 */
public interface IPayStrategy<T extends IPayInfo>{

    void pay(Activity activity, T pInfo, IPayCallback payCallback);

}
