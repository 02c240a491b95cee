/*
 * Sends params as a form-encoded body under the method name it was given.
 */
package com.q1.common.net.okhttp.request;

import com.q1.common.net.okhttp.body.ProgressListener;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;

/** A form-encoded POST or PATCH. */
public class FormRequest extends OkHttpRequest {
    private final String method;

    public FormRequest(String method, String url, Object tag, Map<String, Object> params, Map<String, Object> headers,
                       int id, ProgressListener upLoadListener, ProgressListener downloadListener) {
        super(url, tag, params, headers, id, upLoadListener, downloadListener);
        this.method = method;
    }

    @Override
    protected Request.Builder method(Request.Builder builder) {
        FormBody.Builder body = new FormBody.Builder();
        // Null params give an empty form; String.valueOf turns each value into text, so a null
        // value becomes "null".
        if (params != null) {
            for (Map.Entry<String, Object> e : params.entrySet()) {
                body.add(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        // Pairs the method with the body; the url and headers were already set by generateRequest.
        return builder.method(method, body.build());
    }
}
