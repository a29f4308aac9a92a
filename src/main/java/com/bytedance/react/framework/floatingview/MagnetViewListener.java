package com.bytedance.react.framework.floatingview;

/**
 * Clicks on and removal of the debug floating button.
 */
public interface MagnetViewListener {
    void onRemove(FloatingMagnetView magnetView);

    void onClick(FloatingMagnetView magnetView);
}
