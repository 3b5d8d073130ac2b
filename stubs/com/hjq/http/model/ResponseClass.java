/**
 * Stand-in for EasyHttp (com.hjq.http) 11.x: names the reply type of execute() through an
 * anonymous subclass, e.g. {@code new ResponseClass<HttpData<X>>() {}}.
 */
package com.hjq.http.model;

public abstract class ResponseClass<T> {
}
