package com.ttnet.gsdk.org.chromium.base;

/**
 * Stand-in for Chromium base's NativeLibraryLoadedStatus (shaded in the network engine). The natives
 * are the GEN_JNI stand-in, always there, so the check passes.
 */
public class NativeLibraryLoadedStatus {
    public static void checkLoaded(boolean isMainDex) {
    }
}
