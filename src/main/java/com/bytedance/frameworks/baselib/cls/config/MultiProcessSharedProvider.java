/*
 * Serves a string-only key-value store, kept in one SharedPreferences file, to other processes
 * through a content provider. A URI under the provider's authority with two path segments
 * addresses one entry, the first segment being the key; insert writes one string and notifies
 * observers of that URI, and query returns the matching entry as a key, value and type row.
 * Delete, update and getType do nothing.
 */
package com.bytedance.frameworks.baselib.cls.config;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.frameworks.baselib.cls.utils.Logger;

import java.util.Map;
import java.util.Set;

public class MultiProcessSharedProvider extends ContentProvider {
    private static final String TAG = MultiProcessSharedProvider.class.getSimpleName();

    private static final String MULTI_PROCESS_CONFIG_NAME = "bd_cls_multiprocess_config";
    private static final String KEY_COLUMN = "key_column";
    private static final String VALUE_COLUMN = "value_column";
    private static final String TYPE_COLUMN = "type_column";

    private static final String STRING_TYPE = "string";

    private static final int MATCH_DATA = 1;
    private UriMatcher mUriMatcher;
    private SharedPreferences mSharedPreferences;

    @Override
    public boolean onCreate() {
        // The authority comes from ConfigStore's lookup for this class; without one the provider
        // reports failed creation.
        String authority = ConfigStore.findProviderAuthority(getContext(), MultiProcessSharedProvider.class.getName());
        if (TextUtils.isEmpty(authority)) {
            Logger.debug("Must Set MultiProcessSharedProvider Authority");
            return false;
        }
        Logger.debug(TAG, authority);
        mUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        mUriMatcher.addURI(authority, "*/*", MATCH_DATA);
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Logger.debug(TAG, "other process query " + uri);
        // Other URIs return null instead of a cursor.
        if (mUriMatcher.match(uri) == MATCH_DATA) {
            Map<String, ?> maps = getMultiProcessSharedPreferences().getAll();
            MatrixCursor cursor = new MatrixCursor(new String[]{KEY_COLUMN, VALUE_COLUMN, TYPE_COLUMN});
            for (Map.Entry<String, ?> entry : maps.entrySet()) {
                String key = entry.getKey();
                // Only the entry whose key equals the first path segment is returned, so the
                // cursor holds at most one row, or none when the key is absent.
                if (uri.getPathSegments().get(0).equals(key)) {
                    Object value = entry.getValue();
                    MatrixCursor.RowBuilder rowBuilder = cursor.newRow();
                    if (value instanceof String) {
                        rowBuilder.add(key);
                        rowBuilder.add(value);
                        rowBuilder.add(STRING_TYPE);
                    } else {
                        Logger.error("unsupported type: " + value);
                    }
                }
            }
            return cursor;
        }
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Logger.debug(TAG, "insert multiprocess config to sp " + uri);
        if (mUriMatcher.match(uri) == MATCH_DATA) {
            // Exactly one value is accepted per insert; anything else returns null without writing
            // or notifying.
            if (values.valueSet().size() != 1) {
                Logger.debug(TAG, "ContentValues size not equal 1");
                return null;
            }
            Set<Map.Entry<String, Object>> set = values.valueSet();
            for (Map.Entry<String, Object> entry : set) {
                String key = entry.getKey();
                Object value = entry.getValue();
                if (value instanceof String) {
                    SharedPreferences.Editor editor = getMultiProcessSharedPreferences().edit();
                    editor.putString(key, (String) value);
                    // apply updates the in-memory preferences at once and writes to disk in the
                    // background.
                    editor.apply();
                    continue;
                }
                Logger.debug(TAG, "ContentValues type is not string");
                return null;
            }
            // Observers of the URI are notified only after the value is stored; insert returns
            // null in every case.
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return null;
    }

    /**
     * Synchronized lazy load of the preferences file from the application context, so concurrent
     * provider calls share one instance.
     */
    private synchronized SharedPreferences getMultiProcessSharedPreferences() {
        if (mSharedPreferences == null) {
            Context context = getContext().getApplicationContext();
            mSharedPreferences = context.getSharedPreferences(MULTI_PROCESS_CONFIG_NAME, Context.MODE_PRIVATE);
            return mSharedPreferences;
        }
        return mSharedPreferences;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
