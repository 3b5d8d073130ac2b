/** Stand-in for EasyHttp (com.hjq.http) 11.x: the app's hook on each parsed reply, given to EasyConfig. */
package com.hjq.http.config;

import com.hjq.http.request.HttpRequest;

public interface IRequestHandler {

    /** Returns the reply that onSucceed hears, or throws the exception that onFail hears */
    Object requestSuccess(HttpRequest<?> httpRequest, Object result) throws Exception;
}
