package com.q1.mender.http.parser;

import com.q1.mender.http.callback.ResponseCallback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class HttpParserAbs implements IHttpParser{
    
    protected <T> ParameterizedType getParameterizedType(ResponseCallback<T> tRequestCallback) {
        ParameterizedType parameterizedType = null;
        Class<?> superclass = tRequestCallback.getClass().getSuperclass();
        String name = superclass.getSimpleName();
        if("Object".equals(name)){
            Type[] genericInterfaces = tRequestCallback.getClass().getGenericInterfaces();
            parameterizedType = (ParameterizedType) genericInterfaces[0];
        }else{
            parameterizedType = (ParameterizedType) tRequestCallback.getClass().getGenericSuperclass();
        }
        return parameterizedType;
    }
}
