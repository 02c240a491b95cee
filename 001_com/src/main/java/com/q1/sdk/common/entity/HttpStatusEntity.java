/*
 * Groups an HTTP status code, a request URL and a message, all set by the constructor.
 */
package com.q1.sdk.common.entity;

public class HttpStatusEntity {
    public int code;
    public String url;
    public String message;

    public HttpStatusEntity(int code, String url, String message) {
        this.code = code;
        this.url = url;
        this.message = message;
    }
}
