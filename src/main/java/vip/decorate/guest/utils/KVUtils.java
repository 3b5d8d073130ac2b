/*
 * Holds a single process-wide wrapper around one private SharedPreferences file. init must run
 * before any get, and each write commits its own editor with apply.
 */
package vip.decorate.guest.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地键值存储（SharedPreferences），由 AppApplication 初始化
 */
public final class KVUtils {

    private static final String FILE_NAME = "guest_kv";

    /**
     * Set only by init; a second init replaces it with a new wrapper over the same file.
     */
    private static KVUtils sInstance;

    private final SharedPreferences mPreferences;

    private KVUtils(Context context) {
        // Using the application context keeps the singleton from holding on to an Activity that
        // was passed in.
        mPreferences = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        sInstance = new KVUtils(context);
    }

    public static KVUtils get() {
        if (sInstance == null) {
            // Throws rather than returning null, so a missing init shows up at the first call.
            throw new IllegalStateException("KVUtils.init(context) must be called first");
        }
        return sInstance;
    }

    public String getString(String key) {
        return getString(key, null);
    }

    public String getString(String key, String defValue) {
        return mPreferences.getString(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return mPreferences.getBoolean(key, defValue);
    }

    public void putString(String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // following get already sees the new value.
        mPreferences.edit().putString(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).apply();
    }

    public void remove(String key) {
        mPreferences.edit().remove(key).apply();
    }

    public void clear() {
        mPreferences.edit().clear().apply();
    }
}
