package com.bytedance.ttgame.framework.module.util;

/**
 * Ticks every interval until millisInFuture has passed, on the looper of the thread that creates it.
 */
public abstract class CountDownTimer extends android.os.CountDownTimer {
    public CountDownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }
}
