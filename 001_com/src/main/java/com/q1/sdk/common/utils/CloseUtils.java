/*
 * Best-effort closing helper for cleanup code, where a close failure must not escape.
 */
package com.q1.sdk.common.utils;

import java.io.Closeable;

public class CloseUtils {

    /**
     * Closes each stream, ignoring nulls and errors.
     */
    public static void closeIO(Closeable... closeables) {
        if (closeables == null) {
            return;
        }
        for (Closeable closeable : closeables) {
            if (closeable != null) {
                // Each close has its own try, so one failure still lets the later closeables be
                // closed.
                try {
                    closeable.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
