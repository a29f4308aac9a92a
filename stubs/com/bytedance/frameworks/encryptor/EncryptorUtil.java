package com.bytedance.frameworks.encryptor;

/**
 * Stand-in for the vendor's native Encryptor library (EncryptorUtil over its .so), which is not in
 * the tree. It encrypts nothing: it hands back a copy of the data (null for null).
 */
public class EncryptorUtil {

    public static byte[] encrypt(byte[] data, int len) {
        return data == null ? null : data.clone();
    }
}
