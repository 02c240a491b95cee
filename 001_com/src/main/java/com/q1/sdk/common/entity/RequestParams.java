/*
 * Carries one network request's settings: method, URL, loading flag, parameter map and an
 * InnerCallback. Instances come only from Builder.build, which copies the builder's five fields
 * through the setters; the fields stay public and settable afterwards. Each Builder method stores
 * one value and returns the builder, so calls chain in any order before build.
 */
package com.q1.sdk.common.entity;

import com.q1.sdk.callback.InnerCallback;

import java.util.Map;

public class RequestParams {

    public String method;//请求类型
    public String url;//请求的链接
    public boolean isShowLoading;//是否显示loading
    public Map<String, Object> params;//请求的参数
    public InnerCallback callback;

    /**
     * Private, so Builder is the only way to create one; the map and callback references are
     * shared with the builder, not copied.
     */
    private RequestParams(Builder builder) {
        setMethod(builder.method);
        setUrl(builder.url);
        setShowLoading(builder.isShowLoading);
        setParams(builder.params);
        setCallback(builder.callback);
    }

    public InnerCallback getCallback() {
        return callback;
    }

    public String getMethod() {
        return method;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public String getUrl() {
        return url;
    }

    public boolean isShowLoading() {
        return isShowLoading;
    }

    public void setCallback(InnerCallback callback) {
        this.callback = callback;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setParams(Map<String, Object> params) {
        this.params = params;
    }

    public void setShowLoading(boolean showLoading) {
        isShowLoading = showLoading;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Builder fields that are never set stay at their defaults: null for method, url, params and
     * callback, and false for isShowLoading.
     */
    public static final class Builder {
        public String method;//请求类型
        public String url;//请求的链接
        public boolean isShowLoading;//是否显示loading
        public Map<String, Object> params;//请求的参数
        public InnerCallback callback;

        /**
         * Each call makes a new RequestParams, so one builder can yield several, and they all
         * share the same params map object.
         */
        public RequestParams build() {
            return new RequestParams(this);
        }

        public Builder callback(InnerCallback callback) {
            this.callback = callback;
            return this;
        }

        public Builder isShowLoading(boolean isShowLoading) {
            this.isShowLoading = isShowLoading;
            return this;
        }

        public Builder method(String method) {
            this.method = method;
            return this;
        }

        public Builder params(Map<String, Object> params) {
            this.params = params;
            return this;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }
    }
}
