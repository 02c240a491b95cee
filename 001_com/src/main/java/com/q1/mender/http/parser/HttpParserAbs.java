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
            parameterizedType = genericInterfaces[0] instanceof ParameterizedType ? (ParameterizedType) genericInterfaces[0] : null;
        }else{
            Type superType = tRequestCallback.getClass().getGenericSuperclass();
            parameterizedType = superType instanceof ParameterizedType ? (ParameterizedType) superType : null;
        }
        return parameterizedType;
    }
}
