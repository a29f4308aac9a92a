/*
 * Callback that receives the name of the current activity as a string.
 */
package com.bytedance.apm.listener;

public interface ReachTopListener {
    void onReachTop(String currentActivity);
}
