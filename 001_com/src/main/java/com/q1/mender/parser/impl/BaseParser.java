/*
 * Gives patch parsers a template that copies one named entry out of a patch zip into a per-mender,
 * per-version location. Subclasses choose the directory and the entry name, and the name is also
 * used as the output file name. parse builds the destination file and then extracts the entry into
 * it. The result is the file's absolute path, or null if the entry is missing or an IOException
 * occurs.
 */
package com.q1.mender.parser.impl;

import android.content.Context;
import android.util.Log;

import com.q1.mender.parser.IParser;
import com.q1.mender.util.LogUtils;
import com.q1.mender.util.MenderFileUtils;
import com.q1.mender.utils.ObjectUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public abstract class BaseParser implements IParser {

    protected abstract File getPatchDirectory(Context context, String menderId, String version);
    /**
     * The returned name is looked up as the zip entry and is also used as the name of the file
     * written under the patch directory.
     */
    protected abstract String getPatchName();

    @Override
    public String parse(Context context, File patchFile, String menderId, String version) {
        return parseInternal(patchFile, getDestFile(context, menderId, version), getPatchName());
    }

    protected File getDestFile(Context context, String menderId, String version) {
        File patchDir = getPatchDirectory(context, menderId, version);
        String fileName = getPatchName();
        File file = new File(patchDir, fileName);
        // The destination is created before extraction, so on failure an empty file may remain
        // there.
        MenderFileUtils.createFileIfNotExist(file);
        return file;
    }
    /**
     * @param patchFile 源文件
     * @param destFile 目标文件
     * @param patchFileName patchFile中目标文件名字
     * @return 目标文件的绝对路径，失败则返回null
     */
    protected String parseInternal(File patchFile, File destFile, String patchFileName) {
        ZipFile zipFile = null;
        InputStream is = null;
        FileOutputStream os = null;
        try {
            zipFile = new ZipFile(patchFile);
            ZipEntry zipEntry = zipFile.getEntry(patchFileName);
            // A missing entry returns null, and the empty destination file created earlier is left
            // in place.
            if (zipEntry == null) {
                LogUtils.e("patch meta entry not found");
                return null;
            }
            is = zipFile.getInputStream(zipEntry);
            os = new FileOutputStream(destFile);
            MenderFileUtils.writeOutputStreamByIs(is, os);
            return destFile.getAbsolutePath();
        } catch (IOException e) {
            // The IOException is logged and execution falls through to the null return after
            // cleanup.
            LogUtils.e("res parser exception:" + e.getMessage());
        } finally {
            // zipFile is still null only when opening the archive itself threw.
            if (zipFile != null) {
                ObjectUtils.closeQuietly(zipFile);
            } else {
                Log.e("Mender_Parser", "BaseParser, parseInternal(), zipFile==null");
            }
            ObjectUtils.closeQuietly(is);
            ObjectUtils.closeQuietly(os);
        }
        return null;
    }
}
