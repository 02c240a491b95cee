package com.obvifen.base_lib;

import android.os.Build;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * Device facts for the game script.
 */
public class DeviceHelper {

    /**
     * The CPU's name from the "Hardware" line of /proc/cpuinfo, else the board's hardware name.
     */
    public static String GetHardwareCpuName() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("Hardware")) {
                    return line.substring(line.indexOf(':') + 1).trim();
                }
            }
        } catch (IOException ignored) {
        }
        return Build.HARDWARE;
    }
}
