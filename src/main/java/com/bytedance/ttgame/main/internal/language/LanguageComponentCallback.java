/*
 * Component callback that, on every configuration change, reapplies the stored app language to the
 * context given at construction and discards the returned context; low-memory events do nothing.
 */
package com.bytedance.ttgame.main.internal.language;

import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.res.Configuration;

public class LanguageComponentCallback implements ComponentCallbacks {

    private Context context;

    public LanguageComponentCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        LanguageManager.changeContextLocale(context);
    }

    @Override
    public void onLowMemory() {

    }
}
