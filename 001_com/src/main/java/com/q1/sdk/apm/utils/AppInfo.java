/*
 * Reports the JVM heap figures from Runtime, as a single text line or as a JSON object.
 */
package com.q1.sdk.apm.utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's Java heap use.
 */
public class AppInfo {
    public static String memoryInfo() {
        Runtime rt = Runtime.getRuntime();
        // Integer division by 1024, so a maxMemory of 268435456 bytes prints as max=262144KB. The
        // line ends with CRLF.
        return "内存: max=" + rt.maxMemory() / 1024 + "KB, total=" + rt.totalMemory() / 1024
                + "KB, free=" + rt.freeMemory() / 1024 + "KB\r\n";
    }

    public static JSONObject memoryInfoJson() {
        Runtime rt = Runtime.getRuntime();
        JSONObject json = new JSONObject();
        try {
            // The JSON form keeps raw byte counts, not KB.
            json.put("max", rt.maxMemory());
            json.put("total", rt.totalMemory());
            json.put("free", rt.freeMemory());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
