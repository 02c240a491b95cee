package com.solratec.plugin.wechat;

import java.security.MessageDigest;

/**
 * MD5 as lower-case hex, used for WeChat pay signatures and nonces.
 */
public class MD5 {
    public static String getMessageDigest(byte[] buffer) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(buffer)) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
