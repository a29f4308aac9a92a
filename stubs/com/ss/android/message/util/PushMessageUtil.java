/* Stand-in for the push SDK's message utilities (the vendor push SDK is closed): enables or disables a component of the app by class name, if the app has it. */
package com.ss.android.message.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

public final class PushMessageUtil {
    public static void setComponentEnabled(Context context, String className, boolean enabled) {
        try {
            context.getPackageManager().setComponentEnabledSetting(new ComponentName(context, className),
                    enabled ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP);
        } catch (Exception ignored) {
        }
    }
}
