/*
 * A GET request whose params are added to the url as a query string.
 */
package com.q1.common.net.okhttp.request;

import com.q1.common.net.okhttp.body.ProgressListener;

import java.util.Map;

import okhttp3.Request;

public class GetRequest extends OkHttpRequest {
    public GetRequest(String url, Object tag, Map<String, Object> params, Map<String, Object> headers, int id,
                      ProgressListener upLoadListener, ProgressListener downloadListener) {
        super(url, tag, params, headers, id, upLoadListener, downloadListener);
    }

    @Override
    protected Request.Builder method(Request.Builder builder) {
        // Replaces the url set in generateRequest with one that carries the params; no body is
        // sent.
        return builder.url(urlWithQuery()).get();
    }
}
