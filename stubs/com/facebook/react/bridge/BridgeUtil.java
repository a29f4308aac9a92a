/* Stand-in for React Native (engine): loads a further script into a running instance. */
package com.facebook.react.bridge;

import android.content.Context;

public class BridgeUtil {
    public static void loadScriptFromAsset(Context ctx, CatalystInstance instance, String assetURL, boolean sync) {
        try {
            ((CatalystInstanceImpl) instance).loadScriptFromAsset(ctx, assetURL);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static void loadScriptFromFile(String fileName, CatalystInstance instance, String sourceURL, boolean sync) {
        try {
            ((CatalystInstanceImpl) instance).loadScriptFromFile(fileName, sourceURL);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
