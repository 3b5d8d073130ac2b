/*
 * Pays one fixed order through PayUtils on a bare Activity, once per channel, and records which
 * IPayCallback method fires. Because the answer arrives asynchronously, pay() polls the main
 * looper until a callback is recorded or its rounds run out. Each test then expects exactly one
 * recorded call.
 */
package vip.decorate.guest.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import vip.bless.payment.callback.IPayCallback;
import vip.bless.payment.wxpay.WXPay;
import vip.decorate.guest.module.common.bean.PayOrderBean;

/**
 * PayUtils hands an order to the channel's strategy; with nothing paid, Alipay's answer (6001)
 * reaches cancel() and WeChat, absent here, reaches failed().
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PayUtilsTest {

    /**
     * One JSON holds both the Alipay form and the WeChat fields, so the same PayOrderBean serves
     * either channel.
     */
    private static final String ORDER = "{\"orderno\":\"A1\",\"form\":\"app_id=1&biz_content=x\",\"appid\":\"wx1\","
            + "\"partnerid\":\"p1\",\"prepayid\":\"pp1\",\"noncestr\":\"n1\",\"timestamp\":1700000000,"
            + "\"package\":\"Sign=WXPay\",\"sign\":\"s1\"}";

    /**
     * JUnit makes a new instance for each test, so this list starts empty every time.
     */
    private final List<String> calls = new ArrayList<>();

    private final IPayCallback callback = new IPayCallback() {
        @Override
        public void success() {
            calls.add("success");
        }

        @Override
        public void failed(int code, String msg) {
            // The code is recorded so the test can compare it with WXPay.CODE_NOT_INSTALLED.
            calls.add("failed " + code);
        }

        @Override
        public void cancel() {
            calls.add("cancel");
        }
    };

    private void pay(int channel) throws InterruptedException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PayUtils.pay(activity, channel, new Gson().fromJson(ORDER, PayOrderBean.class), callback);
        // Up to 200 rounds of 10 ms give roughly two seconds. The sleep gives a background thread
        // time to post its result, and idle runs whatever was posted to the main thread. If
        // nothing arrives, the list stays empty and the assertion fails.
        for (int i = 0; i < 200 && calls.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void alipayUnpaidAnswerReachesCancel() throws InterruptedException {
        pay(PayUtils.PAY_CHANNEL_ALI);
        // singletonList requires exactly one callback, with no success or failed alongside cancel.
        assertEquals(Collections.singletonList("cancel"), calls);
    }

    @Test
    public void wechatMissingReachesFailed() throws InterruptedException {
        pay(PayUtils.PAY_CHANNEL_WX);
        assertEquals(Collections.singletonList("failed " + WXPay.CODE_NOT_INSTALLED), calls);
    }
}
