package com.q1.mender.utils;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class FileUtils {

    /**
     * Copy the file src to new file dest.
     *
     * @param src The source of file.
     * @param dest The destination of file.
     * @return True if the copy file ok.
     */
    public static boolean copy(final File src, final File dest) {
        // src have to exist
        if (!isFileExists(src)) {
            // A missing or null source fails.
            return false;
        }

        // dest can not exist
        if (isFileExists(dest)) {
            // Copying never overwrites; an existing destination fails.
            return false;
        }

        // Directories are copied recursively; anything else is copied as a single file.
        return src.isDirectory() ? copyDir(src, dest) : copyFile(src, dest);
    }

    /**
     * Copy the file src to new file dest.
     *
     * @param filePathSrc The path of source file.
     * @param filePathDest The path of destination file.
     * @return True if the copy file ok.
     */
    public static boolean copy(final String filePathSrc, final String filePathDest) {
        // Null or empty paths map to null and fail the checks below.
        File src = getFileByPath(filePathSrc);
        File dest = getFileByPath(filePathDest);

        // src have to exist
        if (!isFileExists(src)) {
            return false;
        }

        // dest can not exist
        if (isFileExists(dest)) {
            return false;
        }

        return copy(src, dest);
    }

    private static boolean copyDir(final File src, final File dest) {
        File[] files = src.listFiles();
        if (files == null) return false;

        dest.mkdirs();
        String tempStr = dest.getAbsolutePath() + File.separator;
        for (File file : files) {
            File tempFile = new File(tempStr + file.getName());
            if (file.isFile()) {
                // Copying stops at the first failing entry; entries already copied stay in place.
                boolean flag = copyFile(file, tempFile);
                if (!flag) return false;
            } else if (file.isDirectory()) {
                boolean flag = copyDir(file, tempFile);
                if (!flag) return false;
            }
        }
        return true;
    }

    private static boolean copyFile(final File src, final File dest) {
        try {
            // writeIS closes the stream opened here.
            return FileIOUtils.writeIS(dest, new FileInputStream(src));
        } catch (FileNotFoundException e) {
            return false;
        }
    }

    /**
     * 如果不存在，则创建filePath对应的目录
     * @param filePath 目录地址
     * @return 如果目录存在则直接返回目录，如果不存在则尝试创建目录。如果创建失败，则返回null，否则将创建好的filePath对应的目录返回
     */
    public static File createDirIfNotExists(final String filePath) {
        File dir = getFileByPath(filePath);
        File parent = dir.getParentFile();

        // 确保父目录存在
        if (parent != null && !isFileExists(parent)) {
            // mkdirs creates all missing ancestors, not just the direct parent.
            parent.mkdirs();
        }

        // 如果目录不存在，则创建
        if (!isFileExists(dir)) {
            try {
                if (!dir.mkdir()) dir = null;
            } catch (Exception e) {
                e.printStackTrace();
                dir = null;
            }
        }

        return dir;
    }

    /**
     * 如果不存在，则创建file对应的文件
     * @param file 文件所在的路径
     * @return 如果文件存在直接返回文件，如果不存在则尝试创建文件。如果创建失败，则返回null，否则将创建好的file对应的文件返回
     */
    public static File createFileIfNotExists(final File file) {
        File parent = file.getParentFile();

        // 确保父目录存在
        if (parent != null && !isFileExists(parent)) {
            parent.mkdirs();
        }

        // 如果文件不存在，则创建
        if (!isFileExists(file)) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                // Only an IOException yields null, so callers passing the result on must allow for
                // null.
                return null;
            }
        }

        return file;
    }

    /**
     * 如果不存在，则创建filePath对应的文件
     * @param filePath 文件所在的路径
     * @return 如果文件存在直接返回文件，如果不存在则尝试创建文件。如果创建失败，则返回null，否则将创建好的filePath对应的文件返回
     */
    public static File createFileIfNotExists(final String filePath) {
        return createFileIfNotExists(getFileByPath(filePath));
    }

    /**
     * Delete the directory.
     *
     * @param dir The directory.
     * @return {@code true}: success<br>{@code false}: fail
     */
    public static boolean deleteDir(final File dir) {
        // A missing directory counts as already deleted.
        if (!isFileExists(dir)) return true;
        // An existing plain file is refused rather than deleted.
        if (!dir.isDirectory()) return false;
        // 现在文件存在且是文件夹
        File[] files = dir.listFiles();
        if (files != null && files.length != 0) {
            // Children are removed first because a directory can only be deleted once it is empty.
            for (File file : files) {
                if (file.isFile()) {
                    if (!file.delete()) return false;
                } else if (file.isDirectory()) {
                    if (!deleteDir(file)) return false;
                }
            }
        }
        return dir.delete();
    }

    /**
     * Delete the file.
     *
     * @param file The file.
     * @return {@code true}: success<br>{@code false}: fail
     */
    public static boolean deleteFile(final File file) {
        // A missing file counts as deleted; an existing directory returns false.
        return file != null && (!file.exists() || file.isFile() && file.delete());
    }

    /**
     * Return the file by path.
     *
     * @param filePath The path of file.
     * @return the file
     */
    static File getFileByPath(final String filePath) {
        // Null and empty paths both map to null.
        return TextUtils.isEmpty(filePath) ? null : new File(filePath);
    }

    private static boolean isFileExists(final File file) {
        return file != null && file.exists();
    }

    /**
     * Rename the file.
     *
     * @param file The file.
     * @param newName The new name of file.
     * @return {@code true}: success<br>{@code false}: fail
     */
    public static boolean rename(final File file, final String newName) {
        // 文件存在且新名字不为空且新名字和老名字不同
        if (!isFileExists(file)) return false;
        if (TextUtils.isEmpty(newName)) return false;
        // The same name succeeds without touching the disk.
        if (newName.equals(file.getName())) return true;
        File newFile = new File(file.getParent() + File.separator + newName);
        // 新文件已存在或重命名失败时返回false
        return !newFile.exists() && file.renameTo(newFile);
    }

    /**
     * Rename the file.
     *
     * @param filePath The path of file.
     * @param newName The new name of file.
     * @return {@code true}: success<br>{@code false}: fail
     */
    public static boolean rename(final String filePath, final String newName) {
        return rename(getFileByPath(filePath), newName);
    }

}
