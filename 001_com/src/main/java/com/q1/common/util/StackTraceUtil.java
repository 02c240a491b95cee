package com.q1.common.util;

import java.util.Arrays;

public class StackTraceUtil {
    /**
     * The frames of the caller of the logger: everything after the last frame of parentClass (or
     * of the log system, when parentClass is not on the stack), at most maxDepth frames.
     */
    public static StackTraceElement[] getCroppedRealStackTrack(StackTraceElement[] stack, String parentClass, int maxDepth) {
        if (stack == null) {
            return null;
        }
        int start = 0;
        for (int i = 0; i < stack.length; i++) {
            String cls = stack[i].getClassName();
            if (cls.equals(parentClass) || cls.startsWith("com.q1.common.logsys.")) {
                start = i + 1;
            }
        }
        int end = maxDepth > 0 ? Math.min(stack.length, start + maxDepth) : stack.length;
        return Arrays.copyOfRange(stack, start, end);
    }
}
