/** Stand-in for EasyHttp (com.hjq.http) 11.x: a request description; its fields are the parameters. */
package com.hjq.http.config;

public interface IRequestApi {

    /** Path under the configured server, or a full http(s) address */
    String getApi();
}
