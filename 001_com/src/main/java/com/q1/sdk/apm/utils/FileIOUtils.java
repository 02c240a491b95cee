package com.q1.sdk.apm.utils;

/**
 * File writes of the APM, done by the mender's file helper.
 */
public class FileIOUtils {
    /** Writes text over the file, creating it and its folders first. */
    public static boolean writeFileFromString(String filePath, String text) {
        return com.q1.mender.utils.FileIOUtils.writeString(filePath, text == null ? "" : text);
    }
}
