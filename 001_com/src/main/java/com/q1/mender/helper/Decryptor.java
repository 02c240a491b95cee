/*
 * Decrypts a whole file with DES under the key string given at construction: the file is read
 * fully into memory and one doFinal call returns the plaintext. Any failure, such as a null or
 * short key or a read error, is printed and yields null, as does a null file.
 */
package com.q1.mender.helper;

import com.q1.mender.utils.ObjectUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class Decryptor {
    /**
     * Read chunk of 1024 * 1024 = 1,048,576 bytes.
     */
    private static final int BUFFER_SIZE = 1024 * 1024;
    private String mSecretKey;

    public Decryptor(String secretKey) {
        this.mSecretKey = secretKey;
    }

    public byte[] decrypt(File inFile) {
        if (inFile == null) {
            return null;
        }

        byte[] result = null;
        FileInputStream inputStream = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            SecureRandom sr = new SecureRandom();
            // DESKeySpec uses the first 8 bytes of the key's default-charset bytes and throws when
            // fewer than 8 exist.
            DESKeySpec dks = new DESKeySpec(mSecretKey.getBytes());
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey key = keyFactory.generateSecret(dks);
            // The bare "DES" transformation leaves mode and padding to the provider's defaults, so
            // the encrypting side must use the same ones.
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, key, sr);

            inputStream = new FileInputStream(inFile);
            byteArrayOutputStream = new ByteArrayOutputStream(inputStream.available());
            byte[] b = new byte[BUFFER_SIZE];
            int len = 0;
            while ((len = inputStream.read(b)) != -1) {
                byteArrayOutputStream.write(b, 0, len);
            }
            // doFinal needs the complete ciphertext at once, which is why the file is buffered
            // first.
            result = cipher.doFinal(byteArrayOutputStream.toByteArray());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ObjectUtils.closeQuietly(inputStream);
            ObjectUtils.closeQuietly(byteArrayOutputStream);
        }

        return result;
    }
}
