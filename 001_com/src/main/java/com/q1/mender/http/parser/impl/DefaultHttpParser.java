/*
 * Converts a response body into the type a callback declares, using Gson, and returns the raw
 * string when no type argument is found. One shared instance is created on first use.
 */
package com.q1.mender.http.parser.impl;

import com.q1.mender.http.callback.ResponseCallback;
import com.q1.mender.http.parser.HttpParserAbs;
import com.q1.mender.http.parser.IHttpParser;
import com.q1.mender.utils.GsonUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class DefaultHttpParser extends HttpParserAbs{
    /**
     * Created lazily by getInstance and kept for the life of the class.
     */
    private static IHttpParser sInstance;
    
    public static IHttpParser getInstance() {
        if (sInstance == null) {
            sInstance = new DefaultHttpParser();
        }
        return sInstance;
    }
    
    @Override
    public <T> T parse(String result, ResponseCallback<T> callback) {
            ParameterizedType type = getParameterizedType(callback);
            // A callback declared without a type argument gets the body as it is.
            if (type == null) {
                // The cast is unchecked. If T is not String, a ClassCastException appears only
                // where the caller uses the value.
                return (T) result;
            }
            // Only the first type argument is used. For ResponseCallback<List<User>> this is the
            // full List<User> type, so Gson keeps the element type.
            Type entityType = type.getActualTypeArguments()[0];
            return GsonUtils.toBean(result,entityType);
    }
}
