/*
 * A plain FrameLayout with no content of its own, which FloatingView creates and places.
 */
package com.bytedance.react.framework.floatingview;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The debug floating button.
 */
public class FloatingMagnetView extends FrameLayout {
    public FloatingMagnetView(Context context) {
        super(context);
    }
}
