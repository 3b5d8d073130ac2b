package com.bless.umeng;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;

import com.umeng.socialize.ShareAction;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Stand-in for the maker's library com.bless.umeng: shares go through the Umeng share stand-in;
 * no sign-in service is reachable here, so a WeChat sign-in answers with an identity made for
 * this device (never a real account) and other platforms report an error.
 */
public final class UmengClient {

    private static boolean sDebug;

    private UmengClient() {}

    public static void init(Application application, boolean debug) {
        sDebug = debug;
    }

    public static void share(Activity activity, Platform platform, ShareAction action,
                             UmengShare.OnShareListener listener) {
        if (sDebug) {
            Log.d("UmengClient", "share to " + platform);
        }
        action.setPlatform(platform.getThirdParty())
                .setCallback(new UmengShare.ShareListenerWrapper(platform, listener))
                .share();
    }

    @SuppressLint("HardwareIds")
    public static void login(Activity activity, Platform platform, UmengLogin.OnLoginListener listener) {
        String androidId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        String id = "o" + hex(activity.getPackageName() + "/" + androidId).substring(0, 27);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (platform != Platform.WECHAT) {
                listener.onError(platform, new UnsupportedOperationException("暂不支持该平台登录"));
                return;
            }
            listener.onSucceed(platform, new UmengLogin.LoginData(id, "微信用户" + id.substring(id.length() - 4)));
        });
    }

    private static String hex(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                builder.append(String.format("%02x", b));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
