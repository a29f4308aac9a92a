/* Stand-in for React Native (engine): a JS module that native code calls. */
package com.facebook.react.bridge;

public interface JavaScriptModule {
}
