/*
 * Supplies a per-install random identifier. On the first get, a UUID is read from private
 * preferences, or generated and saved there when absent. It is then held in a LazyValue, so later
 * calls return it without touching storage.
 */
package com.ss.android.deviceregister.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.UUID;

public final class CdidHelper {

    private static final String SP_FILE_NAME = "com.ss.android.deviceregister.utils.Cdid";
    private static final String CDID_KEY = "cdid";

    private static LazyValue<String> cache = new CdidLoader();

    private CdidHelper() {
    }

    public static String get(Context context) {
        return cache.get(context);
    }

    @Deprecated
    public static void clear(Context context) {
        // Removing the stored value makes the next get generate a fresh UUID, but only because the
        // cache object is replaced as well.
        context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE).edit().putString(CDID_KEY, null).apply();
        //将cache的值置为null
        cache = new CdidLoader();
    }

    private static class CdidLoader extends LazyValue<String> {
        @Override
        protected String create(Object... args) {
            // The context must be the first argument; without it, null is returned, which
            // LazyValue does not cache, so a later get with a context still loads.
            if (args == null || args[0] == null) {
                return null;
            }

            final Context context = (Context) args[0];
            SharedPreferences sharedPreferences = context.getSharedPreferences(SP_FILE_NAME,
                    Context.MODE_PRIVATE);
            String cdid = sharedPreferences.getString(CDID_KEY, "");
            if (TextUtils.isEmpty(cdid)) {
                cdid = UUID.randomUUID().toString();

                sharedPreferences.edit().putString(CDID_KEY, cdid).apply();
            }

            return cdid;
        }
    }

}
