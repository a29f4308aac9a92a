/* The framework's port of the community view capture (react-native-view-shot) module: its methods are called only by JS,
 * which the engine stand-in doesn't run, so it has its name only. */
package com.bytedance.react.framework.viewshot;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

public class RNViewShotModule extends ReactContextBaseJavaModule {
    public RNViewShotModule(ReactApplicationContext context) {
        super(context);
    }

    @Override
    public String getName() {
        return "RNViewShot";
    }
}
