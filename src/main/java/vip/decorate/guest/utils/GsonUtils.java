/*
 * Shares one Gson instance to turn objects into JSON and to parse JSON into a given class.
 * Malformed input is logged and mapped to null.
 */
package vip.decorate.guest.utils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import timber.log.Timber;

/**
 * Json 转换
 */
public final class GsonUtils {

    /**
     * One instance serves every call, so no Gson is built per conversion.
     */
    private static final Gson GSON = new Gson();

    private GsonUtils() {}

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    /**
     * 解析失败时返回 null
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        try {
            return GSON.fromJson(json, clazz);
        } catch (JsonSyntaxException e) {
            Timber.e(e);
            return null;
        }
    }
}
