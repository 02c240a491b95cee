/*
 * Finds the generic type argument that a ResponseCallback was declared with, so that a parser can
 * convert a response body into that type. Only the callback's class and its immediate supertypes
 * are inspected.
 */
package com.q1.mender.http.parser;

import com.q1.mender.http.callback.ResponseCallback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class HttpParserAbs implements IHttpParser{
    
    /**
     * If the callback's class extends Object directly, the first generic interface is used;
     * otherwise its generic superclass is used. Null comes back when that type has no type
     * arguments, for example when the callback was declared as a raw type.
     */
    protected <T> ParameterizedType getParameterizedType(ResponseCallback<T> callback) {
        ParameterizedType parameterizedType = null;
        Class<?> superclass = callback.getClass().getSuperclass();
        String name = superclass.getSimpleName();
        if("Object".equals(name)){
            Type[] genericInterfaces = callback.getClass().getGenericInterfaces();
            parameterizedType = genericInterfaces[0] instanceof ParameterizedType ? (ParameterizedType) genericInterfaces[0] : null;
        }else{
            Type superType = callback.getClass().getGenericSuperclass();
            parameterizedType = superType instanceof ParameterizedType ? (ParameterizedType) superType : null;
        }
        return parameterizedType;
    }
}
