/** Stand-in for EasyHttp (com.hjq.http) 11.x: the body type of a POST request. */
package com.hjq.http.config;

import com.hjq.http.model.BodyType;

public interface IRequestType {

    BodyType getBodyType();
}
