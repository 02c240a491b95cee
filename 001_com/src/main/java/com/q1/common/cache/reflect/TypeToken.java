/*
 * An anonymous subclass keeps its type argument in its generic superclass, which survives erasure;
 * a raw subclass throws on the ParameterizedType cast.
 */
package com.q1.common.cache.reflect;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/** new TypeToken<X>(){}.getType() gives X. */
public abstract class TypeToken<T> {
    private final Type type;

    protected TypeToken() {
        type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    public Type getType() {
        return type;
    }
}
