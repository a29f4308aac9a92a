package com.bytedance.react.framework.utils;

import android.os.Build;

/**
 * Whether the engine's native libraries exist for this device's CPU: they are built for the ARM and
 * x86 ABIs.
 */
public class CpuUtils {
    public static boolean checkIfSupportReactNativeLib() {
        for (String abi : Build.SUPPORTED_ABIS) {
            if (abi.startsWith("arm") || abi.startsWith("x86")) {
                return true;
            }
        }
        return false;
    }
}
