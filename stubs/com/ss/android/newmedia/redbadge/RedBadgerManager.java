/* Stand-in for the red-badge SDK's badge setter (closed): the launcher badge count, kept in the SharedPreferences file "red_badge". */
package com.ss.android.newmedia.redbadge;

import android.content.Context;

public final class RedBadgerManager {
    private static final RedBadgerManager instance = new RedBadgerManager();

    public static RedBadgerManager inst() {
        return instance;
    }

    public void removeCount(Context context) throws d {
        context.getSharedPreferences("red_badge", Context.MODE_PRIVATE).edit().remove("count").apply();
    }
}
