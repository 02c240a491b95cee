/*
 * Static logging facade that hands each message to one shared Logger, using the Q1Tag's enum name
 * as the log tag.
 */
package com.q1.common.util;

import com.q1.common.log.Logger;
import com.q1.common.logsys.entity.Q1Tag;

/** Tagged logging of the common library, through the Logger set by init (default settings before). */
public class CommLogUtils {
    private static volatile Logger sLogger;

    public static void init(Logger.Builder builder) {
        // Calling init after logging has begun replaces the default logger.
        sLogger = builder.build();
    }

    private static Logger getLogger() {
        if (sLogger == null) {
            sLogger = new Logger.Builder().build();
        }
        return sLogger;
    }

    public static void d(Q1Tag tag, String msg) {
        // A null tag throws NullPointerException at tag.name().
        getLogger().d(tag.name(), msg);
    }

    public static void i(Q1Tag tag, String msg) {
        getLogger().i(tag.name(), msg);
    }

    public static void w(Q1Tag tag, String msg) {
        getLogger().w(tag.name(), msg);
    }

    public static void e(Q1Tag tag, String msg) {
        getLogger().e(tag.name(), msg);
    }
}
