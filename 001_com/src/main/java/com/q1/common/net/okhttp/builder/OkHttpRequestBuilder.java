/*
 * A self-typed builder base: each setter returns this, cast to T, so chained calls keep the
 * concrete builder type. Each subclass's build() chooses the request kind and hands it every
 * collected field.
 */
package com.q1.common.net.okhttp.builder;

import com.q1.common.net.okhttp.body.ProgressListener;
import com.q1.common.net.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Collects url, tag, params, headers, id and progress listeners; build() makes the RequestCall.
 */
public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder> {
    protected String url;
    protected Object tag;
    /**
     * params() keeps the caller's map as given, and addParams writes into that same map.
     */
    protected Map<String, Object> params;
    protected Map<String, Object> headers;
    /**
     * Stays 0 when id() is never called.
     */
    protected int id;
    protected ProgressListener upLoadListener;
    protected ProgressListener downloadListener;

    @SuppressWarnings("unchecked")
    public T url(String url) {
        this.url = url;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T tag(Object tag) {
        this.tag = tag;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T id(int id) {
        this.id = id;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T params(Map<String, Object> params) {
        this.params = params;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T addParams(String key, String val) {
        // Created as a LinkedHashMap on first use, which keeps insertion order; a later params()
        // call replaces it and drops pairs added earlier.
        if (params == null) {
            params = new LinkedHashMap<>();
        }
        params.put(key, val);
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T headers(Map<String, Object> headers) {
        this.headers = headers;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T addHeader(String key, String val) {
        // Works like addParams; a later headers() call discards headers added before it.
        if (headers == null) {
            headers = new LinkedHashMap<>();
        }
        headers.put(key, val);
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T upLoadListener(ProgressListener listener) {
        this.upLoadListener = listener;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T downloadListener(ProgressListener listener) {
        this.downloadListener = listener;
        return (T) this;
    }

    /**
     * Each subclass turns the collected fields into its own request type and returns the
     * RequestCall it builds.
     */
    public abstract RequestCall build();
}
