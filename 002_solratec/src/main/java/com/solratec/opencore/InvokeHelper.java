package com.solratec.opencore;

import android.content.Context;

import com.solratec.util.ZSInvokeHelper;
import com.solratec.zslog.ZSLog;

/**
 * Calls an instance method on the singleton (static getInstance()) of a class named at run time.
 * Returns null when the class, the singleton or the method cannot be reached.
 */
public class InvokeHelper {
    private static final String TAG = "InvokeHelper";

    public static Object invokeMethod(Context context, String callerName, String className, String methodName,
                                      Object[] args, Class<?>[] paramTypes) {
        try {
            Object instance = ZSInvokeHelper.invokeMethod(className, "getInstance");
            return ZSInvokeHelper.invokeMethod(instance, methodName, args, paramTypes);
        } catch (Exception e) {
            ZSLog.error(TAG, callerName + " invoke " + className + "." + methodName + " failed: " + e);
            return null;
        }
    }
}
