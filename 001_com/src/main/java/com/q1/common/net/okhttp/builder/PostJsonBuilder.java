/*
 * Builds a POST request whose params are sent as JSON through PostJsonRequest. The params map,
 * headers, listeners and an optional Gson are collected, and build hands them to PostJsonRequest.
 */
package com.q1.common.net.okhttp.builder;

import com.google.gson.Gson;
import com.q1.common.net.okhttp.request.PostJsonRequest;
import com.q1.common.net.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Post请求转json
 *
 */
public class PostJsonBuilder extends OkHttpRequestBuilder<PostJsonBuilder> implements BuilderParams {
    private Gson gson;

    @Override
    public PostJsonBuilder addParams(String key, String val) {
        // The map is created lazily as a LinkedHashMap, so parameters keep the order in which they
        // were added.
        if (this.params == null) {
            params = new LinkedHashMap<>();
        }
        params.put(key, val);
        return this;
    }

    @Override
    public RequestCall build() {
        // gson stays null unless setGson was called before build.
        return new PostJsonRequest(url, tag, params, headers, id,
                upLoadListener, downloadListener, gson).build();
    }

    @Override
    public PostJsonBuilder params(Map<String, Object> params) {
        // This replaces the whole map, dropping entries from earlier addParams calls; later
        // addParams calls write into the map passed in here.
        this.params = params;
        return this;
    }

    /**
     * 自定义的gson
     *
     * @param gson 请求使用的gson
     * @return 返回PostJsonBuilder builder
     */
    public PostJsonBuilder setGson(Gson gson) {
        this.gson = gson;
        return this;
    }
}
