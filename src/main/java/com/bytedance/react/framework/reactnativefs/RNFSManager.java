/* The framework's port of the community file system (react-native-fs) module: its methods are called only by JS,
 * which the engine stand-in doesn't run, so it has its name only. */
package com.bytedance.react.framework.reactnativefs;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

public class RNFSManager extends ReactContextBaseJavaModule {
    public RNFSManager(ReactApplicationContext context) {
        super(context);
    }

    @Override
    public String getName() {
        return "RNFSManager";
    }
}
