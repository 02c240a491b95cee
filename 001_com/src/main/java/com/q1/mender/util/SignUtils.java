/*
 * Returns the MD5 hex of a file's whole content, read into memory at once. A null path or a path
 * that is not a regular file, such as a directory, gives null.
 */
package com.q1.mender.util;

import com.q1.mender.utils.FileIOUtils;

import java.io.File;

public class SignUtils {

    /**
     * 计算文件内容的MD5十六进制字符串
     */
    public static String md5FileHexString(String filePath) {
        if (filePath == null || !new File(filePath).isFile()) {
            return null;
        }
        byte[] bytes = FileIOUtils.readBytes(filePath);
        return Md5Utils.md5HexString(bytes);
    }
}
