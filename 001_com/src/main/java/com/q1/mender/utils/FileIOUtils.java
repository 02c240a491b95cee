package com.q1.mender.utils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

public class FileIOUtils {

    private FileIOUtils() {
    }

    /**
     * 读取文件二进制内容
     * @param file 文件对象
     * @return 读取成功返回字节数组，读取失败返回null
     */
    private static byte[] readBytes(File file) {
        // Stays null if opening or reading fails, which is the documented failure result.
        byte[] bytes = null;
        InputStream is = null;
        ByteArrayOutputStream os = null;

        try {
            is = new BufferedInputStream(new FileInputStream(file));
            os = new ByteArrayOutputStream();

            int len;
            byte[] buf = new byte[1024 * 1024];
            while ((len = is.read(buf)) != -1) {
                os.write(buf, 0, len);
            }

            bytes = os.toByteArray();
        } catch (Exception e) {
            CommLogUtils.d("readBytes failed: " + e.getMessage());
        } finally {
            // Both streams are closed whether or not reading succeeded.
            ObjectUtils.closeQuietly(is);
            ObjectUtils.closeQuietly(os);
        }

        return bytes;
    }

    /**
     * 读取文件二进制内容
     * @param filePath 文件的绝对路径
     * @return 读取成功返回字节数组，读取失败返回null
     */
    public static byte[] readBytes(String filePath) {
        // A missing path is created first, so reading it gives an empty array rather than null. If
        // the file cannot be created, the null file makes the read fail and return null.
        return readBytes(FileUtils.createFileIfNotExists(filePath));
    }

    /**
     * 读取文件对象
     * @param file 文件对象
     * @param <T> 对象类型
     * @return 读取成功返回对象，读取失败返回null
     */
    @SuppressWarnings("unchecked")
    public static <T> T readObject(File file) {
        T result = null;
        ObjectInputStream ois = null;
        FileInputStream fis = null;

        try {
            // Any failure returns null, including an empty or newly created file, which has no
            // object stream header.
            fis = new FileInputStream(file);
            ois = new ObjectInputStream(fis);
            result = (T)ois.readObject();
        } catch (Exception e) {
            // 读取失败返回null
        } finally {
            ObjectUtils.closeQuietly(ois);
            ObjectUtils.closeQuietly(fis);
        }

        return result;
    }

    /**
     * 读取文件对象
     * @param filePath 文件的绝对路径
     * @param <T> 对象类型
     * @return 读取成功返回对象，读取失败返回null
     */
    public static <T> T readObject(String filePath) {
        // A missing path is created as an empty file, which then fails to deserialize and returns
        // null.
        return readObject(FileUtils.createFileIfNotExists(filePath));
    }

    /**
     * 读取文本内容
     * @param file 文件对象
     * @return 读取成功返回文本内容，读取失败返回null
     */
    private static String readString(File file) {
        String result = null;
        InputStream is = null;

        try {
            is = new BufferedInputStream(new FileInputStream(file));

            int len;
            byte[] buf = new byte[1024 * 1024];
            StringBuilder sb = new StringBuilder();

            while ((len = is.read(buf)) != -1) {
                // Bytes are decoded with the platform default charset, the same one writeString
                // encodes with.
                sb.append(new String(buf, 0, len));
            }

            result = sb.toString();
        } catch (Exception e) {
            CommLogUtils.d("readString failed: " + e.getMessage());
        } finally {
            ObjectUtils.closeQuietly(is);
        }
        
        return result;
    }

    /**
     * 读取文本内容
     * @param filePath 文件的绝对路径
     * @return 读取成功返回文本内容，读取失败返回null
     */
    public static String readString(String filePath) {
        // A missing path is created first and read back as an empty string.
        return readString(FileUtils.createFileIfNotExists(filePath));
    }

    /**
     * 写入二进制内容（覆盖）
     * @param file 文件对象
     * @param bytes 二进制内容
     * @return 写入成功返回true，写入失败返回false
     */
    public static boolean writeBytes(File file, byte[] bytes) {
        return writeBytes(file, bytes, false);
    }

