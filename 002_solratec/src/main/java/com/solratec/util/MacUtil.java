/*
 * Looks through the network interfaces for one named wlan0, compared without case, that reports a
 * hardware address. Its bytes are formatted as lower-case hex pairs joined by colons, and no match
 * or any exception gives "".
 */
package com.solratec.util;

import android.content.Context;

import java.net.NetworkInterface;
import java.util.Collections;

/**
 * MAC address of the Wi-Fi interface as "aa:bb:..", or "" when the system does not expose it.
 */
public class MacUtil {
    public static String getMac(Context context) {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = ni.getHardwareAddress();
                if (!"wlan0".equalsIgnoreCase(ni.getName()) || mac == null) {
                    continue;
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) {
                        sb.append(':');
                    }
                    // The mask keeps bytes unsigned, so a byte of -1 prints as "ff" and not as a
                    // negative number.
                    sb.append(String.format("%02x", b & 0xff));
                }
                return sb.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
