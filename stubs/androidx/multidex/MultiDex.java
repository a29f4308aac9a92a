/* Stand-in for AndroidX MultiDex (served only as an AAR): install has nothing to do where all classes are in one
 * class path. */
package androidx.multidex;

import android.content.Context;

public final class MultiDex {
    private MultiDex() {
    }

    public static void install(Context context) {
    }
}
