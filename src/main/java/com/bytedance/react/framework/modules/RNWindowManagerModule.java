/*
 * Exposes to React Native JavaScript three promise-based calls that close, hide or show the window
 * tied to a session id, each delegating to BRNWindowManager with the current activity. Every call
 * is bracketed by BridgeLogUtil begin and end reports tagged with the module name and operation.
 * The boolean the manager reports through its listener is passed back to JavaScript by resolving
 * the promise.
 */
package com.bytedance.react.framework.modules;

import com.bytedance.react.framework.core.BRNWindowManager;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import javax.annotation.Nonnull;

public class RNWindowManagerModule extends ReactContextBaseJavaModule {

    /**
     * Returned by getName, so JavaScript looks the module up under this name, and prefixed to log
     * tags such as "WindowManagerModule-closeRNWindow".
     */
    private static final String NAME = "WindowManagerModule";

    public RNWindowManagerModule(@Nonnull ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Nonnull
    @Override
    public String getName() {
        return NAME;
    }


    @ReactMethod
    public void closeRNWindow(String sessionId, final Promise promise) {
        BridgeLogUtil.reportBegin(getName() + "-closeRNWindow", sessionId);
        // getCurrentActivity can be null when no activity is attached, and it is passed on
        // unchanged. reportEnd follows the return of this call, independent of when the listener
        // fires.
        BRNWindowManager.closeWindow(getCurrentActivity(), sessionId, new BRNWindowManager.IOperationWindowListener() {
            @Override
            public void onOperationResult(boolean result) {
                // When no promise was passed, the result is dropped instead of dereferencing null.
                if (promise != null) {
                    promise.resolve(result);
                }
            }
        });
        BridgeLogUtil.reportEnd(getName() + "-closeRNWindow", sessionId);
    }

    @ReactMethod
    public void hideRNWindow(String sessionId, final Promise promise) {
        BridgeLogUtil.reportBegin(getName() + "-hideRNWindow", sessionId);
        BRNWindowManager.hide(getCurrentActivity(), sessionId, new BRNWindowManager.IOperationWindowListener() {
            @Override
            public void onOperationResult(boolean result) {
                if (promise != null) {
                    promise.resolve(result);
                }
            }
        });
        BridgeLogUtil.reportEnd(getName() + "-hideRNWindow", sessionId);

    }

    @ReactMethod
    public void showRNWindow(String sessionId, final Promise promise) {
        BridgeLogUtil.reportBegin(getName() + "-showRNWindow", sessionId);
        BRNWindowManager.show(getCurrentActivity(), sessionId, new BRNWindowManager.IOperationWindowListener() {
            @Override
            public void onOperationResult(boolean result) {
                if (promise != null) {
                    promise.resolve(result);
                }
            }
        });
        BridgeLogUtil.reportEnd(getName() + "-showRNWindow", sessionId);
    }

}
