/*
 * Stand-in for androidx.multidex (served only as an AAR): on API 21+ the platform loads every dex
 * itself, as the library's install does there, so install has nothing to do.
 */
package androidx.multidex;

import android.content.Context;

public class MultiDex {
    public static void install(Context context) {
    }
}
