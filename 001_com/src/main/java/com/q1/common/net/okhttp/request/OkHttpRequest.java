/*
 * Holds one request's settings and turns them into an OkHttp Request. generateRequest sets the
 * url, a tag object and the headers, then lets the subclass's method() set the method, body or
 * query url. build() wraps this object in a RequestCall.
 */
package com.q1.common.net.okhttp.request;

import com.q1.common.net.okhttp.body.ProgressListener;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

/** One request as its builder described it; build() wraps it in a RequestCall. */
public abstract class OkHttpRequest {
    protected final String url;
    protected final Object tag;
    protected final Map<String, Object> params;
    protected final Map<String, Object> headers;
    protected final int id;
    protected final ProgressListener upLoadListener;
    protected final ProgressListener downloadListener;

    protected OkHttpRequest(String url, Object tag, Map<String, Object> params, Map<String, Object> headers, int id,
                            ProgressListener upLoadListener, ProgressListener downloadListener) {
        // A null url is rejected here, before any builder work.
        if (url == null) {
            throw new IllegalArgumentException("url can not be null.");
        }
        this.url = url;
        this.tag = tag;
        this.params = params;
        this.headers = headers;
        this.id = id;
        this.upLoadListener = upLoadListener;
        this.downloadListener = downloadListener;
    }

    protected abstract Request.Builder method(Request.Builder builder);

    public Request generateRequest() {
        Request.Builder builder = new Request.Builder().url(url)
                .tag(new OkRequestTag(tag, id, upLoadListener, downloadListener));
        if (headers != null) {
            for (Map.Entry<String, Object> e : headers.entrySet()) {
                // header() replaces any earlier value with the same name; values become text
                // through String.valueOf.
                builder.header(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        // Runs last so a subclass can still change the url, as GetRequest does.
        return method(builder).build();
    }

    /** url with params appended as a query; the callers hand in values already encoded */
    protected String urlWithQuery() {
        // HttpUrl.get throws IllegalArgumentException for a url that is not a valid http or https
        // url.
        HttpUrl.Builder b = HttpUrl.get(url).newBuilder();
        if (params != null) {
            for (Map.Entry<String, Object> e : params.entrySet()) {
                // Added as already encoded, so existing escapes are kept; a%20b stays a%20b rather
                // than becoming a%2520b.
                b.addEncodedQueryParameter(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        return b.build().toString();
    }

    public RequestCall build() {
        return new RequestCall(this);
    }
}
