/*
 * Describes the city-list request to api/Common/getCityList, sent through the encrypted API base,
 * and tells the HTTP library to answer only from its cache, using the largest possible cache time.
 */
package vip.decorate.guest.module.home.city.api;

import com.hjq.http.config.IRequestCache;
import com.hjq.http.model.CacheMode;

import vip.decorate.guest.http.api.IEncryptApi;

/**
 * 获取城市列表
 */
public final class GetCityListApi extends IEncryptApi implements IRequestCache {

    @Override
    public CacheMode getCacheMode() {
        return CacheMode.USE_CACHE_ONLY;
    }

    @Override
    public long getCacheTime() {
        return Long.MAX_VALUE;
    }

    @Override
    public String getApi() {
        return "api/Common/getCityList";
    }
}