    /**
     * 写入二进制内容
     * @param file 文件对象
     * @param bytes 二进制内容
     * @param isAppend true-追加模式，false-替换模式
     * @return 写入成功返回true，写入失败返回false
     */
    private static boolean writeBytes(File file, byte[] bytes, boolean isAppend) {
        boolean isSuccess = true;
        OutputStream os = null;

        try {
            // isAppend false truncates the file; true appends to it.
            os = new BufferedOutputStream(new FileOutputStream(file, isAppend));
            // A null array throws inside the try and yields false.
            os.write(bytes, 0, bytes.length);
        } catch (Exception e) {
            CommLogUtils.d("writeBytes failed: " + e.getMessage());
            isSuccess = false;
        } finally {
            ObjectUtils.closeQuietly(os);
        }

        return isSuccess;
    }

    /**
     * 写入二进制内容（覆盖）
     * @param filePath 文件的绝对路径
     * @param bytes 二进制内容
     * @return 写入成功返回true，写入失败返回false
     */
    public static boolean writeBytes(String filePath, byte[] bytes) {
        // If the path cannot be created, the null file makes the write fail and return false.
        return writeBytes(FileUtils.createFileIfNotExists(filePath), bytes, false);
    }
    
    /**
     * 写入输入流（覆盖）
     * @param file 文件对象
     * @param is 输入流
     * @return 写入成功返回true，写入失败返回false
     */
    public static boolean writeIS(File file, InputStream is) {
        return writeIS(file, is, false);
    }

    /**
     * 写入输入流
     * @param file 文件对象
     * @param is 输入流
     * @param isAppend true-追加模式，false-替换模式
     * @return 写入成功返回true，写入失败返回false
     */
    public static boolean writeIS(File file, InputStream is, boolean isAppend) {
        // A null stream is rejected before the target file is opened, so the file is left
        // untouched.
        if (is == null) {
            return false;
        }
        
        OutputStream os = null;

        try {
            os = new BufferedOutputStream(new FileOutputStream(file, isAppend));

            int len;
            byte[] buf = new byte[1024 * 1024];

            while ((len = is.read(buf)) != -1) {
                os.write(buf, 0, len);
            }
        } catch (Exception e) {
            CommLogUtils.d("writeIS failed: " + e.getMessage());
            return false;
        } finally {
            // The input stream is closed here on success and on failure. Callers hand it over and
            // must not use it afterwards.
            ObjectUtils.closeQuietly(is);
            ObjectUtils.closeQuietly(os);
        }

        return true;
    }

    /**
     * 写入输入流（覆盖）
     * @param filePath 文件的绝对路径
     * @param is 输入流
     * @return 写入成功返回true，写入失败返回false
     */
    public static boolean writeIS(String filePath, InputStream is) {
        return writeIS(FileUtils.createFileIfNotExists(filePath), is, false);
    }

    /**
     * 写入对象
     * @param file 文件对象
     * @param obj 对象
     * @return 写入成功返回true，写入失败返回false
     */
    public static <T> boolean writeObject(T obj, File file) {
        // The object comes first, then the file. The file is always overwritten; there is no
        // append mode.
        ObjectOutputStream oos = null;

        try {
            oos = new ObjectOutputStream(new FileOutputStream(file));
            oos.writeObject(obj);
        } catch (Exception e) {
            return false;
        } finally {
            ObjectUtils.closeQuietly(oos);
        }

        return true;
    }

    /**
     * 写入文本内容（覆盖）
     * @param file 文件对象
     * @param text 文本内容
     * @return 写入成功返回true，写入失败返回false
     */
    public static boolean writeString(File file, String text) {
        // A null text throws NullPointerException here, outside the try, instead of returning
        // false.
        return writeBytes(file, text.getBytes(), false);
    }

    /**
     * 写入文本内容（覆盖）
     * @param filePath 文件的绝对路径
     * @param text 文本内容
     * @return 写入成功返回true，写入失败返回false
     */
    public static boolean writeString(String filePath, String text) {
        return writeBytes(FileUtils.createFileIfNotExists(filePath), text.getBytes(), false);
    }

}
