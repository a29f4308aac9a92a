/*
 * Callback with two argument-free notifications: being ready and completing start.
 */
package com.bytedance.apm.listener;

public interface ReadyListener {
    void onReady();

    void onStartComplete();
}
