/*
 * Converts Serializable objects to Base64 text with Java serialization, and converts such text
 * back. objectToBase64 returns "" for null input and null when writing throws an IOException.
 * base64ToObject returns null for empty input, and also when reading fails with an IOException or
 * a ClassNotFoundException. The caller casts the returned Object to the type it expects.
 */
package com.q1.sdk.user.helper;

import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class SerializeUtils {
    /**
     *  将 Serializable 对象转换为 Base64 字符串
     */
    public static <T extends Serializable> String objectToBase64(T obj) {
       if (obj == null){
           return "";
       }
        //将对象转换为字节流
        try (ByteArrayOutputStream bos = new ByteArrayOutputStream();
             ObjectOutputStream oos = new ObjectOutputStream(bos)) {
            oos.writeObject(obj);
            //将字节流转换为Base64字符串
            return Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     *  将Base64字符串转换为对象。
     */
    public static Object base64ToObject(String base64String) {
        if (TextUtils.isEmpty(base64String)){
            return null;
        }
        return deserializeObject(base64String);
    }

    /**
     * 用于将 Base64 编码的字符串反序列化为原始对象。
     *
     * @param serializedObject 反序列化为原始对象。
     */
    private static Object deserializeObject(String serializedObject) {
        Object object = null;
        // Only IOException and ClassNotFoundException are turned into null. A Base64 decode error
        // is not caught here and reaches the caller.
        byte[] decodedBytes = Base64.decode(serializedObject, Base64.DEFAULT);

        try (ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(decodedBytes);
             ObjectInputStream objectInputStream = new ObjectInputStream(byteArrayInputStream)) {
            // readObject rebuilds whatever class the byte stream names. If that class is not on
            // the classpath, the result is null.
            object = objectInputStream.readObject();
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
        }

        return object;
    }
}
