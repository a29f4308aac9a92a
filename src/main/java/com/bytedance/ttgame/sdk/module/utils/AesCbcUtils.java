/*
 * Encrypts and decrypts text with AES in CBC mode with PKCS5 padding under a fixed key and IV,
 * carrying ciphertext as Base64 without line breaks. Each call builds a fresh Cipher through
 * cipher, so the two public methods share no cipher state.
 */
package com.bytedance.ttgame.sdk.module.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** AES/CBC/PKCS5 with the SDK's own key, as Base64 text: what the database fields and connect lists store. */
public class AesCbcUtils {
    /**
     * Both arrays are 16 UTF-8 bytes, which gives an AES-128 key and the 16-byte IV that CBC
     * needs. Any other length makes init throw.
     */
    private static final byte[] KEY = "gsdk-local-store".getBytes(StandardCharsets.UTF_8);
    private static final byte[] IV = "gsdk-local-iv-16".getBytes(StandardCharsets.UTF_8);

    public static String encrypt(String plain) throws Exception {
        // A null plain throws a NullPointerException.
        return Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(plain.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    public static String decrypt(String base64) throws Exception {
        // Bad Base64 or a wrong padding block throws, and the caller gets the exception.
        return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(base64, Base64.NO_WRAP)), StandardCharsets.UTF_8);
    }

    private static Cipher cipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
        return cipher;
    }
}
