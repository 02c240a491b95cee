/*
 * Encrypts and decrypts strings with AES, giving out and taking in Base64 with no line breaks.
 * Keys come from the device uuid (getKey), the game pid (getPidKey), a URL host (getDomainKey) or
 * the caller; addZeroForNum cuts or '0'-pads the first three to 32 characters. getSecretKey
 * instead hashes a key down to 16 bytes. The encrypt methods zero-fill the input to the block size
 * because the default transformation has no padding, and only the one-argument decrypt removes
 * those zeros again. Exceptions are printed and give null, while an empty key gives an empty
 * string.
 */
package com.q1.sdk.common.helper;

import android.text.TextUtils;
import android.util.Base64;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.DeviceRepository;
import com.q1.sdk.common.repository.GameConfigRepository;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.net.MalformedURLException;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AESHelper {

    /**
     * Static and shared: getKey overwrites it on every one-argument encrypt or decrypt, so it
     * holds the most recently derived device key.
     */
    public static String key = "";
    public static final String CIPHER_ALGORITHM = "AES/ECB/PKCS7Padding";
    /**
     * With no padding the cipher only accepts input that is a whole multiple of the 16-byte AES
     * block, which is why the encrypt methods zero-fill.
     */
    public static final String DEFAULT_CIPHER_ALGORITHM = "AES/ECB/NoPadding";//默认的加密算法

    /**
     * Derived keys are cut or padded to this many characters. Thirty-two single-byte characters
     * make a 256-bit AES key.
     */
    public static final int KEYLENGHT = 32;
    public static final String KEY_ALGORITHM = "AES";

    /**
     * AES解密操作
     */
    public static String desEncrypt(String content) {
        // Decrypts with the device key in four steps: Base64-decode, AES without padding, drop the
        // trailing zero bytes, then read the rest as UTF-8.
        try {
            key = getKey();
            if (TextUtils.isEmpty(key)) {
                Q1LogUtils.w(Q1Tag.Q1_UTILS," key cannot be empty");
                return "";
            }
            //实例化
            byte[] byteMi = Base64.decode(content, Base64.NO_WRAP);
            // 使用BASE64做解码
            Cipher cipher = Cipher.getInstance(DEFAULT_CIPHER_ALGORITHM);
            SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(), KEY_ALGORITHM);
            cipher.init(Cipher.DECRYPT_MODE, keySpec);// 初始化为解密模式的密码器


            byte[] cipherText = cipher.doFinal(byteMi);
            int textLength = cipherText.length;
            // Trailing zeros are the fill that encrypt added. For example, "123456" is filled to
            // 16 bytes and comes back as its 6 bytes. Real zero bytes at the end of the text are
            // dropped too.
            while (textLength > 0 && cipherText[textLength - 1] == 0) {
                textLength--;
            }

            return new String(cipherText, 0, textLength, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Decrypts with a caller-supplied key. Unlike the one-argument form, it rejects empty content
     * before decoding and keeps any trailing zero bytes in the result.
     */
    public static String desEncrypt(String cacheKey, String content) {
        if (TextUtils.isEmpty(cacheKey)) {
            Q1LogUtils.e(Q1Tag.Q1_UTILS,"desEncrypt, key is empty");
            return "";
        }
        if (TextUtils.isEmpty(content)) {
            Q1LogUtils.e(Q1Tag.Q1_UTILS,"desEncrypt, 原字符串data为空");
            return "";
        }
        try {
            byte[] byteMi = Base64.decode(content, Base64.NO_WRAP);
            // 使用BASE64做解码
            Cipher cipher = Cipher.getInstance(DEFAULT_CIPHER_ALGORITHM);
            // AES needs the key to be 16, 24 or 32 bytes long; any other length makes init throw,
            // and the method returns null.
            SecretKeySpec keySpec = new SecretKeySpec(cacheKey.getBytes(), KEY_ALGORITHM);
            cipher.init(Cipher.DECRYPT_MODE, keySpec);// 初始化为解密模式的密码器

            byte[] cipherText = cipher.doFinal(byteMi);
            return new String(cipherText, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
            Q1LogUtils.e(Q1Tag.Q1_UTILS,"desEncrypt Exception: " + e.getMessage());
        }
        return null;
    }


    /**
     * The parameter order here is content first, then key, which is the reverse of
     * desEncrypt(cacheKey, content). The caller also picks the transformation, which must match
     * the one used to encrypt.
     */
    public static String desEncrypt(String content, String key, String cipherAlgorithm) {
        try {
            if (TextUtils.isEmpty(key)) {
                Q1LogUtils.d(Q1Tag.Q1_UTILS," key cannot be empty");
                return "";
            }
            //实例化
            byte[] byteMi = Base64.decode(content, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance(cipherAlgorithm);
            // 使用BASE64做解码
            SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(), KEY_ALGORITHM);
            cipher.init(Cipher.DECRYPT_MODE, keySpec);// 初始化为解密模式的密码器

            byte[] cipherText = cipher.doFinal(byteMi);

            return new String(cipherText, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
            Q1LogUtils.e(Q1Tag.Q1_UTILS,"desEncrypt Exception: " + e.getMessage());
        }
        return null;
    }



    /**
     * AES加密操作
     */
    public static String encrypt(String content) {
        // Encrypts with the device key: the UTF-8 bytes are zero-filled to the block size,
        // encrypted without padding and Base64-encoded without wraps.
        try {
            key = getKey();
            if (TextUtils.isEmpty(key)) {
                Q1LogUtils.w(Q1Tag.Q1_UTILS," key cannot be empty");
                return "";
            }
            //实例化
            Cipher cipher = Cipher.getInstance(DEFAULT_CIPHER_ALGORITHM);
            int blockSize = cipher.getBlockSize();
            byte[] dataBytes = content.getBytes("UTF-8");
            int plaintextLength = dataBytes.length;
            // Rounds up to the next block multiple. For example, 20 bytes with a 16-byte block
            // become 20 + (16 - 4) = 32. A length that is already a multiple stays the same.
            if (plaintextLength % blockSize != 0) {
                plaintextLength = plaintextLength + (blockSize - (plaintextLength % blockSize));
            }
            byte[] plaintext = new byte[plaintextLength];
            // A new Java array starts as all zeros, so every byte after the copied text is 0x00
            // fill.
            System.arraycopy(dataBytes, 0, plaintext, 0, dataBytes.length);
            // 使用密码初始化，设置为加密模式
            SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(), KEY_ALGORITHM);
            cipher.init(Cipher.ENCRYPT_MODE, keySpec);
            // 执行操作
            byte[] encrypted = cipher.doFinal(plaintext);
            return new String(Base64.encode(encrypted, Base64.NO_WRAP), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same as encrypt(String) but with the caller's key. A null content throws inside the try
     * block, and the method returns null.
     */
    public static String encrypt(String content, String cacheKey) {
        try {
            if (TextUtils.isEmpty(cacheKey)) {
                Q1LogUtils.w(Q1Tag.Q1_UTILS," key cannot be empty");
                return "";
            }
            //实例化
            Cipher cipher = Cipher.getInstance(DEFAULT_CIPHER_ALGORITHM);
            int blockSize = cipher.getBlockSize();
            byte[] dataBytes = content.getBytes("UTF-8");
            int plaintextLength = dataBytes.length;
            if (plaintextLength % blockSize != 0) {
                plaintextLength = plaintextLength + (blockSize - (plaintextLength % blockSize));
            }
            byte[] plaintext = new byte[plaintextLength];
            System.arraycopy(dataBytes, 0, plaintext, 0, dataBytes.length);
            // 使用密码初始化，设置为加密模式
            SecretKeySpec keySpec = new SecretKeySpec(cacheKey.getBytes(), KEY_ALGORITHM);
            cipher.init(Cipher.ENCRYPT_MODE, keySpec);
            // 执行操作
            byte[] encrypted = cipher.doFinal(plaintext);
            return new String(Base64.encode(encrypted, Base64.NO_WRAP), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * AES加密操作
     */
    public static String encrypt(String content, String cacheKey, String cipherAlgorithm) {
        // The input is zero-filled to getBlockSize() whatever transformation is given. If the
        // transformation names a padding scheme, the cipher adds that padding on top of the fill.
        try {
            if (TextUtils.isEmpty(cacheKey)) {
                Q1LogUtils.d(Q1Tag.Q1_UTILS," key cannot be empty");
                return "";
            }
            //实例化
            Cipher cipher = Cipher.getInstance(cipherAlgorithm);
            int blockSize = cipher.getBlockSize();
            byte[] dataBytes = content.getBytes("UTF-8");
            int plaintextLength = dataBytes.length;
            if (plaintextLength % blockSize != 0) {
                plaintextLength = plaintextLength + (blockSize - (plaintextLength % blockSize));
            }
            byte[] plaintext = new byte[plaintextLength];
            System.arraycopy(dataBytes, 0, plaintext, 0, dataBytes.length);
            // 使用密码初始化，设置为加密模式
            SecretKeySpec keySpec = new SecretKeySpec(cacheKey.getBytes(), KEY_ALGORITHM);
            cipher.init(Cipher.ENCRYPT_MODE, keySpec);
            // 执行操作
            byte[] encrypted = cipher.doFinal(plaintext);
            return new String(Base64.encode(encrypted, Base64.NO_WRAP), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取DomainKey
     */
    public static String getDomainKey(String data) {
        // Builds a 32-character key from the URL's host. Longer hosts are cut; shorter ones get
        // '0's appended, so an 11-character host gets 21. A malformed URL is only printed, and a
        // padded key is still returned.
        String host = "";
        try {
            URL url = new URL(data);
            host = url.getHost();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        String domainKey = "";
        if (host.length() > KEYLENGHT) {
            domainKey = host.substring(0, KEYLENGHT);
        } else {
            domainKey = addZeroForNum(host, KEYLENGHT);
        }
        Q1LogUtils.i(Q1Tag.Q1_UTILS,"上报的加密key：" + domainKey);
        return domainKey;
    }

    /**
     * Takes the stored device uuid, cuts or pads it to 32 characters, and also stores the result
     * in the static key field. A null uuid throws NullPointerException here, which the callers'
     * try blocks turn into a null result.
     */
    public static String getKey() {
        key = CacheFactory.obtainRepository(DeviceRepository.class).getUuid();
        if (key.length() > KEYLENGHT) {
            key = key.substring(0, KEYLENGHT);
        } else {
            key = addZeroForNum(key, KEYLENGHT);
        }

        Q1LogUtils.d(Q1Tag.Q1_UTILS," getKey, length:" + key.length());

        return key;
    }

    /**
     * Applies the same cut-or-pad rule to the configured pid and leaves the static key field
     * alone. With no try block here, a null pid throws straight to the caller.
     */
    public static String getPidKey() {
        String pid = CacheFactory.obtainRepository(GameConfigRepository.class).getPid();
        String pidKey = "";
        if (pid.length() > KEYLENGHT) {
            pidKey = pid.substring(0, KEYLENGHT);
        } else {
            pidKey = addZeroForNum(pid, KEYLENGHT);
        }
        return pidKey;
    }

    /**
     * Appends '0' one at a time until the length reaches strLength; for example, "abc" with 5
     * gives "abc00". Strings at or past that length come back unchanged and are never cut.
     */
    public static String addZeroForNum(String str, int strLength) {
        int strLen = str.length();
        StringBuffer sb = null;
        while (strLen < strLength){
            sb = new StringBuffer();
            sb.append(str).append("0");
            str = sb.toString();
            strLen = str.length();
        }
        return str;
    }

    /**
     * Hashes the key's bytes with SHA-256 and keeps the first 16 of the 32 digest bytes, giving a
     * 128-bit AES key for any input length. It returns null only when SHA-256 is unavailable.
     */
    public static SecretKeySpec getSecretKey(String key) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(key.getBytes());
            return new SecretKeySpec(Arrays.copyOf(digest, 16), KEY_ALGORITHM);
        } catch (NoSuchAlgorithmException e) {
            Q1LogUtils.e(Q1Tag.Q1_UTILS,e.getMessage());
            e.printStackTrace();
        }
        return null;
    }


    /**
     * A manual run that prints one encryption and one decryption through the device-key methods.
     * It relies on the Android and cache classes those methods call.
     */
    public static void main(String[] args) throws Exception {
        //加密
        String jsonDate = "123456";
        String v = encrypt(jsonDate);
        System.out.println(v);
        String v2 = "LFEt60GoMTj5/mQQ7HjJeA==";
        //解密
        String json = desEncrypt(v2);
        System.out.println(json);
    }
}
