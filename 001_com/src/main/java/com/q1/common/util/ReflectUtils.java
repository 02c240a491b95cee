package com.q1.common.util;

import java.lang.reflect.Method;

/** ReflectUtils.reflect(obj).method(name, args...) calls obj's public method of that name. */
public class ReflectUtils {
    private final Object object;

    private ReflectUtils(Object object) {
        this.object = object;
    }

    public static ReflectUtils reflect(Object object) {
        return new ReflectUtils(object);
    }

    /** @return the method's result; throws when no method takes these arguments */
    public Object method(String name, Object... args) {
        for (Method m : object.getClass().getMethods()) {
            if (m.getName().equals(name) && m.getParameterTypes().length == args.length) {
                try {
                    return m.invoke(object, args);
                } catch (IllegalArgumentException ignored) {
                    // another overload
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        }
        throw new RuntimeException("no method " + name + " on " + object.getClass().getName());
    }
}
