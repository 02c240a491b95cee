/*
 * Converts strings to and from Base64 with UTF-8 and Android's DEFAULT flags, mapping null or
 * empty input to an empty string.
 */
package com.q1.sdk.common.utils;

import android.text.TextUtils;
import android.util.Base64;

import java.io.UnsupportedEncodingException;

public class Base64Util {
    /**
     * 编码
     */
    public static String encode(String source) {
        if (TextUtils.isEmpty(source)) {
            return "";
        }
        byte[] bytes;
        try {
            bytes = source.getBytes("UTF-8");
            // DEFAULT wraps the output into lines of at most 76 characters and ends it with a
            // newline, so the result contains line breaks.
            return Base64.encodeToString(bytes, Base64.DEFAULT);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 解码
     */
    public static String decode(String base64Source) {
        if (TextUtils.isEmpty(base64Source)) {
            return "";
        }
        byte[] base64;
        // Malformed input makes Base64.decode throw IllegalArgumentException, which is not caught
        // here.
        base64 = Base64.decode(base64Source, Base64.DEFAULT);
        try {
            return new String(base64, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "";
    }


}
