/*
 * Result callback for opening a React Native window; onSuccess receives the window id.
 */
package com.bytedance.react.framework.core;

public interface BRNWindowCallback {
     void onSuccess(String optId);
     void onFailed(String optId);
}
