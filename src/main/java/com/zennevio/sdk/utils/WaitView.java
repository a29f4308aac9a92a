/*
 * Full-window progress overlay: show adds it to the activity's decor view and remove takes it off
 * again. The shown flag makes repeated show or remove calls do nothing.
 */
package com.zennevio.sdk.utils;

import android.app.Activity;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/** A spinner over the whole window (the activity's decor view) while the SDK waits. */
public class WaitView extends FrameLayout {
    private final Activity activity;
    /**
     * Prevents a second addView, which would throw because the view already has a parent.
     */
    private boolean shown;

    public WaitView(Activity activity) {
        super(activity);
        this.activity = activity;
        addView(new ProgressBar(activity), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void show() {
        if (!shown) {
            shown = true;
            ((FrameLayout) activity.getWindow().getDecorView()).addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            // Brought to the front so that it sits above any views added to the decor view before
            // it.
            bringToFront();
        }
    }

    public void remove() {
        if (shown) {
            shown = false;
            ((FrameLayout) activity.getWindow().getDecorView()).removeView(this);
        }
    }
}
