package com.q1.common.net.okhttp.builder;

import com.q1.common.net.okhttp.request.FormRequest;
import com.q1.common.net.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

public class PostBuilder extends OkHttpRequestBuilder<PostBuilder> implements BuilderParams {
    @Override
    public PostBuilder addParams(String key, String val) {
        if (this.params == null) {
            params = new LinkedHashMap<>();
        }
        params.put(key, val);
        return this;
    }

    @Override
    public RequestCall build() {
        return new FormRequest("POST", url, tag, params, headers, id, upLoadListener, downloadListener).build();
    }

    @Override
    public PostBuilder params(Map<String, Object> params) {
        this.params = params;
        return this;
    }
}
