/*
 * Sends params as a JSON body under the method name it was given, serialized by the supplied Gson
 * or by a new default one.
 */
package com.q1.common.net.okhttp.request;

import com.google.gson.Gson;
import com.q1.common.net.okhttp.body.ProgressListener;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/** params sent as a JSON body, written by the given Gson or a plain one. */
public class JsonRequest extends OkHttpRequest {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private final String method;
    private final Gson gson;

    public JsonRequest(String method, String url, Object tag, Map<String, Object> params, Map<String, Object> headers,
                       int id, ProgressListener upLoadListener, ProgressListener downloadListener, Gson gson) {
        super(url, tag, params, headers, id, upLoadListener, downloadListener);
        this.method = method;
        // A null gson falls back to a default Gson, so method() can always serialize.
        this.gson = gson == null ? new Gson() : gson;
    }

    @Override
    protected Request.Builder method(Request.Builder builder) {
        // Null params are sent as an empty JSON object, {}, rather than the text null.
        String json = gson.toJson(params == null ? new HashMap<String, Object>() : params);
        return builder.method(method, RequestBody.create(JSON, json));
    }
}
