/* The framework's port of the community scratch card view (react-native-scratch) manager: JS-driven UI, which the engine
 * stand-in doesn't render, so it has its name only. */
package com.bytedance.react.framework.scratchview;

import com.facebook.react.uimanager.ViewManager;

public class RNTScratchViewManager extends ViewManager {
    @Override
    public String getName() {
        return "RNTScratchView";
    }
}
