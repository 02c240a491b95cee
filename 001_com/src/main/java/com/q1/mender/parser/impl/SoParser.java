/*
 * Unpacks native-library files from a patch zip into a per-mender, per-version so directory. Every
 * entry whose name contains "jni" is written under that directory, unless its canonical path falls
 * outside it. parse returns the path of the "jni" subdirectory whether or not any entries were
 * extracted.
 */
package com.q1.mender.parser.impl;

import android.content.Context;

import com.q1.mender.parser.IParser;
import com.q1.mender.util.LogUtils;
import com.q1.mender.util.MenderFileUtils;
import com.q1.mender.utils.ObjectUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * so文件解析
 */
public class SoParser implements IParser {

    @Override
    public String parse(Context context, File patchFile, String menderId, String version) {
        File patchDir = MenderFileUtils.getSoPatchDirectory(context, menderId, version);
        MenderFileUtils.createDirIfNotExist(patchDir);

        parseInternal(patchFile, patchDir);
        // The path is returned even if extraction failed or the zip held no "jni" entries.
        return new File(patchDir, "jni").getAbsolutePath();
    }
    
    protected void parseInternal(File patchFile, File destDirFile) {
        ZipFile zipFile = null;
        InputStream is = null;
        FileOutputStream os = null;
        try {
            zipFile = new ZipFile(patchFile);
            Enumeration<? extends ZipEntry> enumeration = zipFile.entries();
            // The trailing separator keeps a sibling such as "/x/so2/a" from passing the prefix
            // check against "/x/so".
            String destDirPath = destDirFile.getCanonicalPath() + File.separator;

            ZipEntry zipEntry;
            while (enumeration.hasMoreElements()) {
                zipEntry = enumeration.nextElement();
                String name = zipEntry.getName();
                // The match is anywhere in the name, so both "jni/armeabi/a.so" and "lib/jni/a.so"
                // are extracted and keep their full relative paths.
                if (name.contains("jni")) {
                    File desFile = new File(destDirFile, name);
                    // 跳过会写到目标目录之外的条目
                    if (!desFile.getCanonicalPath().startsWith(destDirPath)) {
                        continue;
                    }
                    // 需要把整个文件夹解压出来
                    is = zipFile.getInputStream(zipEntry);
                    MenderFileUtils.createFileIfNotExist(desFile);
                    os = new FileOutputStream(desFile);
                    MenderFileUtils.writeOutputStreamByIs(is, os);
                    // The streams are closed after each entry so that handles do not pile up
                    // across many files.
                    ObjectUtils.closeQuietly(is);
                    ObjectUtils.closeQuietly(os);
                }
            }
        } catch (IOException e) {
            // An IOException on one entry stops the whole loop, so later entries are not
            // extracted.
            LogUtils.e("res parser exception:" + e.getMessage());
        } finally {
            ObjectUtils.closeQuietly(zipFile);
            ObjectUtils.closeQuietly(is);
            ObjectUtils.closeQuietly(os);
        }
    }
}
