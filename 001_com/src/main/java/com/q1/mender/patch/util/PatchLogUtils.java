/*
 * Forwards debug and error messages to one Logger tagged "MenderPatch", created once when the
 * class loads.
 */
package com.q1.mender.patch.util;

import com.q1.mender.log.Logger;

public class PatchLogUtils {

    private static final Logger sLogger = generateLogger();

    public static void d(Object object) {
        sLogger.d(object);
    }

    public static void e(Object object) {
        sLogger.e(object);
    }

    private static Logger generateLogger() {
        return new Logger.Builder().tag("MenderPatch").build();
    }
}
