/*
 * Base for Runnables that reschedule themselves on a fixed Handler; subclasses call postWithDelay
 * from run to queue the next attempt, as both subclasses here do with getIntervalMillis.
 */
package com.bytedance.crash.runtime.task;

import android.os.Handler;

abstract class HandlerTask implements Runnable{
    private final Handler handler;
    private final long initialDelayMillis;
    private final long intervalMillis;

    HandlerTask(Handler handler,long initialDelayMillis,long intervalMillis){
        this.handler = handler;
        this.initialDelayMillis = initialDelayMillis;
        this.intervalMillis = intervalMillis;
    }

    void postWithDelay(long delayMillis) {
        // A zero or negative delay posts for the next loop turn instead of a delayed post.
        if (delayMillis > 0) {
            this.handler.postDelayed(this, delayMillis);
        } else {
            this.handler.post(this);
        }
    }

    public Handler getHandler() {
        return handler;
    }

    long getIntervalMillis() {
        return intervalMillis;
    }
}
