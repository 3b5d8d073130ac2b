/*
 * Launches the Alipay checkout with a server-signed order string on a new worker thread, because
 * PayTask.payV2 blocks until the cashier returns. The result map is then posted to the main
 * looper, where deliver maps its resultStatus onto the callback. Each pay call gets its own thread
 * and handler, and no state is shared between calls.
 */
package vip.bless.payment.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

import vip.bless.payment.base.IPayStrategy;
import vip.bless.payment.callback.IPayCallback;

/**
 * @desc 支付宝支付：PayTask 在子线程中调起收银台，结果回到主线程
 */
public class AliPay implements IPayStrategy<AlipayInfoImpli> {

    /** 支付成功 */
    private static final String STATUS_SUCCESS = "9000";
    /** 用户取消 */
    private static final String STATUS_CANCEL = "6001";

    @Override
    public void pay(Activity activity, AlipayInfoImpli pInfo, IPayCallback payCallback) {
        // Created on the calling thread but bound to the main looper, so deliver runs on the UI
        // thread whichever thread pay was called from.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            Map<String, String> result = new PayTask(activity).payV2(pInfo.getOrderInfo(), true);
            mainHandler.post(() -> deliver(result, payCallback));
        }).start();
    }

    private static void deliver(Map<String, String> result, IPayCallback callback) {
        if (callback == null) {
            return;
        }
        String status = result != null ? result.get("resultStatus") : null;
        if (STATUS_SUCCESS.equals(status)) {
            callback.success();
        } else if (STATUS_CANCEL.equals(status)) {
            callback.cancel();
        } else {
            String memo = result != null ? result.get("memo") : null;
            // Any status other than success or cancel is reported as its int value, e.g. "4000"
            // gives 4000; a null or non-numeric status makes parseInt throw and gives -1.
            int code;
            try {
                code = Integer.parseInt(status);
            } catch (NumberFormatException e) {
                code = -1;
            }
            callback.failed(code, TextUtils.isEmpty(memo) ? "支付失败" : memo);
        }
    }
}
