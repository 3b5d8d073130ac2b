package cn.jpush.android.api;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

import cn.jiguang.api.utils.JCollectionAuth;
import cn.jpush.android.service.JPushMessageReceiver;

/**
 * Stand-in for JPush (cn.jpush.android.api): no push service is reachable here. init registers
 * the device under a registration id made from its ANDROID_ID and kept in preferences, then tells
 * the app's receiver (onRegister the first time, onConnected each time) as the real service does.
 */
public final class JPushInterface {

    private static final String PREFS = "jpush_stand_in";
    private static final String TAG = "JPushInterface";

    private static boolean sDebug;

    private JPushInterface() {}

    public static void setDebugMode(boolean debug) {
        sDebug = debug;
    }

    public static void init(Context context) {
        Context app = context.getApplicationContext();
        if (!JCollectionAuth.getAuth(app)) {
            Log.w(TAG, "init skipped: collection auth not granted");
            return;
        }
        SharedPreferences prefs = prefs(app);
        String id = prefs.getString("registration_id", null);
        if (id == null) {
            id = makeRegistrationId(app);
            prefs.edit().putString("registration_id", id).apply();
            JPushMessageReceiver.send(app, JPushMessageReceiver.EVENT_REGISTER, id);
        }
        if (sDebug) {
            Log.d(TAG, "registered as " + id);
        }
        JPushMessageReceiver.send(app, JPushMessageReceiver.EVENT_CONNECTED, Boolean.TRUE);
    }

    /** The id init made for this device, or "" before the first init. */
    public static String getRegistrationID(Context context) {
        return prefs(context).getString("registration_id", "");
    }

    /**
     * Only stores the number in this stub's preferences, so no icon badge changes, unlike JPush,
     * whose setBadgeNumber sets the app icon badge on launchers that support it.
     */
    public static void setBadgeNumber(Context context, int number) {
        prefs(context).edit().putInt("badge_number", number).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    @SuppressLint("HardwareIds")
    private static String makeRegistrationId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (androidId == null) {
            androidId = UUID.randomUUID().toString();
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5")
                    .digest((context.getPackageName() + "/" + androidId).getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                builder.append(String.format("%02x", b));
            }
            return builder.substring(0, 19);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
