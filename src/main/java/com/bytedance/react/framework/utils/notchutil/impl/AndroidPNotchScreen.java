/*
 * Handles notch (display cutout) screens on Android P and later through the platform DisplayCutout
 * API. setDisplayInNotch lets the window draw into the short-edge cutout and lays content out
 * fullscreen. getNotchRect and isShowInNotch read the cutout bounds from the window's root insets;
 * without a window, getNotchRect falls back to the WindowManager. hasNotch reports true without
 * checking the device.
 */
package com.bytedance.react.framework.utils.notchutil.impl;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.Display;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.WindowMetrics;

import com.bytedance.react.framework.utils.notchutil.INotchScreen;

import java.util.List;

@TargetApi(Build.VERSION_CODES.P)
public class AndroidPNotchScreen implements INotchScreen {
    /**
     * Does not inspect the device, so callers needing the real cutout must check getNotchRect for
     * null.
     */
    public boolean hasNotch(Context context) {
        return true;
    }

    public void setDisplayInNotch(Window window) {
        WindowManager.LayoutParams params = window.getAttributes();
        // SHORT_EDGES allows content to be drawn into cutouts on the screen's short edges.
        params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        window.setAttributes(params);

        View decorView = window.getDecorView();
        // These flags lay content out behind the status bar, so it can extend into the cutout
        // region.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    public List<Rect> getNotchRect(Context context, Window window) {
        if (window == null) {
            Context applicationContext = context.getApplicationContext();
            WindowManager windowManager = applicationContext.getSystemService(WindowManager.class);
            DisplayCutout displayCutout = null;
            // API 30+ reads insets from the current window metrics, and API 29 asks the default
            // Display. On API 28 neither branch runs, so the cutout stays null and null is
            // returned.
            if (Build.VERSION.SDK_INT >= 30) {
                WindowMetrics wm = windowManager.getCurrentWindowMetrics();
                WindowInsets windowInsets = wm.getWindowInsets();
                if (windowInsets != null) {
                    displayCutout = windowInsets.getDisplayCutout();
                }
            } else {
                Display display = windowManager.getDefaultDisplay();
                if (Build.VERSION.SDK_INT >= 29) {
                    displayCutout = display.getCutout();
                }
            }
            if (displayCutout != null)
                return displayCutout.getBoundingRects();
            else
                return null;
        } else {
            return getWindowDisplayCutout(window);
        }
    }

    public boolean isShowInNotch(Window window) {
        // Returns false while root insets are unavailable, for example before the decor view is
        // attached.
        return getWindowDisplayCutout(window) != null;
    }

    private List<Rect> getWindowDisplayCutout(Window window) {
        List<Rect> rects = null;
        View decorView = window.getDecorView();
        WindowInsets windowInsets = decorView.getRootWindowInsets();
        if (windowInsets != null) {
            DisplayCutout displayCutout = windowInsets.getDisplayCutout();
            if (displayCutout != null) {
                rects = displayCutout.getBoundingRects();
            }
        }

        return rects;
    }

}
