/* The framework's port of the community gradient view (react-native-linear-gradient) manager: JS-driven UI, which the engine
 * stand-in doesn't render, so it has its name only. */
package com.bytedance.react.framework.LinearGradient;

import com.facebook.react.uimanager.ViewManager;

public class LinearGradientManager extends ViewManager {
    @Override
    public String getName() {
        return "BVLinearGradient";
    }
}
