/* The framework's port of the community camera roll (react-native-cameraroll) module: its methods are called only by JS,
 * which the engine stand-in doesn't run, so it has its name only. */
package com.bytedance.react.framework.modules;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

public class CameraRollModule extends ReactContextBaseJavaModule {
    public CameraRollModule(ReactApplicationContext context) {
        super(context);
    }

    @Override
    public String getName() {
        return "RNCCameraRoll";
    }
}
