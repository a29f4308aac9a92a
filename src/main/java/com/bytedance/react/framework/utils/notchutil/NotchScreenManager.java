/*
 * One shared instance picks the cutout implementation at construction, by SDK level. Every call
 * checks that implementation for null, so on older devices setDisplayInNotch does nothing and
 * getNotchInfo returns the info as freshly constructed.
 */
package com.bytedance.react.framework.utils.notchutil;

import android.content.Context;
import android.os.Build;
import android.view.Window;

import com.bytedance.react.framework.utils.notchutil.impl.AndroidPNotchScreen;

/**
 * Notch (display cutout) information: the platform's cutout API from Android P on, none before.
 */
public class NotchScreenManager {
    private static final NotchScreenManager INSTANCE = new NotchScreenManager();
    private final INotchScreen notchScreen = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? new AndroidPNotchScreen() : null;

    public static NotchScreenManager getInstance() {
        return INSTANCE;
    }

    public void setDisplayInNotch(Window window) {
        if (notchScreen != null) {
            notchScreen.setDisplayInNotch(window);
        }
    }

    public INotchScreen.NotchScreenInfo getNotchInfo(Context context, Window window) {
        INotchScreen.NotchScreenInfo info = new INotchScreen.NotchScreenInfo();
        // A null window also yields the fresh info; the rects and show flag are read only once a
        // notch is found.
        if (notchScreen != null && window != null && notchScreen.hasNotch(context)) {
            info.hasNotch = true;
            info.notchRects = notchScreen.getNotchRect(context, window);
            info.hasShowInNotch = notchScreen.isShowInNotch(window);
        }
        return info;
    }
}
