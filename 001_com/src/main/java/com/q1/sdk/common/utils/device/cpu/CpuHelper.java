/*
 * Collects the device's primary CPU ABI and its processor count into a JSON object of strings,
 * swallowing any failure.
 */
package com.q1.sdk.common.utils.device.cpu;

import android.os.Build;

import org.json.JSONObject;

public class CpuHelper {

    /**
     * "cpuAbi" (primary ABI) and "cpuCores" (available processors).
     */
    public static JSONObject mobGetCpuInfo() {
        JSONObject json = new JSONObject();
        try {
            String[] abis = Build.SUPPORTED_ABIS;
            // Falls back to "unknown" when the ABI list is null or empty.
            json.put("cpuAbi", abis != null && abis.length > 0 ? abis[0] : "unknown");
            json.put("cpuCores", String.valueOf(Runtime.getRuntime().availableProcessors()));
        } catch (Exception ignored) {
        }
        return json;
    }
}
