/*
 * Encrypts strings to Base64 text and back with DES in ECB mode, using the key string's bytes in
 * the given charset as the key. Any failure is rethrown as an unchecked IllegalStateException that
 * wraps the cause.
 */
package com.norrovio.xny;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * 激励视频校验协议的DES加解密:DES/ECB/PKCS5Padding,密文Base64
 */
public class DesUtil {

    public static String encrypt(String data, Charset charset, String key) {
        try {
            // NO_WRAP keeps the output on one line, with no newline characters.
            return Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE, charset, key).doFinal(data.getBytes(charset)), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static String decrypt(String data, Charset charset, String key) {
        try {
            // DEFAULT decoding also accepts input that contains line breaks.
            return new String(cipher(Cipher.DECRYPT_MODE, charset, key).doFinal(Base64.decode(data, Base64.DEFAULT)), charset);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Cipher cipher(int mode, Charset charset, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        // DESKeySpec takes the first eight bytes of the key and throws when there are fewer than
        // eight.
        cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key.getBytes(charset))));
        return cipher;
    }
}
