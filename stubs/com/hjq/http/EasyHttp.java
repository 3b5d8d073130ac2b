/** Stand-in for EasyHttp (com.hjq.http) 11.x: where requests start, and cancelling them by tag. */
package com.hjq.http;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.request.GetRequest;
import com.hjq.http.request.HttpRequest;
import com.hjq.http.request.PostRequest;

public final class EasyHttp {

    private EasyHttp() {}

    /** A GET request; nothing is delivered once the owner is destroyed */
    public static GetRequest get(LifecycleOwner lifecycleOwner) {
        return new GetRequest(lifecycleOwner);
    }

    /** A POST request; nothing is delivered once the owner is destroyed */
    public static PostRequest post(LifecycleOwner lifecycleOwner) {
        return new PostRequest(lifecycleOwner);
    }

    /** Cancels the running requests given this tag: they deliver nothing more */
    public static void cancel(Object tag) {
        HttpRequest.cancel(tag);
    }
}
