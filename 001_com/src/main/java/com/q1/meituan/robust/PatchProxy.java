/*
 * Sits between an instrumented method and its redirect. proxy calls isSupport and then
 * accessDispatch, and both pass the redirect a key built from the calling stack frame together
 * with the argument array. The returned PatchProxyResult tells the method whether the patch
 * answered.
 */
package com.q1.meituan.robust;

/**
 * Entry of each patchable method. Without a loaded patch (redirect null) nothing is supported, so
 * the method runs its own body; a failing patch is treated the same way and never throws.
 */
public class PatchProxy {

    public static PatchProxyResult proxy(Object[] paramsArray, Object current, ChangeQuickRedirect changeQuickRedirect,
                                         boolean isStatic, int methodNumber, Class[] paramsClassTypes, Class returnType) {
        // Starts with isSupported false and result null, which is the answer whenever the patch
        // does not take over.
        PatchProxyResult result = new PatchProxyResult();
        if (isSupport(paramsArray, current, changeQuickRedirect, isStatic, methodNumber, paramsClassTypes, returnType)) {
            try {
                result.result = accessDispatch(paramsArray, current, changeQuickRedirect, isStatic, methodNumber, paramsClassTypes, returnType);
                // Set only after accessDispatch returns, so a patch that throws leaves isSupported
                // false and the original body runs.
                result.isSupported = true;
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        return result;
    }

    public static boolean isSupport(Object[] paramsArray, Object current, ChangeQuickRedirect changeQuickRedirect,
                                    boolean isStatic, int methodNumber, Class[] paramsClassTypes, Class returnType) {
        if (changeQuickRedirect == null) {
            return false;
        }
        try {
            // The key and argument array are built twice for each proxied call, once here and once
            // in accessDispatch.
            return changeQuickRedirect.isSupport(getClassMethod(isStatic, methodNumber), getObjects(paramsArray, current, isStatic));
        } catch (Throwable t) {
            t.printStackTrace();
            return false;
        }
    }

    public static Object accessDispatch(Object[] paramsArray, Object current, ChangeQuickRedirect changeQuickRedirect,
                                        boolean isStatic, int methodNumber, Class[] paramsClassTypes, Class returnType) {
        if (changeQuickRedirect == null) {
            return null;
        }
        return changeQuickRedirect.accessDispatch(getClassMethod(isStatic, methodNumber), getObjects(paramsArray, current, isStatic));
    }

    /**
     * "class:method:isStatic:number" of the patched method, the frame that called into PatchProxy.
     */
    private static String getClassMethod(boolean isStatic, int methodNumber) {
        // Walks the stack from the top and skips PatchProxy, Thread and runtime frames; the first
        // other frame is the instrumented method, so instance method number 3 called from
        // com.a.B.foo gives "com.a.B:foo:false:3".
        for (StackTraceElement e : Thread.currentThread().getStackTrace()) {
            String cls = e.getClassName();
            // Thread is skipped because getStackTrace itself is on the stack; the dalvik. and
            // java. prefixes cover the runtime's frames.
            if (!cls.equals(PatchProxy.class.getName()) && !cls.equals(Thread.class.getName())
                    && !cls.startsWith("dalvik.") && !cls.startsWith("java.")) {
                return cls + ":" + e.getMethodName() + ":" + isStatic + ":" + methodNumber;
            }
        }
        // Gives an empty key if every frame was skipped.
        return "";
    }

    /** The arguments, followed by the instance for non-static methods. */
    private static Object[] getObjects(Object[] paramsArray, Object current, boolean isStatic) {
        // A null argument array is treated as no arguments.
        Object[] params = paramsArray == null ? new Object[0] : paramsArray;
        if (isStatic) {
            return params;
        }
        Object[] objects = new Object[params.length + 1];
        System.arraycopy(params, 0, objects, 0, params.length);
        // The instance goes last, so foo(1, "x") on obj reaches the redirect as [1, "x", obj].
        objects[params.length] = current;
        return objects;
    }
}
