/** Stand-in for EasyHttp (com.hjq.http) 11.x: a POST request, its parameters as JSON or form body. */
package com.hjq.http.request;

import androidx.lifecycle.LifecycleOwner;

public final class PostRequest extends HttpRequest<PostRequest> {

    public PostRequest(LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner);
    }

    @Override
    protected String getMethod() {
        return "POST";
    }
}
