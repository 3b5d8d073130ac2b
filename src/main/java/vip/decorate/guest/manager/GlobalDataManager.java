/*
 * A process-wide singleton holding the app-store review flag and the current city, as plain fields
 * read and replaced through getters and setters.
 */
package vip.decorate.guest.manager;

import vip.decorate.guest.module.common.bean.CityInfo;

/**
 * 运行期的全局数据：应用商店审核开关、当前城市
 */
public final class GlobalDataManager {

    private static volatile GlobalDataManager sInstance;

    /** 应用商店审核期间隐藏部分功能 */
    private boolean mAppStoreReview;
    /** 当前城市，定位或选择之前编码为 0 */
    private CityInfo mCityInfo = new CityInfo(0, "", 0, "");

    private GlobalDataManager() {}

    public static GlobalDataManager getInstance() {
        if (sInstance == null) {
            synchronized (GlobalDataManager.class) {
                if (sInstance == null) {
                    sInstance = new GlobalDataManager();
                }
            }
        }
        return sInstance;
    }

    public boolean isAppStoreReview() {
        return mAppStoreReview;
    }

    public void setAppStoreReview(boolean appStoreReview) {
        mAppStoreReview = appStoreReview;
    }

    /**
     * 从不返回 null
     */
    public CityInfo getCityInfo() {
        return mCityInfo;
    }

    public void setCityInfo(CityInfo cityInfo) {
        // Null is ignored, so getCityInfo keeps returning an object. The placeholder city set at
        // construction stays until a real city is passed in.
        if (cityInfo != null) {
            mCityInfo = cityInfo;
        }
    }
}
