/*
 * A builder for POST calls; FormRequest sends its params as a form-encoded body.
 */
package com.q1.common.net.okhttp.builder;

import com.q1.common.net.okhttp.request.FormRequest;
import com.q1.common.net.okhttp.request.RequestCall;

public class PostBuilder extends OkHttpRequestBuilder<PostBuilder> implements BuilderParams {
    @Override
    public RequestCall build() {
        return new FormRequest("POST", url, tag, params, headers, id, upLoadListener, downloadListener).build();
    }
}
