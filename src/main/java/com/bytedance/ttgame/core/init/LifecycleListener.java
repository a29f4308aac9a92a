/*
 * Receives the foreground and background changes reported by LifecycleCallbackAdapter.
 */
package com.bytedance.ttgame.core.init;

public interface LifecycleListener {

    void onForground();

    void onBackground();
}
