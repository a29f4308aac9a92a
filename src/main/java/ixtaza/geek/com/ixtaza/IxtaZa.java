package ixtaza.geek.com.ixtaza;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.Window;

import com.bytedance.react.framework.utils.notchutil.impl.AndroidPNotchScreen;

import java.util.List;

/**
 * The full-screen tools NotchScreen reads: the window's display cutout as AndroidPNotchScreen
 * reads it, and the system status bar height.
 */
public class IxtaZa extends AndroidPNotchScreen {
    private static final IxtaZa tools = new IxtaZa();

    public static IxtaZa getFullScreenTools() {
        return tools;
    }

    public boolean isNotchScreen(Window window) {
        return isShowInNotch(window);
    }

    /** The tallest cutout rect, 0 without a cutout. */
    public int getNotchHeight(Window window) {
        int height = 0;
        List<Rect> rects = getNotchRect(window.getContext(), window);
        if (rects != null) {
            for (Rect rect : rects) {
                height = Math.max(height, rect.height());
            }
        }
        return height;
    }

    public int getStatusHeight(Window window) {
        Resources res = window.getContext().getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
