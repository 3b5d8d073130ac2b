/*
 * Keeps login and first-run state in the KVUtils key-value store behind one lazily created shared
 * instance, with typed accessors for each key. A stored token decides whether the user counts as
 * logged in. User info is written as a JSON string through GsonUtils and parsed back into a
 * UserInfoBean on read.
 */
package vip.decorate.guest.manager;

import timber.log.Timber;

import vip.decorate.guest.module.mine.main.bean.UserInfoBean;
import vip.decorate.guest.utils.GsonUtils;
import vip.decorate.guest.utils.KVUtils;
import vip.decorate.guest.utils.StringUtils;

/**
 * Storage manager
 */
public final class StorageManager {

    public static final String STORAGE_USER_INFO = "user-info";
    public static final String STORAGE_USER_TOKE = "user-token";
    public static final String STORAGE_FIRST_INSTALL = "first-install";
    public static final String STORAGE_FIST_TIP_LOCATION = "first-tip-location";


    /**
     * double check
     */
    private static volatile StorageManager sInstance = null;

    /**
     * Double-checked locking: the volatile field lets other threads see a fully built instance
     * without taking the lock on every call.
     */
    public static StorageManager getInstance() {
        if (null == sInstance) {
            synchronized (StorageManager.class) {
                // Checked again because another thread may have created the instance while this
                // one waited for the lock.
                if (null == sInstance) {
                    sInstance = new StorageManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * 是否登录过
     */
    public boolean isLogin() {
        String s = KVUtils.get().getString(STORAGE_USER_TOKE);
        Timber.i("显示token");
        // A blank or whitespace-only token counts as not logged in.
        return !StringUtils.isTrimEmpty(s);
    }

    public void saveFirstTipLocation(boolean bool) {
        KVUtils.get().putBoolean(STORAGE_FIST_TIP_LOCATION, bool);
    }

    /**
     * 是否第一次收到提示地址获取
     */
    public boolean isFirstTipLocation() {
        // Reads true until saveFirstTipLocation(false) has been stored.
        return KVUtils.get().getBoolean(STORAGE_FIST_TIP_LOCATION, true);
    }

    public void saveFirstInstall(boolean bool) {
        KVUtils.get().putBoolean(STORAGE_FIRST_INSTALL, bool);
    }

    /**
     * whether this is the first install, default is true
     */
    public boolean getFirstInstall() {
        return KVUtils.get().getBoolean(STORAGE_FIRST_INSTALL, true);
    }

    public void saveToken(String token) {
        KVUtils.get().putString(STORAGE_USER_TOKE, token);
    }

    public String getToken() {
        // Passes an empty-string default, unlike isLogin, which calls the one-argument getString.
        return KVUtils.get().getString(STORAGE_USER_TOKE, "");
    }


    /**
     * @param info 用户信息
     */
    public void saveUserInfo(UserInfoBean info) {
        // A null info is ignored, so any previously stored user info stays in place.
        if (null != info) {
            String infoJson = GsonUtils.toJson(info);
            KVUtils.get().putString(STORAGE_USER_INFO, infoJson);
        }
    }

    /**
     * @return 用户信息
     */
    public UserInfoBean getUserInfo() {
        String infoStr = KVUtils.get().getString(STORAGE_USER_INFO);
        // An empty stored string yields null rather than a parse attempt.
        if (!StringUtils.isEmpty(infoStr)) {
            UserInfoBean info = GsonUtils.fromJson(infoStr, UserInfoBean.class);
            return info;
        } else {
            return null;
        }
    }


    public void remove(String key) {
        KVUtils.get().remove(key);
    }

    public void clear() {
        KVUtils.get().clear();
    }
}
