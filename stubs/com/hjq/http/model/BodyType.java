/** Stand-in for EasyHttp (com.hjq.http) 11.x: how POST parameters are sent. */
package com.hjq.http.model;

public enum BodyType {

    /** Form fields; multipart when a parameter is a File or a List of File */
    FORM,

    /** A JSON object */
    JSON
}
