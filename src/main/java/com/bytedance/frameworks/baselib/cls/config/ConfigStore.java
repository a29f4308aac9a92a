/*
 * Keeps one configuration string readable from every process of the app. saveConfig writes it to
 * this process's private SharedPreferences and also inserts it through MultiProcessSharedProvider,
 * whose authority is found once from the package manifest and cached in providerUri. loadConfig
 * reads SharedPreferences directly in the main process and queries the provider from any other
 * process. Every read path returns an empty string rather than null when nothing can be obtained.
 */
package com.bytedance.frameworks.baselib.cls.config;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.frameworks.baselib.cls.utils.Logger;
import com.bytedance.ttgame.sdk.module.utils.ProcessUtils;

public class ConfigStore {

    /**
     * Preference file name, and CONFIG_KEY and DATA_TYPE double as the two path segments of the
     * provider URI.
     */
    public static final String SP_NAME = "bd_cls_main_process_config";
    public static final String CONFIG_KEY = "cls_config";
    public static final String DATA_TYPE = "string";
    private static final String TAG = ConfigStore.class.getSimpleName();
    /**
     * Base content URI built from the provider authority on the first successful lookup and reused
     * by every later buildUri call.
     */
    private static Uri providerUri;

    /**
     * Both writes run on each call: apply() stores the value in this process asynchronously, and
     * the insert pushes the same value through the provider so other processes can read it.
     */
    public static void saveConfig(Context context, String configString) {

        Logger.debug(TAG, "data changed, save to sp or sync to other process: " + configString);
        SharedPreferences sharedPreferences =
                context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(CONFIG_KEY, configString);
        editor.apply();

        ContentValues contentValues = new ContentValues();
        contentValues.put(CONFIG_KEY, configString);
        // A null URI means no provider authority could be found, so the value stays in local
        // preferences only.
        final Uri providerUri = buildUri(context, CONFIG_KEY, DATA_TYPE);
        if (null != providerUri) {
            context.getContentResolver().insert(providerUri, contentValues);
        }

    }

    /**
     * The main process answers from its own preferences, with "" when the key is absent; other
     * processes go through the provider because they cannot rely on those preferences being
     * current.
     */
    public static String loadConfig(Context context) {
        if (ProcessUtils.isInMainProcess(context)) {
            SharedPreferences sharedPreferences =
                    context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
            final String value = sharedPreferences.getString(CONFIG_KEY, "");
            return value;
        } else {
            final Uri providerUri = buildUri(context, CONFIG_KEY, DATA_TYPE);
            if (null == providerUri) {
                return "";
            }
            return queryConfig(context, providerUri);
        }
    }

    /**
     * Returns the string in column index 1 of the first row, or "" when the cursor is null, has no
     * rows or reading throws; the cursor is always closed before returning.
     */
    public static String queryConfig(Context context, Uri uri) {
        Logger.debug(TAG, "getDataWthUri " + uri);
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        String value = "";
        if (cursor == null) {
            return value;
        }
        try {
            if (cursor.moveToFirst()) {
                value = cursor.getString(1);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        } finally {
            try {
                cursor.close();
            } catch (Exception ignored) {
            }
        }
        return value;
    }

    public static Uri buildUri(Context context, String key, String dataType) {
        if (providerUri == null) {
            try {
                String s = findProviderAuthority(context, MultiProcessSharedProvider.class.getName());
                if (TextUtils.isEmpty(s)) {
                    String err = "" +
                            "Must Set MultiProcessSharedProvider Authority if called in multi process";
                    Logger.debug(TAG, err);
                    return null;
                }
                // Cached only after a non-empty authority is found.
                providerUri = Uri.parse("content://" + s);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return providerUri.buildUpon().appendPath(key).appendPath(dataType).build();
    }

    /**
     * 找到 Provider 对应 authority
     */
    public static String findProviderAuthority(Context context, String providerCanonicalName) {
        // Scans the providers declared by this app's own package and returns the authority of the
        // first one whose class name equals providerCanonicalName exactly. Returns null for a null
        // context, an empty name, no match, or any exception, including a package that declares no
        // providers.
        if (context != null && !TextUtils.isEmpty(providerCanonicalName)) {
            try {
                PackageInfo packageInfo = context.getPackageManager()
                        .getPackageInfo(context.getPackageName(), PackageManager.GET_PROVIDERS);
                for (ProviderInfo providerInfo : packageInfo.providers) {
                    if (providerCanonicalName.equals(providerInfo.name)) {
                        return providerInfo.authority;
                    }
                }
            } catch (Exception ignore) {
            }
        }
        return null;
    }
}
