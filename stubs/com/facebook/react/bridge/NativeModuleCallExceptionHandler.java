/* Stand-in for React Native (engine): gets the exceptions of native module calls. */
package com.facebook.react.bridge;

public interface NativeModuleCallExceptionHandler {
    void handleException(Exception e);
}
