/*
 * Extends the city-code base with a request hook: arguments go straight to the parent, and
 * interceptRequest only logs an info line, then returns the request unchanged.
 */
package vip.decorate.guest.http.api;

import com.hjq.http.config.IRequestInterceptor;
import com.hjq.http.model.HttpHeaders;
import com.hjq.http.model.HttpParams;
import com.hjq.http.request.HttpRequest;

import okhttp3.Request;

import timber.log.Timber;

public abstract class IEncryptApi extends IBaseApi implements IRequestInterceptor {

    @Override
    public void interceptArguments(HttpRequest<?> httpRequest, HttpParams params,
            HttpHeaders headers) {
        // Without this call, requests would lose the loc_city_id parameter.
        super.interceptArguments(httpRequest, params, headers);
    }

    @Override
    public Request interceptRequest(HttpRequest<?> httpRequest, Request request) {

        Timber.i("拦截请求头");
        return request;
    }
}
