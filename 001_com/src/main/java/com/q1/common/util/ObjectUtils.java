/*
 * Closes a resource that may be null and discards any exception the close throws.
 */
package com.q1.common.util;

import java.io.Closeable;

public class ObjectUtils {
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }
}
