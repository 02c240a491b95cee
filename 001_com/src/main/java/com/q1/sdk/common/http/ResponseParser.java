/*
 * Works out the payload type a callback class expects and converts an HTTP result into it. parse()
 * calls getSuperTypeRecursive() to find the first parameterized interface on the topmost class
 * below Object. It takes that interface's first type argument as the target and deserializes the
 * result with GsonUtils. One shared instance serves all callers, and each method can be replaced
 * at runtime through PatchProxy.
 */
package com.q1.sdk.common.http;

import com.q1.common.util.GsonUtils;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.exception.Q1ExceptionManager;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class ResponseParser {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final ResponseParser sInstance = new ResponseParser();

    public static ResponseParser getInstance() {
        return sInstance;
    }

    /**
     * Walks up the class hierarchy and returns the first parameterized interface
     * declared by the class directly below Object, or null if there is none.
     */
    public ParameterizedType getSuperTypeRecursive(Class<?> clazz) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{clazz}, this, changeQuickRedirect, false, 482,
                new Class[]{Class.class}, ParameterizedType.class);
        if (proxyResult.isSupported) {
            return (ParameterizedType) proxyResult.result;
        }
        ParameterizedType ret = null;
        Class<?> superClass = clazz.getSuperclass();
        // Example: for C extends B, where B extends Object and implements InnerCallback<User>, the
        // call on C recurses to B and returns InnerCallback<User>. Interfaces declared on C itself
        // are never examined.
        if ("Object".equals(superClass.getSimpleName())) {
            for (Type iType : clazz.getGenericInterfaces()) {
                if (iType instanceof ParameterizedType) {
                    ret = (ParameterizedType) iType;
                    break;
                }
            }
        } else {
            ret = getSuperTypeRecursive(superClass);
        }
        return ret;
    }

    public <T> T parse(Object result, Class<? extends InnerCallback> innerCallbackClazz) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{result, innerCallbackClazz}, this, changeQuickRedirect, false, 481,
                new Class[]{Object.class, Class.class}, Object.class);
        if (proxyResult.isSupported) {
            return (T) proxyResult.result;
        }
        ParameterizedType superTypeRecursive = getSuperTypeRecursive(innerCallbackClazz);
        // A callback that implements its interface only through a raw type has no
        // ParameterizedType, so this is null. That case is reported as a developer error and the
        // caller gets null.
        if (superTypeRecursive == null) {
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkDevException("ResponseParser not match type for parameter.");
            return null;
        }
        // Only the first type argument is used, so for InnerCallback<User> the target type is
        // User.
        Type superType = superTypeRecursive.getActualTypeArguments()[0];
        // result is already a JSON string
        if (result instanceof String) {
            return GsonUtils.toBean((String) result, superType);
        }
        // result is an object instance, serialize it first
        return GsonUtils.toBean(GsonUtils.toJson(result), superType);
    }
}
