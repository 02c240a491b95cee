package com.q1.meituan.robust;

/**
 * Set by a loaded patch into a class's static redirect field; answers for the methods it replaces.
 */
public interface ChangeQuickRedirect {
    Object accessDispatch(String methodName, Object[] paramArrayOfObject);

    boolean isSupport(String methodName, Object[] paramArrayOfObject);
}
