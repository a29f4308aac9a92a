/*
 * Reports whether a call arrives within 500 ms of the previous one, using a single static
 * timestamp shared by every caller.
 */
package com.bytedance.ttgame.sdk.module.utils;

/**
 * 防抖工具类
 */
public class AntiShakeUtil {

    private static final int DEFAULT_DISTANCE_TIME = 500;

    private static long mLastClickTime;

    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        if ((time - mLastClickTime) < DEFAULT_DISTANCE_TIME) {
            // The timestamp is updated even when the call counts as fast, so taps every 400 ms
            // keep returning true.
            mLastClickTime = time;
            return true;
        }
        mLastClickTime = time;
        return false;
    }

}
