package com.bytedance.ttgame.framework.module.callback;

/**
 * Result callback of an SDK call: one of the two methods is called with the result.
 */
public interface ICallback<T> {
    void onSuccess(T result);

    void onFailed(T result);
}
