package com.q1.sdk.apm.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipUtils {
    /**
     * Zips the existing files among filePaths, each under its own name, into outPath.
     * keepDirStructure is accepted for the callers; entries are flat.
     */
    public static void toZip(String[] filePaths, String outPath, boolean keepDirStructure) throws IOException {
        try (ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(outPath))) {
            byte[] buf = new byte[4096];
            for (String path : filePaths) {
                if (path == null) continue;
                File file = new File(path);
                if (!file.isFile()) continue;
                zos.putNextEntry(new ZipEntry(file.getName()));
                try (InputStream in = new FileInputStream(file)) {
                    int len;
                    while ((len = in.read(buf)) != -1) zos.write(buf, 0, len);
                }
                zos.closeEntry();
            }
        }
    }
}
