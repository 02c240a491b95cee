package com.q1.sdk.apm.utils;

import java.util.Map;

public class StringUtil {
    /** "k1=v1&k2=v2..." in the map's order. */
    public static String convertMap2String(Map<String, Object> map) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            if (sb.length() > 0) sb.append('&');
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return sb.toString();
    }

    /** The key line of a stack trace: the exception line and the first frame under it. */
    public static String getCrashKeyInfo(String stackTrace) {
        if (stackTrace == null) return "";
        String[] lines = stackTrace.split("\n");
        StringBuilder sb = new StringBuilder(lines[0].trim());
        for (int i = 1; i < lines.length; i++) {
            String line = lines[i].trim();
            if (line.startsWith("at ")) {
                sb.append(' ').append(line);
                break;
            }
        }
        return sb.toString();
    }
}
