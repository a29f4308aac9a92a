/*
 * Callback for a ReactInstanceManager: it receives the manager on success, and onfailed takes no
 * argument.
 */
package com.bytedance.react.framework.core;

import com.facebook.react.ReactInstanceManager;

public interface ReactInitialCallback {

    void onInitialized(ReactInstanceManager reactInstanceManager);

    void onfailed();
}
