/** Stand-in for EasyHttp (com.hjq.http) 11.x: the callbacks of a request, on the main thread. */
package com.hjq.http.listener;

import okhttp3.Call;

public interface OnHttpListener<T> {

    default void onStart(Call call) {}

    /** The parsed reply, whatever code it carries */
    void onSucceed(T result);

    /** A network, HTTP status or parse error */
    void onFail(Exception e);

    default void onEnd(Call call) {}
}
