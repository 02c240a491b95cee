package com.solratec.util;

import com.solratec.opencore.ZSApplication;
import com.solratec.zslog.ZSActionType;
import com.solratec.zslog.ZSLog;

import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;

/**
 * Reads the comment of the installed APK's zip directory. A distribution package writes its
 * package number there, which then overrides the configured packageNo.
 */
public class ZipCommentUtils {
    private static final String TAG = "ZipCommentUtils";

    /**
     * The comment text, or "" when the APK has none or cannot be read.
     */
    public static String getAPKComment(ZSActionType actionType) {
        String apk = ZSApplication.getApplication().getApplicationInfo().sourceDir;
        try (RandomAccessFile file = new RandomAccessFile(apk, "r")) {
            long length = file.length();
            // End-of-central-directory record: 22 bytes plus a comment of at most 65535 bytes.
            int window = (int) Math.min(length, 22 + 0xFFFF);
            byte[] tail = new byte[window];
            file.seek(length - window);
            file.readFully(tail);
            for (int i = window - 22; i >= 0; i--) {
                if (tail[i] == 0x50 && tail[i + 1] == 0x4b && tail[i + 2] == 0x05 && tail[i + 3] == 0x06) {
                    int commentLength = (tail[i + 20] & 0xff) | ((tail[i + 21] & 0xff) << 8);
                    if (i + 22 + commentLength > window) {
                        return "";
                    }
                    return new String(tail, i + 22, commentLength, StandardCharsets.UTF_8);
                }
            }
        } catch (Exception e) {
            ZSLog.info(TAG, actionType, "apk comment not readable: " + e.getMessage());
        }
        return "";
    }

    /**
     * The package number written in the comment, or "" when there is none.
     */
    public static String getPackageCodeFromComment(ZSActionType actionType) {
        return getAPKComment(actionType).trim();
    }
}
