/*
 * Answers three device questions from Build fields and caches each answer in a static three-state
 * value so the string check runs once. Each method returns the cached value once it is no longer
 * STATE_UNKNOWN. Otherwise it sets the value to STATE_FALSE, switches it to STATE_TRUE on a
 * lowercase substring match, and returns it.
 */
package com.ss.thor;

import android.os.Build;
import android.text.TextUtils;

public class DeviceBrand {
    private static final int STATE_TRUE = 1;
    private static final int STATE_FALSE = 2;
    private static final int STATE_UNKNOWN = 3;

    private static int oppoState = STATE_UNKNOWN;
    private static int hiSiliconState = STATE_UNKNOWN;
    private static int samsungState = STATE_UNKNOWN;

    public static boolean isOppo() {
        if (oppoState != STATE_UNKNOWN) {
            return oppoState == STATE_TRUE;
        }

        String brand = Build.BRAND;

        // Settling on false first means an empty or null brand still ends the lookup for good.
        oppoState = STATE_FALSE;
        if (!TextUtils.isEmpty(brand) && brand.toLowerCase().contains("oppo")) {
            oppoState = STATE_TRUE;
        }

        return oppoState == STATE_TRUE;
    }

    public static boolean isSihi() {
        if (hiSiliconState != STATE_UNKNOWN) {
            return hiSiliconState == STATE_TRUE;
        }

        String hardware = Build.HARDWARE;

        hiSiliconState = STATE_FALSE;
        // Either substring matches after lowercasing; for example, a HARDWARE of "Kirin970"
        // becomes "kirin970" and yields true.
        if (!TextUtils.isEmpty(hardware) &&
            (hardware.toLowerCase().contains("hi") || hardware.toLowerCase().contains("kirin"))) {
            hiSiliconState = STATE_TRUE;
        }

        return hiSiliconState == STATE_TRUE;
    }

    public static boolean isSamsung() {
        if (samsungState != STATE_UNKNOWN) {
            return samsungState == STATE_TRUE;
        }

        String brand = Build.BRAND;

        samsungState = STATE_FALSE;
        if (!TextUtils.isEmpty(brand) && brand.toLowerCase().contains("samsung")) {
            samsungState = STATE_TRUE;
        }

        return samsungState == STATE_TRUE;
    }
}
