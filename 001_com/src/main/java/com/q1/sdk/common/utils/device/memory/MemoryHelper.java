/*
 * Reads the total and free bytes of the data partition and of the app's external files directory
 * through StatFs, and reports them as strings in a JSON object. A volume that is missing or
 * unreadable reports 0 for both values.
 */
package com.q1.sdk.common.utils.device.memory;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import org.json.JSONObject;

import java.io.File;

public class MemoryHelper {

    /**
     * Total and available bytes of the internal storage (rom) and of the external storage (sd
     * card), as strings.
     */
    public static JSONObject getMemoryInfo(Context context) {
        JSONObject json = new JSONObject();
        try {
            long[] rom = stat(Environment.getDataDirectory());
            File sd = context.getExternalFilesDir(null);
            // getExternalFilesDir returns null when external storage is unavailable, so the pair
            // stays {0, 0}.
            long[] sdCard = sd != null ? stat(sd) : new long[]{0, 0};
            json.put("romMemoryTotal", String.valueOf(rom[0]));
            json.put("romMemoryAvailable", String.valueOf(rom[1]));
            json.put("sdCardMemoryTotal", String.valueOf(sdCard[0]));
            json.put("sdCardMemoryAvailable", String.valueOf(sdCard[1]));
        } catch (Exception ignored) {
        }
        return json;
    }

    /**
     * Returns {total, available} in bytes, or {0, 0} when StatFs cannot read the path.
     */
    private static long[] stat(File dir) {
        try {
            StatFs statFs = new StatFs(dir.getPath());
            return new long[]{statFs.getTotalBytes(), statFs.getAvailableBytes()};
        } catch (Exception e) {
            return new long[]{0, 0};
        }
    }
}
