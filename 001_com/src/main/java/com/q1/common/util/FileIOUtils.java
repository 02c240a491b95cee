/*
 * Writes a string into a file as UTF-8, replacing any earlier content, and reports success as a
 * boolean rather than an exception.
 */
package com.q1.common.util;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

public class FileIOUtils {
    /** writes text over the file, creating its folder; false on failure */
    public static boolean writeString(File file, String text) {
        if (file == null || text == null) {
            return false;
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            // If the folder cannot be made, opening the FileOutputStream below throws and the
            // catch returns false.
            parent.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
