/*
 * Builds text pieces for a log line. It either formats the arguments or joins them, and it draws a
 * stack trace as a tree with box-drawing marks, one element per line. It also labels a thread by
 * its name. The three-argument stack overload crops the trace with StackTraceUtil, then reuses the
 * tree formatter.
 */
package com.q1.common.logsys.formatter;

import com.q1.common.util.StackTraceUtil;

public class FormatUtils {

    /**
     * 格式化打印对象
     */
   public static String formatArgs(String border, Object... objects){
       // A non-null border is used as a String.format pattern over all objects. Otherwise the
       // objects are joined with ", ", so (1, "a") gives "1, a" and no objects give an empty
       // string.
       if (null != border){
           return String.format(border, objects);
       }
       StringBuilder stringBuilder = new StringBuilder();
       for (int i = 0; i < objects.length; i++){
           if (i != 0){
               stringBuilder.append(", ");
           }
           stringBuilder.append(objects[i]);
       }
       return stringBuilder.toString();
    }

    /**
     * 类似打印树结构的堆栈
     */
    public static String formatStackTrace(StackTraceElement[] stackTrace) {
        StringBuilder stringBuilder = new StringBuilder(256);
        // A null or empty trace gives null, not an empty string, so callers must allow for null.
        if (stackTrace == null || stackTrace.length == 0) {
            return null;
        }
        if (stackTrace.length == 1) {
            return "\t\u2500 " + stackTrace[0].toString();
        }
        int stackLength = stackTrace.length;
        for (int i = 0; i < stackLength; i++) {
            // Every element except the last gets a tee mark and a line separator, and the last
            // gets a corner mark. Three elements therefore give two tee lines and one corner line,
            // with no trailing separator.
            if (i != stackLength - 1) {
                stringBuilder.append("\t\u251C ");
                stringBuilder.append(stackTrace[i].toString());
                stringBuilder.append(System.lineSeparator());
            } else {
                    stringBuilder.append("\t\u2514 ");
                    stringBuilder.append(stackTrace[i].toString());
            }
        }
        return stringBuilder.toString();
    }

    public static String formatStackTrace(StackTraceElement[] stack, String parentMethod, int parentIndex){
        StackTraceElement[] realStackTrace = StackTraceUtil.getCroppedRealStackTrack(stack, parentMethod, parentIndex);
        return formatStackTrace(realStackTrace);
    }

    public static String formatThread(Thread thread){
        return "Thread: " + thread.getName();
    }
}
