/*
 * Fetches int-keyed string constants from the native gsdk_base library once and caches them in a
 * concurrent map.
 */
package com.bytedance.ttgame.sdk.module.utils;

import java.util.concurrent.ConcurrentHashMap;

/**
 * native 常量值的缓存管理类
 */
public class ConstManager {

    static {
        // The library loads in the static initializer, so the first use of the class fails if the
        // library cannot be loaded.
        System.loadLibrary("gsdk_base");
    }

    public static int IVPARAMETER = 1;
    public static int SKEY = 0;
    private static ConcurrentHashMap<Integer, String> map = new ConcurrentHashMap<>();

    public static String getConstValue(int key) {
        // The check and the put are separate steps. Two threads that miss at the same time may
        // both call getConst, and each stores its own result.
        if (map.get(key) != null)
            return map.get(key);
        String result = getConst(key);
        map.put(key, result);
        return result;
    }

    private static native String getConst(int key);
}
