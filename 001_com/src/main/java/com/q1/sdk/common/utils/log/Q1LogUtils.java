/*
 * Static logging front end that sends each level call either to Q1Logger or, when userQ1Logger is
 * false, to a LogStrategy chosen lazily on first use. The overloads that take a single tag or a
 * tag array reorder their arguments into the varargs form, which holds the routing. On the
 * strategy path only the first tag is used, prefixed through createTag, and the message passes
 * through convert. getOfflineLogLevel reads a level from a system property by running getprop
 * through ShellUtils.
 */
package com.q1.sdk.common.utils.log;

import android.text.TextUtils;
import android.util.Log;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;

public class Q1LogUtils {
    public static final String TAG = "Q1SDK-Q1LogUtils";

    public static final String SDK_TAG = "Q1SDK_SDK";

    /**
     * Set once by getContext; because it is public, other code can also assign it directly.
     */
    public static LogStrategy sContext;

    /**
     * While true, which is the default, every level call goes to Q1Logger and getContext is never
     * reached.
     */
    public static boolean userQ1Logger = true;

    /**
     * For example, a tag named NET becomes Q1SDK_SDK_NET.
     */
    public static String createTag(String oldTag) {
        return SDK_TAG + "_" + oldTag;
    }

    /**
     * Returns empty text for null and also when toString throws, so strategies are never handed
     * null from here.
     */
    public static String convert(Object obj) {
        if (obj == null) return "";
        String convertedStr = "";
        try {
            convertedStr = obj.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertedStr;
    }

    /**
     * Synchronized so that concurrent first calls create a single strategy. The APM strategy is
     * chosen only when the named class is present; a ClassNotFoundException selects
     * CommonLogStrategy instead.
     */
    public static synchronized LogStrategy getContext() {
        if (null == sContext) {
            try {
                Class.forName("com.q1.sdk.apm.log.LogUtils");
                sContext = new APMLogStrategy();
                Log.i("Q1SDK", "[ Q1LogUtils ], going APM Logcat!!");
            } catch (ClassNotFoundException e) {
                Log.i("Q1SDK", "[ Q1LogUtils ], going COMMON Logcat!!");
                sContext = new CommonLogStrategy();
            }
        }
        return sContext;
    }

    public static void i(Q1Tag[] tags, String message) {
        // The array is passed straight through as the varargs parameter of the message-first
        // overload.
        i(message, tags);
    }

    public static void i(Q1Tag tag, String message) {
        i(message, tag);
    }


    public static void i(String message, Q1Tag... tags) {
        if (userQ1Logger) {
            // Q1Logger receives the message and all tags unchanged; createTag and convert are
            // applied only on the strategy path.
            Q1Logger.i(message, tags);
            return;
        }
        // With no tags there is nothing to name the output, so the message is dropped instead of
        // indexing tags[0].
        if (tags.length == 0) return;
        getContext().i(createTag(tags[0].name()), convert(message));
    }

    public static void v(Q1Tag tag, String message) {
        v(message, tag);
    }


    public static void v(String message, Q1Tag... tags) {
        if (userQ1Logger) {
            Q1Logger.v(message, tags);
            return;
        }
        if (tags.length == 0) return;
        getContext().v(createTag(tags[0].name()), convert(message));


    }

    public static void v(Q1Tag[] tags, String message) {
        v(message, tags);
    }


    public static void d(Q1Tag tag, String message) {
        d(message, tag);
    }

    public static void d(String message, Q1Tag... tags) {
        if (userQ1Logger) {
            Q1Logger.d(message, tags);
            return;
        }
        if (tags.length == 0) return;
        getContext().d(createTag(tags[0].name()), convert(message));
    }

    public static void d(Q1Tag[] tags, String message) {
        d(message, tags);
    }


    public static void w(Q1Tag tag, String message) {
        w(message, tag);
    }


    public static void w(String message, Q1Tag... tags) {
        if (userQ1Logger) {
            Q1Logger.w(message, tags);
            return;
        }
        if (tags.length == 0) return;
        getContext().w(createTag(tags[0].name()), convert(message));
    }


    public static void w(Q1Tag[] tags, String message) {
        w(message, tags);
    }


    public static void e(Q1Tag tag, String message) {
        e(message, tag);
    }


    public static void e(String message, Q1Tag... tags) {
        if (userQ1Logger) {
            Q1Logger.e(message, tags);
            return;
        }
        if (tags.length == 0) return;
        getContext().e(createTag(tags[0].name()), convert(message));
    }

    public static void e(Q1Tag[] tags, String message) {
        e(message, tags);
    }

    public static int getOfflineLogLevel() {
        // Fallback value returned when the command fails, prints nothing, or prints something that
        // is not an integer.
        int logLevel = -1000;
        ShellUtils.CommandResult result = ShellUtils.execCmd("getprop debug.q1sdk.loglevel", false);
        // Parsing happens only when the shell exited with 0 and produced output; for example,
        // output "3" yields 3.
        if (result.result == 0 && !TextUtils.isEmpty(result.successMsg)) {
            try {
                // Non-numeric output raises NumberFormatException, which is printed, and the
                // fallback value is kept.
                logLevel = Integer.parseInt(result.successMsg);
                Log.d(TAG, "getOfflineLogLevel(), level: " + logLevel);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        Log.d(TAG, "getOfflineLogLevel(), level: " + logLevel);
        return logLevel;
    }

}
