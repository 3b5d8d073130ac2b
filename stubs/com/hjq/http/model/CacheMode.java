/** Stand-in for EasyHttp (com.hjq.http) 11.x: cache modes of IRequestCache. */
package com.hjq.http.model;

public enum CacheMode {

    /** A valid cached reply is delivered and no request is made; otherwise the request is made and cached */
    USE_CACHE_ONLY,

    /** A valid cached reply is delivered, then the request is made only to refresh the cache */
    USE_CACHE_FIRST,

    /** The request is made; when it fails, a valid cached reply is delivered instead */
    USE_CACHE_AFTER_FAILURE
}
