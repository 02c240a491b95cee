package com.q1.common.logsys;

import com.q1.common.Q1ContextWrapper;
import com.q1.common.logsys.entity.LogRequest;
import com.q1.common.logsys.entity.Q1Tag;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's logger: each call builds a LogRequest and runs it through the log chain
 * (levels v 1, d 2, i 3, w 4, e 5); report() tracks an event.
 */
public class Q1Logger {

    public static void v(String message, Q1Tag... tags) {
        new LogRequest.Builder().v(message, tags);
    }

    public static void d(String message, Q1Tag... tags) {
        new LogRequest.Builder().d(message, tags);
    }

    public static void i(String message, Q1Tag... tags) {
        new LogRequest.Builder().i(message, tags);
    }

    public static void w(String message, Q1Tag... tags) {
        new LogRequest.Builder().w(message, tags);
    }

    public static void e(String message, Q1Tag... tags) {
        new LogRequest.Builder().e(message, tags);
    }

    public static void report(String action, Map<String, ?> extMaps, Q1Tag... tags) {
        new LogRequest.Builder().report(action, extMaps == null ? null : new HashMap<String, Object>(extMaps), tags);
    }

    /** folder of the persisted logs */
    public static String logDirPath() {
        return new File(Q1ContextWrapper.getContext().getFilesDir(), "q1log").getAbsolutePath();
    }
}
