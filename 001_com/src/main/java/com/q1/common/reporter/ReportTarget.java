/*
 * Lists report destinations and maps each to a platform by name prefix: BC_ names to BC, THINKING_
 * names to THINKING, null to null, and anything else to ALL.
 */
package com.q1.common.reporter;

public enum ReportTarget {
    BC_USER,
    BC_START,
    THINKING_SDK,
    THINKING_GAME;

    public static Platform getTargetPlatform(ReportTarget reportTarget) {
        if (reportTarget == null) {
            return null;
        }
        for (Platform p : Platform.values()) {
            if (reportTarget.name().startsWith(p.name())) {
                return p;
            }
        }
        return Platform.ALL;
    }

    public enum Platform {
        BC, THINKING, ALL
    }
}
