package com.q1.sdk.common.utils;

import org.json.JSONObject;

public class JSONObjectUtils {

    /**
     * Wraps a value for a JSONObject: maps and collections become JSON, null becomes NULL.
     */
    public static Object wrap(Object o) {
        return JSONObject.wrap(o);
    }
}
