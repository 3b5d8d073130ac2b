/*
 * Base for request definitions. As their interceptor, it adds the city code from the shared global
 * data to every request's parameters under "loc_city_id".
 */
package vip.decorate.guest.http.api;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestInterceptor;
import com.hjq.http.model.HttpHeaders;
import com.hjq.http.model.HttpParams;
import com.hjq.http.request.HttpRequest;

import vip.decorate.guest.manager.GlobalDataManager;

public abstract class IBaseApi implements IRequestApi, IRequestInterceptor {

    @Override
    public void interceptArguments(HttpRequest<?> httpRequest, HttpParams params,
            HttpHeaders headers) {
        // 每个请求都带上当前城市编码
        params.put("loc_city_id", GlobalDataManager.getInstance().getCityInfo().getCityCode());
    }
}
