/*
 * A builder for PATCH calls; FormRequest sends its params as a form-encoded body.
 */
package com.q1.common.net.okhttp.builder;

import com.q1.common.net.okhttp.request.FormRequest;
import com.q1.common.net.okhttp.request.RequestCall;

public class PatchBuilder extends OkHttpRequestBuilder<PatchBuilder> implements BuilderParams {
    @Override
    public RequestCall build() {
        return new FormRequest("PATCH", url, tag, params, headers, id, upLoadListener, downloadListener).build();
    }
}
