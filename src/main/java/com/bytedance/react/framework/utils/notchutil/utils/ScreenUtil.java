/*
 * getScreenSize reports the real display size, system bars included, as {width, height}; px2dip
 * divides by density and rounds.
 */
package com.bytedance.react.framework.utils.notchutil.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size in pixels and pixel to dip.
 */
public class ScreenUtil {
    public static int[] getScreenSize(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    public static int px2dip(Context context, int px) {
        // Adding 0.5 before truncating rounds positive values to the nearest integer; for example,
        // 100 px at density 1.5 is 66.67 + 0.5, giving 67.
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
