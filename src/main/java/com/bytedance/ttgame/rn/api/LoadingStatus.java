/*
 * Four int loading-state constants, 0 to 3: not started, loading, success and fail.
 */
package com.bytedance.ttgame.rn.api;

public class LoadingStatus {
    public static final int LoadingNotStart = 0;

    public static final int Loading = 1;

    public static final int LoadingSUCCESS = 2;

    public static final int LoadingFail = 3;

}
