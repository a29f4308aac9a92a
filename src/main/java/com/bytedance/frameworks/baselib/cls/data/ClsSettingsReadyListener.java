/*
 * Callback that ClsSettingsFilter fires once, when the first remote config arrives.
 */
package com.bytedance.frameworks.baselib.cls.data;

public interface ClsSettingsReadyListener{
    void onReady();
}
