/*
 * Hands a payment to the given strategy; the type parameter makes the info match what that
 * strategy accepts.
 */
package vip.bless.payment;

import android.app.Activity;

import vip.bless.payment.base.IPayInfo;
import vip.bless.payment.base.IPayStrategy;
import vip.bless.payment.callback.IPayCallback;

public class EasyPay {

    public static  <T extends IPayInfo> void pay(IPayStrategy<T> strategy, Activity activity, T pInfo, IPayCallback payCallback) {
        strategy.pay(activity, pInfo, payCallback);
    }

}
