/* Stand-in for the vendor's utility library (closed): the members this project calls. Text is XORed byte by byte
 * with one fixed byte and carried as Base64; decryptWithXor undoes encryptWithXor. */
package com.bytedance.common.utility;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public final class XorUtils {
    private static final byte KEY = 0x5a;

    private XorUtils() {
    }

    public static String encryptWithXor(String text) {
        return Base64.encodeToString(xor(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    public static String decryptWithXor(String text) {
        return new String(xor(Base64.decode(text, Base64.NO_WRAP)), StandardCharsets.UTF_8);
    }

    private static byte[] xor(byte[] b) {
        for (int i = 0; i < b.length; i++) {
            b[i] ^= KEY;
        }
        return b;
    }
}
