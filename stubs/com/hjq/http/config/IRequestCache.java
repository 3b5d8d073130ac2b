/** Stand-in for EasyHttp (com.hjq.http) 11.x: how a request uses the cache of its last good reply. */
package com.hjq.http.config;

import com.hjq.http.model.CacheMode;

public interface IRequestCache {

    CacheMode getCacheMode();

    /** How long a cached reply stays valid, in milliseconds */
    long getCacheTime();
}
