/*
 * Forwards data and a version number to EncryptorUtil.encrypt. It also holds a volatile
 * sUseNewEncrypt flag that defaults to true.
 */
package com.bytedance.frameworks.core.encrypt;

import com.bytedance.frameworks.encryptor.EncryptorUtil;

public class EncryptHelper {
    public static volatile boolean sUseNewEncrypt = true;

    public static byte[] encrypt(byte[] data, int version) {
        return EncryptorUtil.encrypt(data, version);
    }
}
