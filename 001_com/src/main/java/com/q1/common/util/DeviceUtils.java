/*
 * Reads the DRM device id through MediaDrm, hex-encodes it, and hashes that text with DigestUtils.
 */
package com.q1.common.util;

import android.media.MediaDrm;

import java.util.UUID;

public class DeviceUtils {
    private static final UUID WIDEVINE_UUID = new UUID(0xEDEF8BA979D64ACEL, 0xA3C827DCD51D21EDL);

    /** MD5 of the Widevine device unique id, "" where the device has none */
    public static String getDrmId() {
        MediaDrm mediaDrm = null;
        try {
            mediaDrm = new MediaDrm(WIDEVINE_UUID);
            byte[] id = mediaDrm.getPropertyByteArray(MediaDrm.PROPERTY_DEVICE_UNIQUE_ID);
            StringBuilder sb = new StringBuilder();
            for (byte b : id) {
                // Two lowercase hex digits per byte, e.g. bytes 0x0A and 0xFF become "0aff".
                sb.append(String.format("%02x", b));
            }
            return DigestUtils.getMD5(sb.toString());
        } catch (Throwable e) {
            return "";
        } finally {
            // Releases the DRM session on every path; mediaDrm stays null if the constructor
            // threw.
            if (mediaDrm != null) {
                mediaDrm.close();
            }
        }
    }
}
