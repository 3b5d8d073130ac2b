package cn.jiguang.api.utils;

import android.content.Context;

/**
 * Stand-in for JCore's collection consent (cn.jiguang.api.utils): the push stand-in registers the
 * device only after the app has granted it.
 */
public final class JCollectionAuth {

    private static final String PREFS = "jpush_stand_in";

    private JCollectionAuth() {}

    public static void setAuth(Context context, boolean auth) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean("auth", auth).apply();
    }

    public static boolean getAuth(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean("auth", false);
    }
}
