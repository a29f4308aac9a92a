/*
 * add and remove switch a flag that attach checks. attach creates the view lazily and places it in
 * the window's decor view; detach and remove take it out of its parent. remove also drops the
 * view, so the next attach builds a new one.
 */
package com.bytedance.react.framework.floatingview;

import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

/**
 * The debug floating button over a window (debug bundles only): made on add, shown in the window it
 * is attached to; a click goes to the listener.
 */
public class FloatingView {
    private FloatingMagnetView view;
    private MagnetViewListener listener;
    private boolean added;

    public FloatingView add() {
        // Only arms attach; no view exists until attach is called with a window.
        added = true;
        return this;
    }

    public FloatingView remove() {
        if (view != null) {
            if (listener != null) {
                // The listener gets onRemove while the view is still in its parent.
                listener.onRemove(view);
            }
            detachView();
        }
        added = false;
        view = null;
        return this;
    }

    public FloatingView attach(Window window) {
        if (!added || window == null) {
            return this;
        }
        if (view == null) {
            view = new FloatingMagnetView(window.getContext());
            // The listener is read at click time, so one set after attach still gets clicks.
            view.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onClick(view);
                }
            });
        }
        // A view that already has a parent cannot be added again, so it is removed first, which
        // also moves it out of a previous window.
        detachView();
        // 120 by 120 pixels, at the end edge and centred vertically.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(120, 120, Gravity.END | Gravity.CENTER_VERTICAL);
        ((ViewGroup) window.getDecorView()).addView(view, lp);
        return this;
    }

    public FloatingView detach(Window window) {
        // Removes the view from whatever parent holds it, keeping the view and the added flag for
        // the next attach.
        detachView();
        return this;
    }

    public FloatingView listener(MagnetViewListener listener) {
        this.listener = listener;
        return this;
    }

    private void detachView() {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
