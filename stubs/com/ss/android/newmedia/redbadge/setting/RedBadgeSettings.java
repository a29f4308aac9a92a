/* Stand-in for the red-badge SDK's settings (closed): kept in the SharedPreferences file "red_badge". */
package com.ss.android.newmedia.redbadge.setting;

import android.content.Context;
import android.content.SharedPreferences;

public final class RedBadgeSettings {
    private final SharedPreferences sp;

    private RedBadgeSettings(Context context) {
        sp = context.getSharedPreferences("red_badge", Context.MODE_PRIVATE);
    }

    public static RedBadgeSettings getInstance(Context context) {
        return new RedBadgeSettings(context);
    }

    public void setIsDesktopRedBadgeShow(boolean show) {
        sp.edit().putBoolean("desktop_red_badge_show", show).apply();
    }

    public void setDesktopRedBadgeArgs(String args) {
        sp.edit().putString("desktop_red_badge_args", args).apply();
    }
}
