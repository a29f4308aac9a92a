package com.bytedance.ttgame.rn.window;

/**
 * A single-method listener that reports only whether an operation succeeded.
 */
public interface IRNKVListener {
    void onResult(boolean success);
}
