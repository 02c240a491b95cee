/*
 * Parses a response body into the given class through GsonUtils.toBean.
 */
package com.q1.common.net.okhttp.parser;

import com.q1.common.util.GsonUtils;

public class JsonParserAdapter<T> implements ParserAdapter<T> {
    private final Class<T> clazz;

    public JsonParserAdapter(Class<T> clazz) {
        this.clazz = clazz;
    }

    @Override
    public T parse(String body) {
        return GsonUtils.toBean(body, clazz);
    }
}
