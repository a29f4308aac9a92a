/*
 * Passes log sending and SDK setup to an adapter class found by name at runtime, so these calls do
 * their work only when that class can be loaded. Both methods load the class through reflection,
 * look up a declared method with the exact parameter types and invoke it. Any failure is logged
 * with its message and swallowed.
 */
package com.ttnet.gsdk.net.impl;

import com.ttnet.gsdk.org.chromium.base.Log;
import com.ttnet.gsdk.org.chromium.base.annotations.JNINamespace;

import java.lang.reflect.Method;

@JNINamespace("cronet")
public final class GameSdkClsMonitorProvider {
    private static final String TAG = GameSdkClsMonitorProvider.class.getSimpleName();
    private final static String ADAPTER_CLASS_NAME = "org.chromium.gsdk.engine.GameSdkClsMonitorAdapter";

    public static void sendClsLog(byte[] logArr, String mAppId, boolean isOversea) {
        try {
            Class<?> clazz = Class.forName(ADAPTER_CLASS_NAME);
            Method method = clazz.getDeclaredMethod("sendClsLog", byte[].class, String.class, boolean.class);
            // The Class object is passed as the receiver, so this call works only if the adapter
            // method is static.
            method.invoke(clazz, logArr, mAppId, isOversea);
        } catch (Exception e) {
            Log.e(TAG, "sendClsLog not impl, " + e.getMessage());
        }
    }

    public static boolean initClsSdk(String[] realmArr, String[] devAppId, String[] pkgNameArr) {
        try {
            Class<?> clazz = Class.forName(ADAPTER_CLASS_NAME);
            Method method = clazz.getDeclaredMethod("initClsSdk", String[].class, String[].class, String[].class);
            // If the result is null or not a Boolean, the cast or unboxing throws, the catch runs
            // and the method returns false.
            boolean result = (Boolean) method.invoke(clazz, realmArr, devAppId, pkgNameArr);
            return result;
        } catch (Exception e) {
            Log.e(TAG, "initClsSdk not impl, " + e.getMessage());
        }
        // Reached only after an exception was caught and logged.
        return false;
    }
}
