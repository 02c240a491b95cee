/*
 * Forwards to com.q1.common.util.GsonUtils.toBean with the same arguments.
 */
package com.q1.common.cache.utils;

import java.lang.reflect.Type;

public class GsonUtils {
    public static Object fromJson(String json, Type type) {
        return com.q1.common.util.GsonUtils.toBean(json, type);
    }
}
