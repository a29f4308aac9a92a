/*
 * Callback that reports a duration, either alone or split by process and thread.
 */
package com.bytedance.apm.listener;

public interface ResultListener {
    void onResult(long duration);

    void onResult(long duration, long mainDuration, long otherProcessDuration, long mainThreadDuration, long otherThreadDuration);
}
