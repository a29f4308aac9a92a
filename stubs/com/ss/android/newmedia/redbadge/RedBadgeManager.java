/* Stand-in for the red-badge SDK's manager (closed): the badge is cleared while the app is in front. */
package com.ss.android.newmedia.redbadge;

import android.content.Context;

public final class RedBadgeManager {
    private final Context context;
    public boolean resumed;

    private RedBadgeManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static RedBadgeManager inst(Context context) {
        return new RedBadgeManager(context);
    }

    public void onResume() {
        resumed = true;
        try {
            RedBadgerManager.inst().removeCount(context);
        } catch (d ignored) {
        }
    }

    public void onPause() {
        resumed = false;
    }
}
