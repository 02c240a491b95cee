/*
 * A builder for GET calls; GetRequest puts its params into the url's query string instead of a
 * body.
 */
package com.q1.common.net.okhttp.builder;

import com.q1.common.net.okhttp.request.GetRequest;
import com.q1.common.net.okhttp.request.RequestCall;

public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> implements BuilderParams {
    @Override
    public RequestCall build() {
        return new GetRequest(url, tag, params, headers, id, upLoadListener, downloadListener).build();
    }
}
