/* The framework's port of the community animation view (lottie-react-native) manager: JS-driven UI, which the engine
 * stand-in doesn't render, so it has its name only. */
package com.bytedance.react.framework.lottie;

import com.facebook.react.uimanager.ViewManager;

public class LottieAnimationViewManager extends ViewManager {
    @Override
    public String getName() {
        return "LottieAnimationView";
    }
}
