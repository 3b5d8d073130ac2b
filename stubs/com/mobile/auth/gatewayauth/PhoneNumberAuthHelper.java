/**
 * Stand-in for the carrier one-tap sign-in service (号码认证, com.mobile.auth.gatewayauth): it
 * "reads" the device's phone number from the setting guest.phone (system property, default
 * "phone" in /app.properties) and hands out the access token "onetap-" + number, which the
 * backend exchanges for a session (api/Alilogin/AlibabaLogin). No number gives a failure.
 */
package com.mobile.auth.gatewayauth;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public final class PhoneNumberAuthHelper {

    public static final String TOKEN_PREFIX = "onetap-";

    private static final PhoneNumberAuthHelper INSTANCE = new PhoneNumberAuthHelper();

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private PhoneNumberAuthHelper() {}

    public static PhoneNumberAuthHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Asks for a login token for this device's number; the result arrives on the main thread.
     */
    public void getLoginToken(TokenResultListener listener) {
        String phone = devicePhoneNumber();
        mHandler.post(() -> {
            if (phone.isEmpty()) {
                listener.onTokenFailed("无法获取本机号码");
            } else {
                listener.onTokenSuccess(TOKEN_PREFIX + phone);
            }
        });
    }

    private static String devicePhoneNumber() {
        String phone = System.getProperty("guest.phone");
        if (phone == null || phone.trim().isEmpty()) {
            Properties properties = new Properties();
            try (InputStream in = PhoneNumberAuthHelper.class.getResourceAsStream("/app.properties")) {
                if (in != null) {
                    properties.load(in);
                }
            } catch (IOException ignored) {
                // no default number
            }
            phone = properties.getProperty("phone", "");
        }
        return phone.trim();
    }

    public interface TokenResultListener {

        void onTokenSuccess(String token);

        void onTokenFailed(String message);
    }
}
