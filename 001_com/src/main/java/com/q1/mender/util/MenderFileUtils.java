/*
 * Static helpers for patch storage: path builders rooted at the app data directory's "mender"
 * folder, create-if-missing helpers, and stream and Java-serialization read and write. Most
 * helpers catch their own exceptions and report failure only by returning null or by doing
 * nothing. Callers must therefore check results or the file system themselves. The path builders
 * only build File objects and create nothing on disk.
 */
package com.q1.mender.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.q1.mender.utils.FileIOUtils;
import com.q1.mender.utils.ObjectUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;

public class MenderFileUtils {

    /**
     * 创建文件夹
     */
    public static void createDirIfNotExist(File dir) {
        if (dir == null) {
            return;
        }

        // mkdir creates only the last level, so this fails silently if the parent is missing; its
        // result is ignored.
        if (!dir.exists()) {
            dir.mkdir();
        }
    }

    /**
     * 创建文件（必要时先创建父目录）
     */
    public static void createFileIfNotExist(File file) {
        // Unlike createDirIfNotExist, this creates missing parents with mkdirs. Any exception is
        // swallowed, including the NullPointerException for a null file or for a bare name with no
        // parent.
        try {
            File parentFile = file.getParentFile();
            if (!parentFile.exists()) {
                parentFile.mkdirs();
            }
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * With base id "b" and version "2", this gives <dataDir>/mender/b/2/dex.
     */
    public static File getDexPatchDirectory(Context context, String baseId, String patchVersion) {
        return getPatchDirectory(context, baseId, "dex", patchVersion);
    }

    /**
     * 获取补丁包总的目录
     */
    public static File getMenderCacheDir(Context context) {
        ApplicationInfo appInfo = context.getApplicationInfo();
        if (appInfo == null) {
            return null;
        }

        String appDataDir = appInfo.dataDir;
        // The root shared by every path built below; it is returned without being created.
        return new File(appDataDir + File.separator + "mender");
    }

    /**
     * 获取补丁的基础目录
     */
    public static File getPatchBaseDirectory(Context context, String patchDirName) {
        ApplicationInfo appInfo = context.getApplicationInfo();
        if (appInfo == null) {
            return null;
        }
        String appDataDir = appInfo.dataDir;
        // ParserRequest passes a name like "patch-" plus 8 hex characters here, giving
        // <dataDir>/mender/<name>.
        return new File(appDataDir + File.separator + "mender" + File.separator + patchDirName);
    }

    private static File getPatchDirectory(Context context, String baseId, String type, String patchVersion) {
        ApplicationInfo appInfo = context.getApplicationInfo();
        if (appInfo == null) {
            return null;
        }
        String appDataDir = appInfo.dataDir;
        // The order is base id, then version, then type, so each version keeps its dex, res and so
        // in separate subfolders.
        return new File(appDataDir + File.separator + "mender" + File.separator + baseId + File.separator + patchVersion + File.separator + type);
    }

    public static File getResPatchDirectory(Context context, String baseId, String patchVersion) {
        return getPatchDirectory(context, baseId, "res", patchVersion);
    }

    public static File getSoPatchDirectory(Context context, String baseId, String patchVersion) {
        return getPatchDirectory(context, baseId, "so", patchVersion);
    }

    /**
     * 通过文件名判断patch路径是否正确
     */
    public static boolean isLegalPatch(String patchPath, String fileName) {
        File file = new File(patchPath);
        // This is a suffix match on the name, so "a.jar" or "old_resources.apk" pass as long as
        // the file exists.
        if (file.exists() && file.getName().endsWith(fileName)) {
            return true;
        }

        return false;
    }

    public static <T extends Serializable> T readObjectFromFile(File file) {
        ObjectInputStream input = null;
        FileInputStream fileIn = null;
        try {
            fileIn = new FileInputStream(file);
            input = new ObjectInputStream(fileIn);
            // The cast is unchecked, so an object of the wrong type fails at the caller's
            // assignment rather than here; any read or class error returns null.
            return (T) input.readObject();
        } catch (Exception e) {
        } finally {
            ObjectUtils.closeQuietly(input);
            ObjectUtils.closeQuietly(fileIn);
        }
        return null;
    }

    public static String readStringFromIs(InputStream inputStream) {
        ByteArrayOutputStream result = new ByteArrayOutputStream();
        try {
            // Reads into a 1 MiB buffer; the stream is left open for the caller to close.
            byte[] bytes = new byte[1 << 20];
            int len;
            while ((len = inputStream.read(bytes)) != -1) {
                result.write(bytes, 0, len);
            }

        } catch (Exception e) {
            // On a read error the bytes read so far are discarded and null is returned.
            return null;
        }
        // Decodes with the platform default charset.
        return result.toString();
    }

    public static void writeBytes2File(byte[] bytes, File tempFile) {
        FileIOUtils.writeBytes(tempFile, bytes);
    }

    public static <T extends Serializable> void writeObject2File(T object, File file) {
        ObjectOutputStream outputStream = null;
        try {
            outputStream = new ObjectOutputStream(new FileOutputStream(file));
            outputStream.writeObject(object);
        } catch (Exception e) {
            // Errors are only printed, so the caller cannot tell whether the object was written.
            e.printStackTrace();
        } finally {
            ObjectUtils.closeQuietly(outputStream);
        }
    }

    /**
     * Copies with a 100 KB buffer until read returns 0 or less; both streams are left open and
     * unflushed for the caller to manage.
     */
    public static void writeOutputStreamByIs(InputStream in, OutputStream out) throws IOException {
        int len = 0;
        byte[] bytes = new byte[1024 * 100];
        while ((len = in.read(bytes)) > 0) {
            out.write(bytes, 0, len);
        }
    }
}
