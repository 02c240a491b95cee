/*
 * Mutable holder for one HTTP exchange: request URL and params, status code, body text and any
 * error, filled through setters and read back through getters.
 */
package com.q1.mender.http.entity;

import java.util.Map;

public class HttpResponse {
    private String mBody;
    /**
     * Stays -1 until setCode is called, so a response that never received a status keeps -1.
     */
    private int mCode = -1;
    private Throwable mError;
    private Map<String, Object> mParams;
    private String mUrl;

    public String getBody() {
        return mBody;
    }

    public int getCode() {
        return mCode;
    }

    public Throwable getError() {
        return mError;
    }

    public Map<String, Object> getParams() {
        return mParams;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setBody(String body) {
        this.mBody = body;
    }

    public void setCode(int code) {
        this.mCode = code;
    }

    public void setError(Throwable error) {
        this.mError = error;
    }

    public void setParams(Map<String, Object> params) {
        this.mParams = params;
    }

    public void setUrl(String url) {
        this.mUrl = url;
    }
}
