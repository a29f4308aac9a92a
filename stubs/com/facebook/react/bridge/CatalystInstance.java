/* Stand-in for React Native (engine): the bridge of one instance. */
package com.facebook.react.bridge;

import android.os.Bundle;

import java.util.Collection;

public interface CatalystInstance {
    String getSourceURL();

    Bundle getBundleInfo();

    void showDebugOption();

    <T extends NativeModule> T getNativeModule(Class<T> type);

    NativeModule getNativeModule(String name);

    Collection<NativeModule> getNativeModules();

    void destroy();
}
