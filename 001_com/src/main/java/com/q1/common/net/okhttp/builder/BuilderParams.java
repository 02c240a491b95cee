/*
 * Parameter setters shared by the GET, POST and PATCH builders.
 */
package com.q1.common.net.okhttp.builder;

import java.util.Map;

public interface BuilderParams {
    OkHttpRequestBuilder addParams(String key, String val);

    OkHttpRequestBuilder params(Map<String, Object> params);
}
