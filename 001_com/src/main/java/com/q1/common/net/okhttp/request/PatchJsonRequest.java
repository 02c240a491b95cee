/*
 * Fixes the HTTP method of a JSON request to PATCH and passes every other argument unchanged to
 * JsonRequest, which builds the request.
 */
package com.q1.common.net.okhttp.request;

import com.google.gson.Gson;
import com.q1.common.net.okhttp.body.ProgressListener;

import java.util.Map;

public class PatchJsonRequest extends JsonRequest {
    public PatchJsonRequest(String url, Object tag, Map<String, Object> params, Map<String, Object> headers, int id,
                           ProgressListener upLoadListener, ProgressListener downloadListener, Gson gson) {
        super("PATCH", url, tag, params, headers, id, upLoadListener, downloadListener, gson);
    }
}
