/*
 * Stand-in for androidx.core's FileProvider (served only as an AAR): the provider that the
 * manifest declares with its paths resource (meta-data android.support.FILE_PROVIDER_PATHS).
 * getUriForFile gives content://<authority>/<path name>/<path under that root> and refuses a file
 * under no configured root. The provider itself serves nothing.
 */
package androidx.core.content;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class FileProvider extends ContentProvider {
    public static Uri getUriForFile(Context context, String authority, File file) {
        try {
            String path = file.getCanonicalPath();
            for (Map.Entry<String, String> root : roots(context, authority).entrySet()) {
                // Roots are tried in document order, and a root that canonicalizes to "/" never
                // matches because no path starts with "//"; androidx picks the longest matching
                // root and handles a root ending in a slash.
                if (path.startsWith(root.getValue() + "/")) {
                    return new Uri.Builder().scheme("content").authority(authority).appendPath(root.getKey())
                            .appendEncodedPath(Uri.encode(path.substring(root.getValue().length() + 1), "/")).build();
                }
            }
            throw new IllegalArgumentException("Failed to find configured root that contains " + path);
        } catch (IOException | XmlPullParserException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** name → canonical root path, from the provider's paths resource. */
    private static Map<String, String> roots(Context context, String authority) throws IOException, XmlPullParserException {
        PackageManager pm = context.getPackageManager();
        ProviderInfo info = pm.resolveContentProvider(authority, PackageManager.GET_META_DATA);
        XmlResourceParser in = info == null ? null : info.loadXmlMetaData(pm, "android.support.FILE_PROVIDER_PATHS");
        if (in == null) {
            throw new IllegalArgumentException("Missing android.support.FILE_PROVIDER_PATHS meta-data for " + authority);
        }
        Map<String, String> roots = new LinkedHashMap<>();
        for (int type; (type = in.next()) != XmlPullParser.END_DOCUMENT; ) {
            File base = type != XmlPullParser.START_TAG ? null
                    : in.getName().equals("root-path") ? new File("/")
                    : in.getName().equals("files-path") ? context.getFilesDir()
                    : in.getName().equals("cache-path") ? context.getCacheDir()
                    : in.getName().equals("external-path") ? Environment.getExternalStorageDirectory()
                    : in.getName().equals("external-files-path") ? context.getExternalFilesDir(null)
                    : in.getName().equals("external-cache-path") ? context.getExternalCacheDir() : null;
            if (base != null) {
                String path = in.getAttributeValue(null, "path");
                roots.put(in.getAttributeValue(null, "name"), new File(base, path == null ? "" : path).getCanonicalPath());
            }
        }
        return roots;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    /**
     * Each provider method here does nothing, so no shared file can be opened or listed; androidx
     * serves the file, answers a query with its name and size, deletes on delete and throws on
     * insert and update.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
